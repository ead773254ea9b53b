/*
 * Typed accessors for the views of layout activity_video_make_completed: each property runs
 * findViewById on the activity with the matching R.id on every read, with no caching, so each read
 * searches the view tree again. They work only after the activity's content holds this layout. If
 * the id is absent, the lookup yields null and the non-null type fails at the read. Another
 * package declares video_view with a different type, so the import decides which one a page gets.
 */
package kotlinx.android.synthetic.main.activity_video_make_completed

import android.app.Activity
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.appbar.AppBarLayout
import com.quaronia.finevideo.R
import com.quaronia.finevideo.ui.widget.paly.WaterMarkVideoView

// The views of layout activity_video_make_completed, as the Kotlin Android Extensions plugin would generate them.

val Activity.video_view: WaterMarkVideoView get() = findViewById(R.id.video_view)
val Activity.cv_make_completed: CardView get() = findViewById(R.id.cv_make_completed)
val Activity.cv_make_completed_container: RelativeLayout get() = findViewById(R.id.cv_make_completed_container)
val Activity.app_layout: AppBarLayout get() = findViewById(R.id.app_layout)
val Activity.iv_back: ImageView get() = findViewById(R.id.iv_back)
val Activity.iv_toolbar_more: ImageView get() = findViewById(R.id.iv_toolbar_more)
val Activity.iv_call_home: ImageView get() = findViewById(R.id.iv_call_home)
val Activity.iv_export: ImageView get() = findViewById(R.id.iv_export)
val Activity.iv_share_wechat: ImageView get() = findViewById(R.id.iv_share_wechat)
val Activity.iv_share_pyq: ImageView get() = findViewById(R.id.iv_share_pyq)
val Activity.iv_share_douyin: ImageView get() = findViewById(R.id.iv_share_douyin)
val Activity.iv_share_kuaishou: ImageView get() = findViewById(R.id.iv_share_kuaishou)
val Activity.iv_share_qq: ImageView get() = findViewById(R.id.iv_share_qq)
val Activity.iv_share_weibo: ImageView get() = findViewById(R.id.iv_share_weibo)
val Activity.iv_share_more: ImageView get() = findViewById(R.id.iv_share_more)
val Activity.iv_water_mark: ImageView get() = findViewById(R.id.iv_water_mark)
val Activity.iv_water_mark_tip: ImageView get() = findViewById(R.id.iv_water_mark_tip)
val Activity.iv_cant_find_creation: ImageView get() = findViewById(R.id.iv_cant_find_creation)
val Activity.iv_cant_find_creation2: ImageView get() = findViewById(R.id.iv_cant_find_creation2)
/**
 * The view at this id must be an ImageView or a subclass of it, or the read throws
 * ClassCastException.
 */
val Activity.gv_dialog_process: ImageView get() = findViewById(R.id.gv_dialog_process)
val Activity.tv_export_tip: TextView get() = findViewById(R.id.tv_export_tip)
val Activity.tv_export_save_tip: TextView get() = findViewById(R.id.tv_export_save_tip)
val Activity.tv_like: TextView get() = findViewById(R.id.tv_like)
/**
 * This is typed as a plain View, so only View's own members can be reached without a cast.
 */
val Activity.line_bottom: View get() = findViewById(R.id.line_bottom)
val Activity.rv_bottom: RecyclerView get() = findViewById(R.id.rv_bottom)
