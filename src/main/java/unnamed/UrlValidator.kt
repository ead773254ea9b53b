package unnamed

import android.webkit.URLUtil

/**
 * Tells whether a text is a network (http or https) address.
 */
object UrlValidator {
    @JvmStatic
    fun isValidUrl(url: String?): Boolean = !url.isNullOrEmpty() && URLUtil.isNetworkUrl(url)
}
