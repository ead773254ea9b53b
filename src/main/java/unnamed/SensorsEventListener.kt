/*
 * Registered with the analytics SDK, it writes each tracked event's whole JSON through AdLogger
 * under EventTracker2's tag; the four user-state callbacks log only a fixed message.
 */
package unnamed

import com.sensorsdata.analytics.android.sdk.listener.SAEventListener
import org.json.JSONObject

/**
 * Logs every event the analytics SDK records, and its user changes.
 */
class SensorsEventListener : SAEventListener {
    override fun trackEvent(jsonObject: JSONObject) {
        AdLogger.log(EventTracker2.TAG, jsonObject.toString())
    }

    override fun login() {
        // StringDecoder.decode hands back its first argument unchanged, so the logged text is that
        // literal as written.
        AdLogger.log(EventTracker2.TAG, StringDecoder.decode("", ""))
    }

    override fun logout() {
        AdLogger.log(EventTracker2.TAG, StringDecoder.decode("", ""))
    }

    override fun identify() {
        AdLogger.log(EventTracker2.TAG, StringDecoder.decode("", ""))
    }

    override fun resetAnonymousId() {
        AdLogger.log(EventTracker2.TAG, StringDecoder.decode("", ""))
    }
}
