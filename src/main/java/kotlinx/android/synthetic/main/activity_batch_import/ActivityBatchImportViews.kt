/*
 * Extension properties that give an Activity the views of layout activity_batch_import. Every read
 * calls findViewById again, so nothing is cached. The layout must already be set when a property
 * is read.
 */
package kotlinx.android.synthetic.main.activity_batch_import

import android.app.Activity
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.quaronia.finevideo.R

// The views of layout activity_batch_import, as the Kotlin Android Extensions plugin would generate them.

val Activity.tv_tips: TextView get() = findViewById(R.id.tv_tips)
val Activity.tv_filepath: TextView get() = findViewById(R.id.tv_filepath)
val Activity.tv_commit: TextView get() = findViewById(R.id.tv_commit)
val Activity.rv_list: RecyclerView get() = findViewById(R.id.rv_list)
val Activity.rv_bottom_list: RecyclerView get() = findViewById(R.id.rv_bottom_list)
/**
 * iv_back and rv_list are also declared for other layouts in sibling packages, so the import
 * decides which one applies.
 */
val Activity.iv_back: ImageView get() = findViewById(R.id.iv_back)
val Activity.ll_bottom_layout: View get() = findViewById(R.id.ll_bottom_layout)
