package com.quaronia.finevideo.ui.activity

import android.content.Context
import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.quaronia.finevideo.R
import com.quaronia.finevideo.http.LocalServer
import com.quaronia.finevideo.mvp.model.bean.VideoItem
import com.quaronia.finevideo.utils.FileUtils
import java.io.File
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowStatFs
import org.robolectric.shadows.ShadowToast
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

    /** The sort "501", on a phone where the emoji downloader can run. */
    private fun openSortForDownloads(): EmojiClassifyActivity {
        // on a device the system starts the providers of the manifest with the app: OkDownload's hands it the context
        ApplicationProvider.getApplicationContext<Context>().contentResolver
            .acquireContentProviderClient("com.quaronia.finevideo.com.liulishuo.okdownload")!!.close()
        // and the phone's storage has room for the picture
        ShadowStatFs.registerStats(FileUtils.getEmojiDir(), 100, 100, 100)
        val intent = Intent(ApplicationProvider.getApplicationContext(), EmojiClassifyActivity::class.java)
            .putExtra(StringDecoder.decode("", ""), "501")
        return Robolectric.buildActivity(EmojiClassifyActivity::class.java, intent).setup().get()
    }

    /** Saving an expression from its preview downloads the server's picture of it into the emoji folder. */
    @Test
    fun savingAnEmojiDownloadsItsPictureIntoTheEmojiFolder() {
        val page = openSortForDownloads()
        val list = page.findViewById<RecyclerView>(R.id.rv_emoji)
        local.await { list.findViewHolderForAdapterPosition(0) }.itemView.performClick()
        shadowOf(page.application).latestPopupWindow.contentView.findViewById<View>(R.id.iv_export).performClick()

        val saved = page.getString(R.string.toast_export_video_success)
        local.await { ShadowToast.getTextOfLatestToast()?.takeIf { it == saved } }
        assertArrayEquals(local.server.state.objects["emoji/5101.png"], File(FileUtils.getEmojiDir(), "5101.png").readBytes())
    }

    /** A download the server fails is not told as saved, though a part of the picture from before is in the folder. */
    @Test
    fun aFailedEmojiDownloadIsNotToldAsSaved() {
        val page = openSortForDownloads()
        val list = page.findViewById<RecyclerView>(R.id.rv_emoji)
        local.await { list.findViewHolderForAdapterPosition(0) }
        local.server.state.objects.remove("emoji/5101.png")
        File(FileUtils.getEmojiDir(), "5101.png").apply { parentFile!!.mkdirs() }.writeBytes(byteArrayOf(1, 2))
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        shadowOf(page.application).latestPopupWindow.contentView.findViewById<View>(R.id.iv_export).performClick()

        val told = listOf(R.string.toast_expression_download_fail, R.string.toast_export_video_success).map(page::getString)
        val toast = local.await { ShadowToast.getTextOfLatestToast()?.takeIf { it in told } }
        assertEquals(page.getString(R.string.toast_expression_download_fail), toast)
    }
}
