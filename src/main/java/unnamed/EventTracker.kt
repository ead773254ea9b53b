/*
 * Builds one JSON object from a share's source, channel, content, template details, status and
 * list position, and hands it to EventTracker2 under a single event name.
 */
package unnamed

import org.json.JSONException
import org.json.JSONObject

/**
 * Analytics of sharing a creation; the app's other events go through [EventTracker2].
 */
object EventTracker {
    fun trackShare(
        sourceName: String?,
        shareChannel: String?,
        shareContent: String?,
        templateId: String?,
        templateType: Int,
        templateName: String?,
        categoryName: String?,
        status: Int,
        position: Int
    ) {
        // If any put throws JSONException, the stack trace is printed and the event is not sent.
        try {
            val param = JSONObject().apply {
                // JSONObject.put with a null value removes the key, so null string arguments are
                // left out of the event rather than stored as null.
                put(EventKeys.sourceName(), sourceName)
                put(StringDecoder.decode("", ""), shareChannel)
                put(StringDecoder.decode("", ""), shareContent)
                put(EventKeys.templateId(), templateId)
                put(EventKeys.templateType(), templateType)
                put(EventKeys.templateName(), templateName)
                put(EventKeys.categoryName(), categoryName)
                put(StringDecoder.decode("", ""), status)
                put(EventKeys.pagePosition(), position)
            }
            EventTracker2.trackWithAppName(StringDecoder.decode("", ""), param)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }
}
