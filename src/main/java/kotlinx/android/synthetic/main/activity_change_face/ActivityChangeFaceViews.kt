package kotlinx.android.synthetic.main.activity_change_face

import android.app.Activity
import android.widget.Button
import android.widget.FrameLayout
import com.quaronia.finevideo.R

// The views of layout activity_change_face, as the Kotlin Android Extensions plugin would generate them.

val Activity.btn_select_pic: Button get() = findViewById(R.id.btn_select_pic)
val Activity.fl_container: FrameLayout get() = findViewById(R.id.fl_container)
val Activity.fl_material: FrameLayout get() = findViewById(R.id.fl_material)
