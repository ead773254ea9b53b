package unnamed

import android.app.Activity
import android.webkit.JavascriptInterface
import android.webkit.WebView

/** The JavaScript interface of the app's web pages: a page can close itself. */
class JsBridge(private val activity: Activity, private val webView: WebView) {

    @JavascriptInterface
    fun close() {
        activity.runOnUiThread { activity.finish() }
    }
}
