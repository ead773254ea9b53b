package com.quaronia.finevideo.ui.activity

import android.content.Intent
import androidx.test.core.app.ApplicationProvider
import com.sensorsdata.analytics.android.sdk.jsbridge.JSHookAop
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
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
}
