package unnamed

import android.app.Application
import com.yao.guang.ads.AdNetwork

/**
 * Starts the ad SDKs once the user has agreed to the privacy terms: first the pre-start, which reads no device
 * ids, then the start.
 */
object AdSdkInitializer {
    @JvmStatic
    fun preInit(application: Application, auditMode: Boolean) {
        AdNetwork.preInit(application, auditMode)
    }

    @JvmStatic
    fun init(application: Application) {
        AdNetwork.init(application)
        // The embedded ad SDK (com.kwad) starts the parts that start on their own here: its config manager and
        // its device id.
    }
}
