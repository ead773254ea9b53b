/*
 * Activity extensions for the views of layout activity_person_info. Each read runs findViewById
 * and casts the result to the declared type. A read therefore needs that layout set, and each view
 * must stay of a compatible class.
 */
package kotlinx.android.synthetic.main.activity_person_info

import android.app.Activity
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.quaronia.finevideo.R

// The views of layout activity_person_info, as the Kotlin Android Extensions plugin would generate them.

val Activity.iv_mine_close: ImageView get() = findViewById(R.id.iv_mine_close)
/**
 * Typed TextView while iv_mine_close and iv_mine_head are ImageViews. The layout view must stay a
 * TextView, or this read throws ClassCastException.
 */
val Activity.iv_mine_ok: TextView get() = findViewById(R.id.iv_mine_ok)
val Activity.iv_mine_head: ImageView get() = findViewById(R.id.iv_mine_head)
val Activity.ll_mine_nike: LinearLayout get() = findViewById(R.id.ll_mine_nike)
val Activity.tv_mine_nike: TextView get() = findViewById(R.id.tv_mine_nike)
val Activity.ll_mine_sex: LinearLayout get() = findViewById(R.id.ll_mine_sex)
val Activity.tv_mine_sex: TextView get() = findViewById(R.id.tv_mine_sex)
val Activity.tv_mine_address: TextView get() = findViewById(R.id.tv_mine_address)
val Activity.et_mine_des: EditText get() = findViewById(R.id.et_mine_des)
val Activity.tv_mine_number: TextView get() = findViewById(R.id.tv_mine_number)
