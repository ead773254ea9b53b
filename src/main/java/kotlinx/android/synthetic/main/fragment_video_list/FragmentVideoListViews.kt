package kotlinx.android.synthetic.main.fragment_video_list

import android.app.Activity
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.quaronia.finevideo.R
import com.scwang.smart.refresh.layout.SmartRefreshLayout

// The views of layout fragment_video_list, as the Kotlin Android Extensions plugin would generate them.

val Activity.video_list: RecyclerView get() = findViewById(R.id.video_list)
val Activity.refresh_layout: SmartRefreshLayout get() = findViewById(R.id.refresh_layout)
val Activity.btn_scroll_top: ImageView get() = findViewById(R.id.btn_scroll_top)
