package com.quaronia.finevideo.ui.activity

import android.content.Intent
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.quaronia.finevideo.R
import com.quaronia.finevideo.http.LocalServer
import com.quaronia.finevideo.mvp.model.bean.VideoItem
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import unnamed.StringDecoder

@RunWith(RobolectricTestRunner::class)
class EmojiClassifyActivityTest {
    @get:Rule
    val local = LocalServer()

    @Test
    fun emojiCategoryListShowsTheSortsExpressionsInAGrid() {
        // the category id and name share one hidden key: the sort's id stands for both
        val intent = Intent(ApplicationProvider.getApplicationContext(), EmojiClassifyActivity::class.java)
            .putExtra(StringDecoder.decode("", ""), "501")
        val page = Robolectric.buildActivity(EmojiClassifyActivity::class.java, intent).setup().get()
        val list = page.findViewById<RecyclerView>(R.id.rv_emoji)
        local.await { list.adapter?.itemCount?.takeIf { it > 0 } }
        @Suppress("UNCHECKED_CAST")
        val items = (list.adapter as com.chad.library.adapter.base.BaseQuickAdapter<VideoItem, *>).data
        assertEquals(listOf("比心", "害羞", "晚安"), items.map { it.name })
    }
}
