/*
 * Shortcuts on Activity to the views of layout activity_select_pic, some typed with the app's own
 * widget classes. Each getter runs findViewById on every read and casts to the declared type.
 */
package kotlinx.android.synthetic.main.activity_select_pic

import android.app.Activity
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.quaronia.finevideo.R
import com.quaronia.finevideo.ui.widget.CoordinatorLinearLayout
import com.quaronia.finevideo.ui.widget.CoordinatorRecyclerView
import com.quaronia.finevideo.ui.widget.CopeImageView

// The views of layout activity_select_pic, as the Kotlin Android Extensions plugin would generate them.

val Activity.iv_cv: CopeImageView get() = findViewById(R.id.iv_cv)
val Activity.crop_view: ImageView get() = findViewById(R.id.crop_view)
val Activity.fl_content: FrameLayout get() = findViewById(R.id.fl_content)
/**
 * This rv_list is a CoordinatorRecyclerView, while the one for activity_batch_import is a plain
 * RecyclerView. Importing both packages leaves the name ambiguous.
 */
val Activity.rv_list: CoordinatorRecyclerView get() = findViewById(R.id.rv_list)
val Activity.coordinator_layout: CoordinatorLinearLayout get() = findViewById(R.id.coordinator_layout)
val Activity.tv_pic_floder: TextView get() = findViewById(R.id.tv_pic_floder)
val Activity.tv_cancel: TextView get() = findViewById(R.id.tv_cancel)
val Activity.tv_confirm: TextView get() = findViewById(R.id.tv_confirm)
