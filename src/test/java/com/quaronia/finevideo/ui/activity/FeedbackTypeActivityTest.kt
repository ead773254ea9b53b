/*
 * Opens the feedback-type page against the local server and waits for its list of five types to
 * load. It lays the list out, taps the third row and checks that the page finishes with RESULT_OK
 * and carries that row's type, code "3", as its only extra.
 */
package com.quaronia.finevideo.ui.activity

import android.app.Activity
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.quaronia.finevideo.R
import com.quaronia.finevideo.http.LocalServer
import com.quaronia.finevideo.http.bean.DictResponse
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class FeedbackTypeActivityTest {
    @get:Rule
    val local = LocalServer()

    @Test
    fun feedbackTypeIsPickedFromTheServersList() {
        val activity = Robolectric.buildActivity(FeedbackTypeActivity::class.java).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.rv_list)
        // await polls until the lambda gives non-null; takeIf turns an empty adapter's 0 into
        // null, so the wait lasts until the server's list has arrived.
        assertEquals(5, local.await { list.adapter?.itemCount?.takeIf { it > 0 } })
        // Without a measure and layout pass the RecyclerView binds no view holders, so
        // findViewHolderForAdapterPosition(2) would give null.
        list.measure(0, 0)
        list.layout(0, 0, 1080, 1920)
        val row = list.findViewHolderForAdapterPosition(2)!!.itemView.findViewById<TextView>(R.id.tv_question)
        assertEquals("找不到我的作品", row.text)

        row.performClick()
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        // Each extra is read back whatever its key, so single() below requires exactly one extra.
        val picked = shadowOf(activity).resultIntent.extras!!.keySet().map { shadowOf(activity).resultIntent.getSerializableExtra(it) }
        assertEquals("3", (picked.single() as DictResponse.DictListBean).code)
    }
}
