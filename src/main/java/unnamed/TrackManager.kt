package unnamed

import com.blankj.utilcode.util.AppUtils
import com.quaronia.finevideo.module.videoeffect.VideoEffectTrackInfo
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI
import org.json.JSONArray
import org.json.JSONObject

/**
 * Analytics of pages, clicks and template events, sent through SensorsData. It keeps the template the user is
 * working on ([trackInfo]) and the page last shown ([pageName]).
 */
object TrackManager {
    @JvmStatic
    var trackInfo: VideoEffectTrackInfo? = null

    /** The page last shown. */
    @JvmStatic
    var pageName: String? = null

    @JvmStatic
    fun getAndClearTrackInfo(): VideoEffectTrackInfo? = trackInfo.also { trackInfo = null }

    /** An event about a template, with any extra values. */
    @JvmStatic
    fun trackEvent(event: String, info: VideoEffectTrackInfo? = null, vararg extras: Any?) {
        track(event, JSONObject().apply {
            putInfo(info)
            if (extras.isNotEmpty()) put(StringDecoder.decode("", ""), JSONArray(extras.toList()))
        })
    }

    /** A click on an element of a page or pop-up. */
    @JvmStatic
    fun trackClick(
        page: String?,
        element: String? = null,
        source: String? = null,
        title: String? = null,
        info: VideoEffectTrackInfo? = null
    ) {
        track(StringDecoder.decode("", ""), JSONObject().apply {
            put(EventKeys.PAGE_NAME, page)
            put(EventKeys.POPUP_BUTTON, element)
            put(EventKeys.POPUP_SOURCE, source)
            put(EventKeys.POPUP_TITLE, title)
            putInfo(info)
        })
    }

    /** A page or pop-up was shown; it becomes [pageName]. */
    @JvmStatic
    fun trackPageShow(
        page: String?,
        source: String? = null,
        info: VideoEffectTrackInfo? = null,
        title: String? = null
    ) {
        pageName = page
        track(StringDecoder.decode("", ""), JSONObject().apply {
            put(EventKeys.PAGE_NAME, page)
            put(EventKeys.POPUP_SOURCE, source)
            put(EventKeys.POPUP_TITLE, title)
            putInfo(info)
        })
    }

    /** A pop-up was closed or left with back. */
    @JvmStatic
    fun trackDismiss(page: String?, source: String? = null) {
        track(StringDecoder.decode("", ""), JSONObject().apply {
            put(EventKeys.PAGE_NAME, page)
            put(EventKeys.POPUP_SOURCE, source)
        })
    }

    /** An ad step of an ad position, with the template it unlocks and the ad network's message. */
    @JvmStatic
    fun trackAdEvent(
        event: String,
        templateType: String?,
        template: String?,
        productId: String?,
        message: String?,
        tabName: String? = null,
        source: String? = null
    ) {
        track(event, JSONObject().apply {
            put(EventKeys.APP_TEMPLATE_TYPE, templateType)
            put(EventKeys.APP_TEMPLATE, template)
            put(EventKeys.ADPOS_ID, productId)
            put(EventKeys.FAIL_REASON, message)
            put(EventKeys.PAGE_NAME, tabName)
            put(EventKeys.POPUP_SOURCE, source)
        })
    }

    /** A push, notification or launch event: its title, time, type and a value. */
    @JvmStatic
    fun track(event: String, title: String?, time: Any?, type: String?, value: Any?) {
        track(event, JSONObject().apply {
            put(EventKeys.PUSH_TITLE, title)
            put(EventKeys.PUSH_TIME, time)
            put(EventKeys.PUSH_TYPE, type)
            put(StringDecoder.decode("", ""), value)
        })
    }

    @JvmStatic
    fun trackAppLaunch(source: String) {
        track(StringDecoder.decode("", ""), JSONObject().put(EventKeys.ACTIVE_START_SOURCE, source))
    }

    @JvmStatic
    fun trackAppStart() {
        track(StringDecoder.decode("", ""), JSONObject().put(EventKeys.ACTIVE_START, true))
    }

    /** The channel and version the app started with. */
    @JvmStatic
    fun trackStartupInfo() {
        track(StringDecoder.decode("", ""), JSONObject().apply {
            put(StringDecoder.decode("", ""), AppState.channel)
            put(StringDecoder.decode("", ""), AppUtils.getAppVersionName())
        })
    }

    @JvmStatic
    fun trackPrivacyAgree() {
        track(StringDecoder.decode("", ""), JSONObject())
    }

    /** The user declined the privacy terms, the first time or again. */
    @JvmStatic
    fun trackPrivacyDisagree(first: Boolean) {
        track(StringDecoder.decode("", ""), JSONObject().put(StringDecoder.decode("", ""), first))
    }

    /** The splash video played to its end, or failed. */
    @JvmStatic
    fun trackSplashVideo(completed: Boolean) {
        track(StringDecoder.decode("", ""), JSONObject().put(StringDecoder.decode("", ""), completed))
    }

    @JvmStatic
    fun trackLogin(step: String?, isNewUser: Boolean) {
        track(StringDecoder.decode("", ""), JSONObject().apply {
            put(StringDecoder.decode("", ""), step)
            put(StringDecoder.decode("", ""), isNewUser)
        })
    }

    @JvmStatic
    fun trackRewardReceived(rewardName: String?) {
        track(StringDecoder.decode("", ""), JSONObject().put(StringDecoder.decode("", ""), rewardName))
    }

    @JvmStatic
    fun trackWallpaperSuccess(eventName: String?) {
        track(StringDecoder.decode("", ""), JSONObject().apply {
            put(EventKeys.PAGE_NAME, eventName)
            putInfo(trackInfo)
        })
    }

    /** A server error the user met. */
    @JvmStatic
    fun logError(message: String?) {
        track(StringDecoder.decode("", ""), JSONObject().put(EventKeys.FAIL_REASON, message))
    }

    private fun JSONObject.putInfo(info: VideoEffectTrackInfo?) {
        if (info == null) return
        put(EventKeys.TEMPLATE_LOCK_TYPE, info.lockType)
        put(EventKeys.APP_TEMPLATE_TYPE, info.templateType)
        put(EventKeys.APP_TEMPLATE_CATEGORY, info.templateCategory)
        put(EventKeys.APP_TEMPLATE_NAME, info.templateName)
        put(EventKeys.APP_TEMPLATE, info.template)
        put(EventKeys.APP_TEMPLATE_ID, info.templateId)
    }

    private fun track(event: String, properties: JSONObject) {
        SensorsDataAPI.sharedInstance().track(event, properties)
    }
}
