/*
 * Checks how ApiConfig and EnvConfig pick hosts. While the LocalServer rule is active, the app is
 * in the test environment with the local server as its host. Clearing EnvConfig.SERVER_PROPERTY
 * switches the next calls back to the production hosts, and the second test shows the agreement
 * page hosts following ChannelConfig's channel.
 */
package unnamed

import com.quaronia.finevideo.http.LocalServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ApiConfigTest {
    @get:Rule
    val local = LocalServer()

    @Test
    fun theServerSettingSwitchesTheAppToTheTestEnvironment() {
        assertTrue(EnvConfig.isTestEnv())
        assertEquals(local.server.url, EnvConfig.getServerHost())
        assertEquals(ApiConfig.testNiceHost, ApiConfig.getHostUrl())
        assertEquals(ApiConfig.sensorsTestUrl, ApiConfig.getSensorsUrl())

        System.clearProperty(EnvConfig.SERVER_PROPERTY)
        assertFalse(EnvConfig.isTestEnv())
        assertEquals(ApiConfig.niceHost, EnvConfig.getServerHost())
        assertEquals(ApiConfig.niceWebimUrl, ApiConfig.getWebimUrl())
    }

    @Test
    fun agreementPagesFollowThePartnerOfTheLaunchChannel() {
        var channel: String? = null
        // fetchConfig answers through a callback, so local.await waits until the channel has been
        // set.
        EnvConfig.fetchConfig(1) { channel = it?.channel }
        assertEquals("official", local.await { channel })
        assertTrue(ApiConfig.agreementType7Url("c").startsWith("https://terms.example/"))

        ChannelConfig.instance.channel = "partner_a"
        assertTrue(ApiConfig.agreementType7Url("c").startsWith("http://partner-a.example/"))
        assertTrue(ApiConfig.agreementType8Url("c").startsWith("http://partner-a.example/"))

        // For this partner only the type-7 agreement moves to the partner's host, while type 8
        // stays on the default terms host.
        ChannelConfig.instance.channel = "partner_b"
        assertTrue(ApiConfig.agreementType7Url("c").startsWith("http://partner-b.example/"))
        assertTrue(ApiConfig.agreementType8Url("c").startsWith("https://terms.example/"))
    }
}
