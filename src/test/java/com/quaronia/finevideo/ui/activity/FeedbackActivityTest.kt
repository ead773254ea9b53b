/*
 * Drives the feedback page against the local server, which supplies five feedback types. A helper
 * taps a type by position, fills in content and contact, and commit sends them. The tests check
 * what the server stores for a signed-in guest and that a missing type or empty content sends
 * nothing. They also check that, without sign-in, the server refuses and the page stays open.
 */
package com.quaronia.finevideo.ui.activity

import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.quaronia.finevideo.R
import com.quaronia.finevideo.http.LocalServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import unnamed.UserVipManager

@RunWith(RobolectricTestRunner::class)
class FeedbackActivityTest {
    @get:Rule
    val local = LocalServer()

    private fun openFeedback(): FeedbackActivity {
        val activity = Robolectric.buildActivity(FeedbackActivity::class.java).setup().get()
        val types = activity.findViewById<RecyclerView>(R.id.rv_type)
        assertEquals(5, local.await { types.adapter?.itemCount?.takeIf { it > 0 } })
        // measure(0, 0) gives an unspecified spec in both axes. Together with the fixed 1080x600
        // layout, it makes the type rows exist as view holders that pickType can click.
        types.measure(0, 0)
        types.layout(0, 0, 1080, 600)
        return activity
    }

    private fun pickType(activity: FeedbackActivity, position: Int) {
        val types = activity.findViewById<RecyclerView>(R.id.rv_type)
        types.findViewHolderForAdapterPosition(position)!!.itemView.findViewById<TextView>(R.id.tv_feedback_type).performClick()
    }

    private fun write(activity: FeedbackActivity, content: String, contact: String) {
        activity.findViewById<EditText>(R.id.et_feedback_content).setText(content)
        activity.findViewById<EditText>(R.id.ed_feedback_contact).setText(contact)
    }

    @Test
    fun feedbackIsSubmittedWithThePickedTypeAndStoredByTheServer() {
        val user = local.guestLogin()
        UserVipManager.saveLoginResponse(user, true, true)
        val activity = openFeedback()

        pickType(activity, 2)
        write(activity, "视频导出后在相册里找不到", "13800000000")
        activity.findViewById<TextView>(R.id.btn_feedback_commit).performClick()

        val stored = local.await { local.server.state.feedback.firstOrNull() }
        // The type at position 2 reaches the server as code "3", and the stored submission has an
        // empty images array because no picture was added.
        assertEquals("3", stored.get("code").asString)
        assertEquals("视频导出后在相册里找不到", stored.get("content").asString)
        assertEquals("13800000000", stored.get("contact").asString)
        assertEquals(0, stored.getAsJsonArray("images").size())
        local.await { activity.isFinishing.takeIf { it } }
    }

    @Test
    fun feedbackWithoutATypeOrContentIsNotSent() {
        UserVipManager.saveLoginResponse(local.guestLogin(), true, true)
        val activity = openFeedback()
        val commit = activity.findViewById<TextView>(R.id.btn_feedback_commit)

        // Commits first with content but no type picked, then with a type but empty content.
        // Neither may reach the server.
        write(activity, "内容", "13800000000")
        commit.performClick()
        pickType(activity, 0)
        write(activity, "", "13800000000")
        commit.performClick()
        // Waiting gives a wrongly sent request time to reach the server before the empty-store
        // check.
        Thread.sleep(300)
        local.await { true }

        assertTrue(local.server.state.feedback.isEmpty())
        assertFalse(activity.isFinishing)
    }

    @Test
    fun feedbackRefusedByTheServerKeepsThePageOpen() {
        // no sign-in: the server refuses the submission
        val activity = openFeedback()
        // Same type and input as the accepted case; only the missing sign-in differs, so the
        // refusal comes from the server.
        pickType(activity, 0)
        write(activity, "内容", "13800000000")
        activity.findViewById<TextView>(R.id.btn_feedback_commit).performClick()
        Thread.sleep(500)
        local.await { true }

        assertTrue(local.server.state.feedback.isEmpty())
        assertFalse(activity.isFinishing)
    }
}
