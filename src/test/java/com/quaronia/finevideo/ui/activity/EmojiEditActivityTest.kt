package com.quaronia.finevideo.ui.activity

import android.content.Intent
import androidx.test.core.app.ApplicationProvider
import com.quaronia.finevideo.R
import com.quaronia.finevideo.http.LocalServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast
import unnamed.StringDecoder

@RunWith(RobolectricTestRunner::class)
class EmojiEditActivityTest {
    @get:Rule
    val local = LocalServer()

    @Test
    fun emojiEditorOpenedAsTheCategoryListBuildsItRefusesTheTemplate() {
        // as EmojiClassifyActivity builds it: id, name, page 4, source 15, category, position; the keys are hidden
        // and the same, so the editor reads the position where it expects the template's id and page 4
        val intent = Intent(ApplicationProvider.getApplicationContext(), EmojiEditActivity::class.java)
            .putExtra(StringDecoder.decode("", ""), "5101")
            .putExtra(StringDecoder.decode("", ""), "比心")
            .putExtra(StringDecoder.decode("", ""), 4)
            .putExtra(StringDecoder.decode("", ""), 15)
            .putExtra(StringDecoder.decode("", ""), "可爱")
            .putExtra(StringDecoder.decode("", ""), 0)
        val editor = Robolectric.buildActivity(EmojiEditActivity::class.java, intent).setup().get()
        assertTrue(editor.isFinishing)
        assertEquals(editor.getString(R.string.toast_template_error), ShadowToast.getTextOfLatestToast())
    }
}
