/*
 * Starts the ad SDKs on the application, then checks that the embedded SDK's service provider
 * holds that application as its context and reports feature 2048 as enabled, and that its config
 * manager finishes loading.
 */
package unnamed

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import com.kwad.sdk.core.config.SdkConfigManager
import com.kwad.sdk.service.ServiceProvider
import com.kwad.sdk.service.api.ConfigService
import com.kwad.sdk.service.api.ContextService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AdSdkInitializerTest {
    @Test
    fun adStartUpStartsTheEmbeddedSdksConfigManager() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        AdSdkInitializer.init(app)

        assertEquals(app, ServiceProvider.get(ContextService::class.java).context)
        assertFalse(ServiceProvider.get(ConfigService::class.java).isFeatureDisabled(2048L))
        // The config manager loads asynchronously, so the test polls every 20 ms for up to five
        // seconds before asserting.
        val deadline = System.currentTimeMillis() + 5000
        while (!SdkConfigManager.isLoaded() && System.currentTimeMillis() < deadline) Thread.sleep(20)
        assertTrue(SdkConfigManager.isLoaded())
    }
}
