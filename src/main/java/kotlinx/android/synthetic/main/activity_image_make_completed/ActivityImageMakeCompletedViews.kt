/*
 * Typed getters on Activity for layout activity_image_make_completed. Each read searches the view
 * tree with findViewById, so only call them after that layout is set, and keep a local for
 * repeated use.
 */
package kotlinx.android.synthetic.main.activity_image_make_completed

import android.app.Activity
import android.widget.ImageView
import com.quaronia.finevideo.R

// The views of layout activity_image_make_completed, as the Kotlin Android Extensions plugin would generate them.

val Activity.iv_back: ImageView get() = findViewById(R.id.iv_back)
val Activity.iv_toolbar_more: ImageView get() = findViewById(R.id.iv_toolbar_more)
/**
 * The names follow the layout's ids exactly, through R.id, so renaming an id in the layout breaks
 * compilation here until the name is changed too.
 */
val Activity.iv_export: ImageView get() = findViewById(R.id.iv_export)
val Activity.iv_share_wechat: ImageView get() = findViewById(R.id.iv_share_wechat)
val Activity.iv_share_pyq: ImageView get() = findViewById(R.id.iv_share_pyq)
val Activity.iv_share_qq: ImageView get() = findViewById(R.id.iv_share_qq)
val Activity.iv_share_weibo: ImageView get() = findViewById(R.id.iv_share_weibo)
val Activity.iv_share_more: ImageView get() = findViewById(R.id.iv_share_more)
val Activity.iv_make_completed: ImageView get() = findViewById(R.id.iv_make_completed)
