/*
 * Typed Activity shortcuts to the views of layout activity_feedback, each a fresh findViewById
 * lookup. A view of another class in the layout fails with ClassCastException when it is read.
 */
package kotlinx.android.synthetic.main.activity_feedback

import android.app.Activity
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.quaronia.finevideo.R

// The views of layout activity_feedback, as the Kotlin Android Extensions plugin would generate them.

val Activity.rv_type: RecyclerView get() = findViewById(R.id.rv_type)
val Activity.rv_feedback_img: RecyclerView get() = findViewById(R.id.rv_feedback_img)
val Activity.et_feedback_content: EditText get() = findViewById(R.id.et_feedback_content)
val Activity.ed_feedback_contact: EditText get() = findViewById(R.id.ed_feedback_contact)
val Activity.tv_feedback_textcount: TextView get() = findViewById(R.id.tv_feedback_textcount)
/**
 * Typed TextView, so the layout's view must be a TextView or a subclass such as Button.
 */
val Activity.btn_feedback_commit: TextView get() = findViewById(R.id.btn_feedback_commit)
