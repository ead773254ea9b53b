/*
 * Extension getters on Activity for layout activity_video_category, covering toolbar, app bar,
 * refresh container, list and header texts. Each read is a new findViewById lookup with a cast, so
 * it works only after that layout is the content view, and a view of another class fails at the
 * cast.
 */
package kotlinx.android.synthetic.main.activity_video_category

import android.app.Activity
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.appbar.AppBarLayout
import com.quaronia.finevideo.R
import com.scwang.smart.refresh.layout.SmartRefreshLayout

// The views of layout activity_video_category, as the Kotlin Android Extensions plugin would generate them.

val Activity.tb_toolbar: Toolbar get() = findViewById(R.id.tb_toolbar)
val Activity.app_layout: AppBarLayout get() = findViewById(R.id.app_layout)
val Activity.refresh_layout: SmartRefreshLayout get() = findViewById(R.id.refresh_layout)
val Activity.video_list: RecyclerView get() = findViewById(R.id.video_list)
val Activity.iv_category_bg: ImageView get() = findViewById(R.id.iv_category_bg)
/**
 * Declared only as View, so any class in the layout fits, but callers reach only View members
 * without a cast of their own.
 */
val Activity.iv_category_bottom: View get() = findViewById(R.id.iv_category_bottom)
val Activity.tv_toolbar_title: TextView get() = findViewById(R.id.tv_toolbar_title)
val Activity.tv_category_title: TextView get() = findViewById(R.id.tv_category_title)
val Activity.tv_category_desc_1: TextView get() = findViewById(R.id.tv_category_desc_1)
val Activity.tv_make_count: TextView get() = findViewById(R.id.tv_make_count)
