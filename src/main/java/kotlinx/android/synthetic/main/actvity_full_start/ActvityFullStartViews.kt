package kotlinx.android.synthetic.main.actvity_full_start

import android.app.Activity
import com.quaronia.finevideo.R
import com.quaronia.finevideo.ui.widget.paly.DesPlayView

// The views of layout actvity_full_start, as the Kotlin Android Extensions plugin would generate them.

val Activity.video_view: DesPlayView get() = findViewById(R.id.video_view)
