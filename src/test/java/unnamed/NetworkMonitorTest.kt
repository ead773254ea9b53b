/*
 * Checks NetworkMonitor2 and NetworkStatus against the connectivity and telephony shadows. The
 * network helper sets the per-type info for Wi-Fi and mobile and picks the active network, and
 * each broadcast or classification gets a fresh ServiceContext that hands out the given services
 * in order. The first test drives the monitor's receiver through Wi-Fi, no network and mobile,
 * records both listeners' callbacks and then checks unregistering. The second test checks the
 * connection class, including 4G and 2G taken from the telephony network type.
 */
package unnamed

import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.telephony.TelephonyManager
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkInfo

@RunWith(RobolectricTestRunner::class)
class NetworkMonitorTest {
    private val app = ApplicationProvider.getApplicationContext<Context>()
    private val connectivity = app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    private val telephony = app.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager

    /**
     * The system service names in the code are hidden strings; this context answers them with the services the
     * code casts to, in the order it asks for them.
     */
    private inner class ServiceContext(vararg services: Any) : ContextWrapper(app) {
        /**
         * Each getSystemService call takes the next service from the queue, and once the queue is
         * empty the answer is null.
         */
        private val queue = ArrayDeque(services.toList())
        /**
         * Returning itself keeps code that switches to the application context on this same queue.
         */
        override fun getApplicationContext(): Context = this
        override fun getSystemService(name: String): Any? = queue.removeFirstOrNull()
    }

    private fun info(type: Int, connected: Boolean): NetworkInfo = ShadowNetworkInfo.newInstance(
        if (connected) NetworkInfo.DetailedState.CONNECTED else NetworkInfo.DetailedState.DISCONNECTED,
        type, 0, true, if (connected) NetworkInfo.State.CONNECTED else NetworkInfo.State.DISCONNECTED
    )

    private fun network(wifi: Boolean, mobile: Boolean) {
        val shadow = shadowOf(connectivity)
        shadow.setNetworkInfo(ConnectivityManager.TYPE_WIFI, info(ConnectivityManager.TYPE_WIFI, wifi))
        shadow.setNetworkInfo(ConnectivityManager.TYPE_MOBILE, info(ConnectivityManager.TYPE_MOBILE, mobile))
        shadow.setActiveNetworkInfo(
            when {
                wifi -> info(ConnectivityManager.TYPE_WIFI, true)
                mobile -> info(ConnectivityManager.TYPE_MOBILE, true)
                else -> null
            }
        )
    }

    @Test
    fun networkMonitorTellsItsListenersWhenTheNetworkChanges() {
        val calls = mutableListOf<String>()
        val monitor = NetworkMonitor2(app)
        monitor.setListener(object : NetworkMonitor2.NetworkStateListener {
            override fun onDisconnected() { calls += "disconnected" }
            // Each label records which callback fired: onConnected as mobile and onSwitched as
            // wifi.
            override fun onConnected() { calls += "mobile" }
            override fun onSwitched() { calls += "wifi" }
        })
        monitor.setNetConnectedListener(object : NetworkMonitor2.NetConnectedListener {
            override fun onConnectionLost() { calls += "lost" }
            override fun onConnectivityChanged(connected: Boolean) { calls += "back:$connected" }
        })
        monitor.registerNetworkReceiver()
        for ((wifi, mobile) in listOf(true to false, false to false, false to true)) {
            network(wifi, mobile)
            // A fresh ServiceContext holding only connectivity serves each broadcast, and the
            // intent carries nothing.
            monitor.networkReceiver.onReceive(ServiceContext(connectivity), Intent())
        }
        // The six entries are every callback over the three steps, in the order they fired.
        assertEquals(listOf("back:false", "wifi", "lost", "disconnected", "back:true", "mobile"), calls)

        monitor.unregisterNetworkReceiver()
        // After unregistering, none of the receivers registered on the application is the
        // monitor's.
        assertTrue(shadowOf(app as android.app.Application).registeredReceivers.none { it.broadcastReceiver === monitor.networkReceiver })
    }

    @Test
    fun networkStatusClassifiesTheConnection() {
        network(wifi = true, mobile = false)
        assertEquals(NetworkStatus.WIFI, NetworkStatus.getNetworkClass(ServiceContext(connectivity)))
        assertTrue(NetworkStatus.isWifiOrEthernetConnected(ServiceContext(connectivity)))
        assertTrue(NetworkMonitor2.isAnyNetworkConnected(ServiceContext(connectivity)))

        network(wifi = false, mobile = true)
        shadowOf(telephony).setNetworkType(TelephonyManager.NETWORK_TYPE_LTE)
        // The connectivity service is asked for first and the telephony service second, and LTE is
        // classed as 4G.
        assertEquals(NetworkStatus.NETWORK_4G, NetworkStatus.getNetworkClass(ServiceContext(connectivity, telephony)))
        shadowOf(telephony).setNetworkType(TelephonyManager.NETWORK_TYPE_EDGE)
        // EDGE is classed as 2G.
        assertEquals(NetworkStatus.NETWORK_2G, NetworkStatus.getNetworkClass(ServiceContext(connectivity, telephony)))
        assertTrue(NetworkMonitor2.isMobileConnected(ServiceContext(connectivity)))

        network(wifi = false, mobile = false)
        // With no active network the class is NONE and isNetworkConnected is false.
        assertEquals(NetworkStatus.NONE, NetworkStatus.getNetworkClass(ServiceContext(connectivity)))
        assertFalse(NetworkStatus.isNetworkConnected(ServiceContext(connectivity)))
    }
}
