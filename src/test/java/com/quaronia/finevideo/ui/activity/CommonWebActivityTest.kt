/*
 * Opens the in-app web page with a link in its intent and checks the URL it loads. A link carrying
 * needPhead gets the phone id and a product parameter appended, and a plain link is kept as it is.
 * A custom-scheme link that no installed app handles is consumed without closing the page.
 */
package com.quaronia.finevideo.ui.activity

import android.content.Intent
import androidx.test.core.app.ApplicationProvider
import com.sensorsdata.analytics.android.sdk.jsbridge.JSHookAop
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import unnamed.DeviceInfo

@RunWith(RobolectricTestRunner::class)
class CommonWebActivityTest {

    /** The in-app web page, opened as the agreement links open it (the page's URL as its one extra). */
    @Test
    fun inAppWebPageLoadsTheLinkWithThePhoneParams() {
        val link = "http://127.0.0.1/help?needPhead=true"
        val intent = Intent(ApplicationProvider.getApplicationContext(), CommonWebActivity::class.java)
            .putExtra("", link)
        val page = Robolectric.buildActivity(CommonWebActivity::class.java, intent).setup().get()

        // The link already has a query, so the extra parameters follow with an ampersand, as in
        // ...?needPhead=true&phoneid=<id>&realPrdid=1410154. The same string must be both the view
        // model's URL and the last URL the web view loaded.
        val loaded = "$link&phoneid=${DeviceInfo.getPhoneId()}&realPrdid=1410154"
        assertEquals(loaded, page.viewModel.url)
        assertEquals(loaded, JSHookAop.getLoadedUrls().last())
    }

    @Test
    fun plainLinksAreLoadedAsTheyAre() {
        val intent = Intent(ApplicationProvider.getApplicationContext(), CommonWebActivity::class.java)
            .putExtra("", "http://127.0.0.1/rules")
        val page = Robolectric.buildActivity(CommonWebActivity::class.java, intent).setup().get()
        assertEquals("http://127.0.0.1/rules", page.viewModel.url)
    }

    /** A page's link to an app that isn't installed leaves the user on the page. */
    @Test
    fun aLinkToAnAppThatIsNotInstalledKeepsThePageOpen() {
        val intent = Intent(ApplicationProvider.getApplicationContext(), CommonWebActivity::class.java)
            .putExtra("", "http://127.0.0.1/rules")
        val page = Robolectric.buildActivity(CommonWebActivity::class.java, intent).setup().get()
        // With checkActivities on, Robolectric throws ActivityNotFoundException for an intent that
        // nothing resolves, so the scheme link below has no app to open it.
        shadowOf(page.application).checkActivities(true)
        assertTrue(page.webClient.shouldOverrideUrlLoading(page.binding.wbH5, "weixin://dl/business/?t=abc"))
        assertFalse(page.isFinishing)
    }
}
