/*
 * Robolectric tests for the image result page, run against the LocalServer rule. Each test builds
 * the page from an intent and checks what it shows or whether it closes. creation() writes a small
 * PNG and wraps its path in a LocalCreation, which open() sends as the only extra. The first test
 * depends on order: its first opening stores the day's date in PreferenceStore, and its second
 * opening on the same day finds that date and shows it as a toast. The second test sends no extra
 * at all.
 */
package com.quaronia.finevideo.ui.activity

import android.content.Intent
import android.graphics.Bitmap
import android.widget.ImageView
import androidx.test.core.app.ApplicationProvider
import com.quaronia.finevideo.R
import com.quaronia.finevideo.http.LocalServer
import com.quaronia.finevideo.mvp.model.db.LocalCreation
import com.quaronia.finevideo.utils.DateTimeUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import unnamed.PreferenceStore
import unnamed.StringDecoder
import java.io.File
import java.util.Date

@RunWith(RobolectricTestRunner::class)
class ImageMakeCompletedActivityTest {
    /**
     * Serves the page's requests; its state and await are what the assertions read.
     */
    @get:Rule
    val local = LocalServer()

    /**
     * Writes an 8 x 8 ARGB PNG named made.png into the cache dir so the creation points at a real
     * file, then builds the LocalCreation with template id "5101". Each call overwrites the same
     * file.
     */
    private fun creation(): LocalCreation {
        val file = File(ApplicationProvider.getApplicationContext<android.content.Context>().cacheDir, "made.png")
        // PNG is lossless, so the quality of 100 has no effect on the bytes.
        file.outputStream().use { Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        return LocalCreation(1001, "比心", null, file.name, file.absolutePath, "5101", 5, 0, "可爱", 0, null, Date())
    }

    // The page's extras share one hidden key, so the intent carries the creation alone (the editor's later
    // extras would take its place).
    private fun open(creation: LocalCreation) = Robolectric.buildActivity(
        ImageMakeCompletedActivity::class.java,
        Intent(ApplicationProvider.getApplicationContext(), ImageMakeCompletedActivity::class.java)
            .putExtra(StringDecoder.decode("", ""), creation)
    ).setup().get()

    @Test
    fun imageResultPageShowsTheCreationAndQueriesTheUsersWorksOncePerDay() {
        // The result of guestLogin is dropped here; other tests pass it to
        // UserVipManager.saveLoginResponse.
        local.guestLogin()
        // Uses the same yyyyMMdd_zh format as the stored preference, so the string comparisons
        // below hold only if the page stores the date in that format.
        val today = DateTimeUtils.format(DateTimeUtils.now(), DateTimeUtils.FormatTimeType.yyyyMMdd_zh)
        val page = open(creation())
        // The template id comes straight from the creation built above.
        assertEquals("5101", page.creation?.templateId)
        assertEquals(1, page.creationType)
        assertTrue(page.findViewById<ImageView>(R.id.iv_make_completed) != null)
        // the day's query reached the server and its answer marked the day
        assertEquals(today, local.await { PreferenceStore.getString(StringDecoder.decode("", ""))?.takeIf { it.isNotEmpty() } })

        // opened again the same day, the page only says when it last asked
        open(creation())
        // Runs the second page's queued main-thread work so its toast exists before it is read.
        shadowOf(android.os.Looper.getMainLooper()).idle()
        // The toast carries the stored date, which must equal today for this opening to skip the
        // query.
        assertEquals(today, ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun imageResultPageWithoutACreationSaysSoAndCloses() {
        // The intent carries no extra, so there is no creation to read.
        val page = Robolectric.buildActivity(ImageMakeCompletedActivity::class.java,
            Intent(ApplicationProvider.getApplicationContext(), ImageMakeCompletedActivity::class.java)).setup().get()
        // The page is already finishing when setup() returns, so it closes during creation.
        assertTrue(page.isFinishing)
        assertTrue(ShadowToast.showedToast(page.getString(R.string.toast_material_json_error)))
    }
}
