/*
 * Sends user-behaviour analytics events through the SensorsData SDK from one stateless Kotlin
 * object. Each track method turns its arguments into a JSONObject, filling in a placeholder
 * constant or leaving keys out for null, empty or sentinel inputs. It then passes the object to
 * trackWithAppName, which adds the app name and calls SensorsDataAPI.track. init and the
 * registerSuper methods set super properties that the SDK merges into later events.
 * initUserProfile and setProfileOnce write set-once profile fields, each guarded by a
 * PreferenceStore flag. Each method catches and prints its own JSON errors.
 */
package unnamed

import android.app.Application
import android.text.TextUtils
import androidx.core.app.NotificationManagerCompat
import com.blankj.utilcode.util.AppUtils
import com.quaronia.finevideo.AppContext
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI
import org.json.JSONException
import org.json.JSONObject

/**
 * 页面用户行为埋点管理类
 */
object EventTracker2 {
    @JvmField
    val TAG: String = StringDecoder.decode("", "")

    @JvmField
    val DEFAULT_VALUE: String = StringDecoder.decode("", "")

    /**
     * Compile-time constant that most track methods use in place of a null String argument, so the
     * key is still written; on Android's org.json, putting a null value removes the key instead of
     * storing JSON null.
     */
    private const val TAG_NULL_PLACEHOLDER = ""

    /**
     * 注册 SensorsData SDK 事件监听器
     */
    fun registerListener() {
        // The preference flag reads as true when it has never been stored, so a fresh install
        // passes this gate; an early return here adds no listener and writes no log line.
        if (!PreferenceStore.getBoolean(StringDecoder.decode("", ""), true)) {
            return
        }
        // Created fresh for each call that passes the gate, and no reference is kept here, so this
        // object cannot remove the listener later.
        val sensorsEventListener = SensorsEventListener()
        SensorsDataAPI.sharedInstance()
            .addEventListener(sensorsEventListener)
        AdLogger.log(TAG, StringDecoder.decode("", ""))
    }

    /**
     * 初始化用户 Profile 并注册全局公共属性
     */
    fun init(application: Application) {
        // All setup steps share one try that catches any Exception, so a failure in channel
        // lookup, the profile write or super-property registration skips the rest and is only
        // logged, without propagating to the caller.
        try {
            val channel = AppState.getDefaultChannel(application)
            val firstOpenTime = InstallInfo.getFirstOpenTime()
            // The profile is written before super properties are registered; initUserProfile may
            // return early on its own preference flag, and that early return does not skip the
            // registration below.
            initUserProfile(channel, firstOpenTime)
            // The channel goes in under two keys and the sub-channel under another; once
            // registered, the SDK attaches these properties to every event tracked later,
            // including every trackWithAppName call in this object.
            val param = JSONObject().apply {
                put(StringDecoder.decode("", ""), StringDecoder.decode("", ""))
                put(StringDecoder.decode("", ""), StringDecoder.decode("", ""))
                put(StringDecoder.decode("", ""), channel)
                put(StringDecoder.decode("", ""), channel)
                put(StringDecoder.decode("", ""), firstOpenTime)
                put(StringDecoder.decode("", ""), StringDecoder.decode("", ""))
                // The sub-channel is read once, when init runs; the registered value stays as
                // captured until a super property with the same key is registered again.
                put(StringDecoder.decode("", ""), AppState.subChannel)
            }
            SensorsDataAPI.sharedInstance().registerSuperProperties(param)
            AdLogger.log(TAG, StringDecoder.decode("", ""))
        } catch (e: Exception) {
            // The log text joins a decoded prefix with the exception's toString, so it records the
            // class and message but no stack trace.
            AdLogger.error(TAG, StringDecoder.decode("", "") + e)
        }
    }

    /**
     * pageName is put even when null, which removes the key on Android's org.json, so such an
     * event has no page-name key; the title is added only when TextUtils.isEmpty is false, i.e.
     * non-null and non-zero-length.
     */
    fun trackPageView(pageName: String?, pageTitle: String? = null) {
        try {
            val param = JSONObject().apply {
                put(EventKeys.PAGE_NAME, pageName)
                if (!TextUtils.isEmpty(pageTitle)) {
                    put(EventKeys.pageTitle(), pageTitle)
                }
            }
            trackWithAppName(EventNames.pageView(), param)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * sessionAction is always present because null falls back to the placeholder, while a null
     * sessionName drops its key; referrer and category are optional, and sessionCategory is
     * written under the template-name key.
     */
    fun trackSessionEvent(
        sessionName: String?,
        sessionIndex: Int,
        sessionAction: String?,
        sessionReferrer: String? = null,
        sessionCategory: String? = null
    ) {
        try {
            val param = JSONObject().apply {
                put(EventKeys.sessionName(), sessionName)
                put(EventKeys.sessionIndex(), sessionIndex)
                put(EventKeys.sessionAction(), sessionAction ?: TAG_NULL_PLACEHOLDER)
                if (!TextUtils.isEmpty(sessionReferrer)) {
                    put(EventKeys.sessionReferrer(), sessionReferrer)
                }
                if (!TextUtils.isEmpty(sessionCategory)) {
                    put(EventKeys.templateName(), sessionCategory)
                }
            }
            trackWithAppName(EventNames.session(), param)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * Same payload as trackSessionEvent without the action key, sent under the session-item event
     * name; a null sessionName or an empty optional argument leaves that key out.
     */
    fun trackSessionItem(
        sessionName: String?,
        sessionIndex: Int,
        sessionReferrer: String? = null,
        sessionCategory: String? = null
    ) {
        try {
            val param = JSONObject().apply {
                put(EventKeys.sessionName(), sessionName)
                put(EventKeys.sessionIndex(), sessionIndex)
                if (!TextUtils.isEmpty(sessionReferrer)) {
                    put(EventKeys.sessionReferrer(), sessionReferrer)
                }
                if (!TextUtils.isEmpty(sessionCategory)) {
                    put(EventKeys.templateName(), sessionCategory)
                }
            }
            trackWithAppName(EventNames.sessionItem(), param)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * A null id or name falls back to the placeholder so both keys are always present; a null
     * templateLockType removes its key instead of sending JSON null.
     */
    fun trackTemplateView(
        templateId: String?,
        templateType: Int,
        templateName: String?,
        templateLockType: Int?
    ) {
        try {
            val id = templateId ?: TAG_NULL_PLACEHOLDER
            val name = templateName ?: TAG_NULL_PLACEHOLDER
            val param = JSONObject().apply {
                put(EventKeys.templateId(), id)
                put(EventKeys.templateName(), name)
                put(EventKeys.templateType(), templateType)
                put(EventKeys.templateSource(), templateLockType)
            }
            trackWithAppName(EventNames.templateView(), param)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * tryType and trialType follow different rules. tryType is put as given, so the default -1 is
     * sent and null drops the key. trialType is sent only when it is at least 0. Example: with
     * both defaults the source key is -1 and there is no try-type key; trialType 2 adds try-type
     * 2.
     */
    fun trackTemplateOpen(
        templateId: String?,
        templateType: Int,
        templateName: String?,
        categoryIndex: String?,
        tryType: Int? = -1,
        btnName: String,
        lockType: Int,
        trialType: Int = -1
    ) {
        val id = templateId ?: TAG_NULL_PLACEHOLDER
        try {
            val name = templateName ?: TAG_NULL_PLACEHOLDER
            val category = categoryIndex ?: TAG_NULL_PLACEHOLDER
            val param = JSONObject().apply {
                put(EventKeys.templateId(), id)
                put(EventKeys.templateType(), templateType)
                put(EventKeys.templateName(), name)
                put(EventKeys.categoryName(), category)
                put(EventKeys.templateSource(), tryType)
                put(EventKeys.TEMPLATE_LOCK_TYPE, lockType)
                put(EventKeys.pageTitle(), btnName)
                if (trialType >= 0) {
                    put(EventKeys.tryType(), trialType)
                }
            }
            trackWithAppName(EventNames.templateOpen(), param)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * Every argument except pageTitle is written; pageTitle is added only when non-empty.
     * isTemplateSlide defaults to false and is always sent. A null templateIndex or
     * templateLockType removes its key.
     */
    fun trackTemplateClick(
        templateId: String?,
        templateType: Int,
        categoryName: String?,
        templateName: String?,
        templateIndex: Int?,
        templateLockType: Int?,
        templateSource: Int,
        pageTitle: String? = null,
        isTemplateSlide: Boolean = false
    ) {
        try {
            val id = templateId ?: TAG_NULL_PLACEHOLDER
            val category = categoryName ?: TAG_NULL_PLACEHOLDER
            val name = templateName ?: TAG_NULL_PLACEHOLDER
            val param = JSONObject().apply {
                put(EventKeys.templateId(), id)
                put(EventKeys.templateType(), templateType)
                put(EventKeys.categoryName(), category)
                put(EventKeys.templateName(), name)
                put(EventKeys.templateIndex(), templateIndex)
                put(EventKeys.TEMPLATE_LOCK_TYPE, templateLockType)
                put(EventKeys.templateSource(), templateSource)
                put(EventKeys.isTemplateSlide(), isTemplateSlide)
                if (!TextUtils.isEmpty(pageTitle)) {
                    put(EventKeys.pageTitle(), pageTitle)
                }
            }
            trackWithAppName(EventNames.templateClick(), param)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * Make-step event with element counts, outcome and timing. Nullable counts and templateType
     * drop their keys when null. The three trailing defaulted arguments are always present, with
     * defaults false, 0 and 0.
     */
    fun trackTemplateMake(
        isSuccess: Boolean,
        costTime: Long,
        templateId: String?,
        templateType: Int?,
        templateName: String?,
        imageCount: Int?,
        textCount: Int?,
        videoCount: Int?,
        verticalCount: Int?,
        horizontalCount: Int?,
        sqrCount: Int?,
        lockType: Int?,
        categorySource: String?,
        categoryIndex: Int?,
        tryType: Int?,
        trialProcess: Boolean = false,
        btnName: Int = 0,
        trialResult: Int = 0
    ) {
        // Null id, name and category fall back to the placeholder before the JSON is built, so
        // these three keys are present in every make event.
        val id = templateId ?: TAG_NULL_PLACEHOLDER
        val name = templateName ?: TAG_NULL_PLACEHOLDER
        val category = categorySource ?: TAG_NULL_PLACEHOLDER
        try {
            val param = JSONObject().apply {
                put(EventKeys.templateId(), id)
                put(EventKeys.templateType(), templateType)
                put(EventKeys.templateName(), name)
                put(EventKeys.picNums(), imageCount)
                put(EventKeys.textNums(), textCount)
                put(EventKeys.videoNums(), videoCount)
                put(EventKeys.alignEditCount(), verticalCount)
                put(EventKeys.colorEditCount(), horizontalCount)
                put(EventKeys.fontEditCount(), sqrCount)
                // Outcome and elapsed time come from non-null primitives, so both keys appear in
                // every make event regardless of the other inputs.
                put(EventKeys.makeResult(), isSuccess)
                put(EventKeys.makeTime(), costTime)
                put(EventKeys.TEMPLATE_LOCK_TYPE, lockType)
                put(EventKeys.templateIndex(), categoryIndex)
                put(EventKeys.categoryName(), category)
                put(EventKeys.templateSource(), tryType)

                put(EventKeys.isUserPreview(), trialProcess)
                put(EventKeys.previewTime(), btnName)
                put(EventKeys.changePagerTime(), trialResult)
            }
            trackWithAppName(EventNames.templateMake(), param)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * Use event with the same counts as trackTemplateMake, without the outcome and time, plus two
     * multi flags. The five defaulted trailing parameters are always written. Each nullable Int
     * drops its key when null.
     */
    fun trackTemplateUse(
        templateId: String?,
        templateType: Int?,
        templateName: String?,
        picNums: Int?,
        textNums: Int?,
        videoNums: Int?,
        alignEditCount: Int?,
        colorEditCount: Int?,
        fontEditCount: Int?,
        templateLockType: Int?,
        categoryName: String?,
        templateIndex: Int?,
        templateSource: Int?,
        isTemplateMulti: Boolean = false,
        isUseMulti: Boolean = false,
        isUserPreview: Boolean = false,
        previewTime: Int = 0,
        changePagerTime: Int = 0
    ) {
        val id = templateId ?: TAG_NULL_PLACEHOLDER
        val name = templateName ?: TAG_NULL_PLACEHOLDER
        val category = categoryName ?: TAG_NULL_PLACEHOLDER
        try {
            val param = JSONObject().apply {
                put(EventKeys.templateId(), id)
                put(EventKeys.templateType(), templateType)
                put(EventKeys.templateName(), name)
                put(EventKeys.picNums(), picNums)
                put(EventKeys.textNums(), textNums)
                put(EventKeys.videoNums(), videoNums)
                put(EventKeys.alignEditCount(), alignEditCount)
                put(EventKeys.colorEditCount(), colorEditCount)
                put(EventKeys.fontEditCount(), fontEditCount)
                put(EventKeys.TEMPLATE_LOCK_TYPE, templateLockType)
                put(EventKeys.templateIndex(), templateIndex)
                put(EventKeys.categoryName(), category)
                put(EventKeys.templateSource(), templateSource)
                put(EventKeys.isTemplateMulti(), isTemplateMulti)
                put(EventKeys.isUseMulti(), isUseMulti)
                put(EventKeys.isUserPreview(), isUserPreview)
                put(EventKeys.previewTime(), previewTime)
                put(EventKeys.changePagerTime(), changePagerTime)
            }
            trackWithAppName(EventNames.templateUse(), param)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * Export event whose outcome keys (save result and duration) are decoded names rather than
     * EventKeys entries. tryType is written only when at least 0. failReason is written only when
     * non-empty, so a caller that omits it gets no reason key.
     */
    fun trackTemplateExport(
        templateId: String?,
        templateType: Int,
        templateName: String?,
        lockType: Int,
        categorySource: String?,
        categoryIndex: Int,
        tryType: Int,
        saveResult: Boolean,
        duration: Long,
        failReason: String? = null
    ) {
        try {
            val id = templateId ?: TAG_NULL_PLACEHOLDER
            val name = templateName ?: TAG_NULL_PLACEHOLDER
            val category = categorySource ?: TAG_NULL_PLACEHOLDER
            val param = JSONObject().apply {
                put(EventKeys.templateId(), id)
                put(EventKeys.templateType(), templateType)
                put(EventKeys.templateName(), name)
                put(EventKeys.TEMPLATE_LOCK_TYPE, lockType)
                put(EventKeys.categoryName(), category)
                put(EventKeys.templateIndex(), categoryIndex)

                put(StringDecoder.decode("", ""), saveResult)
                put(StringDecoder.decode("", ""), duration)
                if (tryType >= 0) {
                    put(EventKeys.templateSource(), tryType)
                }
                if (!TextUtils.isEmpty(failReason)) {
                    put(EventKeys.pageTitle(), failReason)
                }
            }
            trackWithAppName(EventNames.templateExport(), param)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * Every key is always written; extraCode and extraType default to -1 and are sent as -1,
     * whereas trackTemplateAction leaves out its extra values when they are negative.
     */
    fun trackTemplateResult(
        resultFlag: Boolean,
        templateId: String?,
        templateType: Int,
        templateName: String?,
        lockType: Int,
        categoryName: String?,
        templateIndex: Int,
        extraCode: Int = -1,
        extraType: Int = -1
    ) {
        try {
            val id = templateId ?: TAG_NULL_PLACEHOLDER
            val name = templateName ?: TAG_NULL_PLACEHOLDER
            val category = categoryName ?: TAG_NULL_PLACEHOLDER
            val param = JSONObject().apply {
                put(EventKeys.resultFlag(), resultFlag)
                put(EventKeys.templateId(), id)
                put(EventKeys.templateType(), templateType)
                put(EventKeys.templateName(), name)
                put(EventKeys.TEMPLATE_LOCK_TYPE, lockType)
                put(EventKeys.categoryName(), category)
                put(EventKeys.templateIndex(), templateIndex)
                put(EventKeys.extraCode(), extraCode)
                put(EventKeys.extraType(), extraType)
            }
            trackWithAppName(EventNames.templateResult(), param)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * Action event that carries sourceName instead of a template id. templateSource, tryType,
     * extraValue and extraIndex each treat a negative value as absent. Example: templateSource 3
     * with all defaults sends source 3 but no try-type, extra-value or extra-index keys.
     */
    fun trackTemplateAction(
        sourceName: String?,
        templateType: Int,
        templateName: String?,
        lockType: Int,
        categoryName: String?,
        templateIndex: Int,
        templateSource: Int,
        actionFlag: Boolean,
        tryType: Int = -1,
        extraIndex: Int = -1,
        actionText: String? = null,
        extraValue: Int = -1
    ) {
        // The four nullable strings are normalised before the try, so the action text key is
        // always present, falling back to the placeholder when actionText is null.
        val source = sourceName ?: TAG_NULL_PLACEHOLDER
        val name = templateName ?: TAG_NULL_PLACEHOLDER
        val category = categoryName ?: TAG_NULL_PLACEHOLDER
        val text = actionText ?: TAG_NULL_PLACEHOLDER
        try {
            val param = JSONObject().apply {
                put(EventKeys.templateType(), templateType)
                put(EventKeys.templateName(), name)
                put(EventKeys.sourceName(), source)
                put(EventKeys.TEMPLATE_LOCK_TYPE, lockType)
                put(EventKeys.categoryName(), category)
                put(EventKeys.templateIndex(), templateIndex)
                if (templateSource >= 0) {
                    put(EventKeys.templateSource(), templateSource)
                }
                put(EventKeys.actionFlag(), actionFlag)
                put(EventKeys.actionText(), text)
                if (tryType >= 0) {
                    put(EventKeys.tryType(), tryType)
                }
                if (extraValue >= 0) {
                    put(EventKeys.extraValue(), extraValue)
                }
                if (extraIndex >= 0) {
                    put(EventKeys.extraIndex(), extraIndex)
                }
            }
            trackWithAppName(EventNames.templateAction(), param)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * Select event: like trackTemplateAction but with a template id and without action text or
     * extra keys; templateSource and tryType are left out when negative.
     */
    fun trackTemplateSelect(
        sourceName: String?,
        templateId: String?,
        templateType: Int,
        templateName: String?,
        lockType: Int,
        categoryName: String?,
        templateIndex: Int,
        templateSource: Int,
        actionFlag: Boolean,
        tryType: Int = -1
    ) {
        try {
            val source = sourceName ?: TAG_NULL_PLACEHOLDER
            val name = templateName ?: TAG_NULL_PLACEHOLDER
            val id = templateId ?: TAG_NULL_PLACEHOLDER
            val category = categoryName ?: TAG_NULL_PLACEHOLDER
            val param = JSONObject().apply {
                put(EventKeys.templateId(), id)
                put(EventKeys.templateType(), templateType)
                put(EventKeys.templateName(), name)
                put(EventKeys.sourceName(), source)
                put(EventKeys.TEMPLATE_LOCK_TYPE, lockType)
                put(EventKeys.categoryName(), category)
                put(EventKeys.templateIndex(), templateIndex)
                if (templateSource >= 0) {
                    put(EventKeys.templateSource(), templateSource)
                }
                put(EventKeys.actionFlag(), actionFlag)
                if (tryType >= 0) {
                    put(EventKeys.tryType(), tryType)
                }
            }
            trackWithAppName(EventNames.templateSelect(), param)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * Every parameter is written unconditionally, and the five nullable strings fall back to the
     * placeholder. The payload therefore always has the same twelve keys, plus the app name that
     * trackWithAppName adds.
     */
    fun trackTemplateDetail(
        templateId: String?,
        templateType: Int,
        templateName: String?,
        hasFeedback: Boolean,
        feedbackContent: String?,
        feedbackType: Int,
        hasButton: Boolean,
        buttonName: String?,
        moduleType: Int,
        lockType: Int,
        categoryName: String?,
        templateIndex: Int
    ) {
        try {
            val id = templateId ?: TAG_NULL_PLACEHOLDER
            val name = templateName ?: TAG_NULL_PLACEHOLDER
            val category = categoryName ?: TAG_NULL_PLACEHOLDER
            val content = feedbackContent ?: TAG_NULL_PLACEHOLDER
            val button = buttonName ?: TAG_NULL_PLACEHOLDER
            val param = JSONObject().apply {
                put(EventKeys.templateId(), id)
                put(EventKeys.templateType(), templateType)
                put(EventKeys.templateName(), name)
                put(EventKeys.hasFeedback(), hasFeedback)
                put(EventKeys.feedbackContent(), content)
                put(EventKeys.feedbackType(), feedbackType)
                put(EventKeys.hasButton(), hasButton)
                put(EventKeys.buttonName(), button)
                put(EventKeys.moduleType(), moduleType)
                put(EventKeys.TEMPLATE_LOCK_TYPE, lockType)
                put(EventKeys.categoryName(), category)
                put(EventKeys.templateIndex(), templateIndex)
            }
            trackWithAppName(EventNames.templateDetail(), param)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * Three positional values under decoded keys; permissionName and actionResult have non-null
     * types, so all three keys are always present.
     */
    fun trackPermission(actionIndex: Int, permissionName: String, actionResult: String) {
        try {
            val param = JSONObject().apply {
                put(StringDecoder.decode("", ""), actionIndex)
                put(StringDecoder.decode("", ""), permissionName)
                put(StringDecoder.decode("", ""), actionResult)
            }
            trackWithAppName(EventNames.permission(), param)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * The three identity strings are put as given and dropped when null. loginMethod falls back to
     * the placeholder and is written under the template-name key. The event name is a decoded
     * string, not an EventNames entry.
     */
    fun trackUserLogin(
        phoneUserId: String?,
        phoneModelOrNickName: String?,
        phoneNum: String?,
        loginMethod: String?
    ) {
        try {
            val method = loginMethod ?: TAG_NULL_PLACEHOLDER
            val param = JSONObject().apply {
                put(EventKeys.loginUserId(), phoneUserId)
                put(EventKeys.loginModel(), phoneModelOrNickName)
                put(EventKeys.loginPhone(), phoneNum)
                put(EventKeys.templateName(), method)
            }
            trackWithAppName(StringDecoder.decode("", ""), param)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * Both fields are optional; a call with a null or empty phoneUserId and no second argument
     * sends an event that carries only the app-name key.
     */
    fun trackUserInfo(phoneUserId: String?, phoneModelOrAppName: String? = null) {
        try {
            val param = JSONObject().apply {
                if (!TextUtils.isEmpty(phoneUserId)) {
                    put(EventKeys.PAGE_NAME, phoneUserId)
                }
                if (!TextUtils.isEmpty(phoneModelOrAppName)) {
                    put(EventKeys.pageTitle(), phoneModelOrAppName)
                }
            }
            trackWithAppName(EventNames.userInfo(), param)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * Four keys, always present; tryType is written to an order-specific key rather than to the
     * template-source key used elsewhere.
     */
    fun trackOrderEvent(
        templateId: String?,
        templateType: Int,
        templateName: String?,
        tryType: Int
    ) {
        try {
            val id = templateId ?: TAG_NULL_PLACEHOLDER
            val name = templateName ?: TAG_NULL_PLACEHOLDER
            val param = JSONObject().apply {
                put(EventKeys.templateId(), id)
                put(EventKeys.templateType(), templateType)
                put(EventKeys.templateName(), name)
                put(EventKeys.orderTryType(), tryType)
            }
            trackWithAppName(EventNames.order(), param)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * Writes the same three explore keys as trackValueEvent but under a decoded event name, so the
     * two events differ only by event name.
     */
    fun trackPayOrder(referId: String, csAdsId: String, duration: Int) {
        try {
            val param = JSONObject().apply {
                put(EventKeys.exploreMethod(), referId)
                put(EventKeys.exploreValue(), csAdsId)
                put(EventKeys.exploreType(), duration)
            }
            trackWithAppName(StringDecoder.decode("", ""), param)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * Purchase event. amount, source (productType, default 1) and payStatus are always sent; the
     * other fields are filtered. Example: trackPurchase(600) sends amount 600, source 1 and
     * VIP-activity 0. It omits the template type (default -1), the payment (default -1) and both
     * goods keys.
     */
    fun trackPurchase(
        price: Int,
        productType: Int = 1,
        templateId: String? = null,
        templateName: String? = null,
        templateType: Int? = -1,
        payment: Int = -1,
        payStatus: Int = 0,
        productName: String? = null,
        commodityCode: String? = null
    ) {
        val id = templateId ?: TAG_NULL_PLACEHOLDER
        val name = templateName ?: TAG_NULL_PLACEHOLDER
        try {
            val param = JSONObject().apply {
                put(EventKeys.amount(), price)
                put(EventKeys.source(), productType)
                // The isEmpty test runs on the value after null substitution, so whether a null
                // template id or name is left out depends on whether the placeholder itself tests
                // empty.
                if (!TextUtils.isEmpty(id)) {
                    put(EventKeys.templateId(), id)
                }
                if (!TextUtils.isEmpty(name)) {
                    put(EventKeys.templateName(), name)
                }
                if (templateType != null && templateType >= 0) {
                    put(EventKeys.templateType(), templateType)
                }
                // Only payment codes 0 and 1 are forwarded; the default -1 and any other value
                // leave the payment key out.
                if (payment == 0 || payment == 1) {
                    put(EventKeys.payment(), payment)
                }

                put(EventKeys.appVipActivity(), payStatus)
                // These use null checks, not isEmpty, so a zero-length product name or code is
                // still written.
                if (productName != null) {
                    put(EventKeys.appGoodsName(), productName)
                }
                if (commodityCode != null) {
                    put(EventKeys.appGoodsId(), commodityCode)
                }
            }
            trackWithAppName(EventNames.purchase(), param)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * Push event. The enabled-state value is 1 when the app's notifications are enabled and 2
     * otherwise, read through NotificationManagerCompat on each call. Null content and title fall
     * back to the placeholder, and a null pushType drops its key.
     */
    fun trackPush(pushContent: String?, pushTitle: String?, pushType: Int?) {
        val content = pushContent ?: TAG_NULL_PLACEHOLDER
        val title = pushTitle ?: TAG_NULL_PLACEHOLDER
        // Computed before the try; the catch below handles only JSONException, so errors from this
        // lookup or from getAppDeviceId go back to the caller.
        val type = if (NotificationManagerCompat.from(AppContext.instance).areNotificationsEnabled()) 1 else 2
        try {
            val param = JSONObject().apply {
                put(EventKeys.deviceId(), AppContext.instance.getAppDeviceId())
                put(EventKeys.PUSH_TITLE, content)
                put(EventKeys.pushLabel(), title)
                put(EventKeys.pushSource(), pushType)
                put(EventKeys.enabledState(), type)
            }
            trackWithAppName(EventNames.push(), param)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * Builds exactly the same payload as trackPush, sent under the push-notification event name; a
     * key change in one needs the same change in the other to keep the two events comparable.
     */
    fun trackPushNotification(pushContent: String?, pushTitle: String?, pushType: Int?) {
        val content = pushContent ?: TAG_NULL_PLACEHOLDER
        val title = pushTitle ?: TAG_NULL_PLACEHOLDER
        val type = if (NotificationManagerCompat.from(AppContext.instance).areNotificationsEnabled()) 1 else 2
        try {
            val param = JSONObject().apply {
                put(EventKeys.deviceId(), AppContext.instance.getAppDeviceId())
                put(EventKeys.PUSH_TITLE, content)
                put(EventKeys.pushLabel(), title)
                put(EventKeys.pushSource(), pushType)
                put(EventKeys.enabledState(), type)
            }
            trackWithAppName(EventNames.pushNotification(), param)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * Null name, target and popup id become the placeholder, and sceneNum is added only when
     * non-empty. serviceType is put as given, so passing null instead of the default false drops
     * that key.
     */
    fun trackBannerView(
        btnName: String?,
        banName: String?,
        banIndex: Int,
        banType: Int,
        banTarget: String?,
        popupSource: Int,
        popupId: String?,
        sceneNum: String? = null,
        serviceType: Boolean? = false
    ) {
        val btn = btnName ?: TAG_NULL_PLACEHOLDER
        try {
            val name = banName ?: TAG_NULL_PLACEHOLDER
            val target = banTarget ?: TAG_NULL_PLACEHOLDER
            val id = popupId ?: TAG_NULL_PLACEHOLDER
            val param = JSONObject().apply {
                put(EventKeys.bannerName(), name)
                put(EventKeys.bannerType(), banIndex)
                put(EventKeys.bannerIndex(), banType)
                put(EventKeys.bannerAddress(), target)
                put(EventKeys.bannerSource(), popupSource)
                put(EventKeys.bannerId(), id)
                if (!TextUtils.isEmpty(sceneNum)) {
                    put(EventKeys.secondTitle(), sceneNum)
                }
                put(EventKeys.pageTitle(), btn)
                put(EventKeys.multipleLinks(), serviceType)
            }
            trackWithAppName(EventNames.bannerView(), param)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * btnName is checked only for null, so a zero-length string still writes the page-title key,
     * unlike the isEmpty checks in most other methods here.
     */
    fun trackBannerClick(
        videoType: Int,
        videoName: String?,
        popupSource: Int,
        btnName: String? = null
    ) {
        try {
            val name = videoName ?: TAG_NULL_PLACEHOLDER
            val param = JSONObject().apply {
                put(EventKeys.templateType(), videoType)
                put(EventKeys.categoryName(), name)
                put(EventKeys.POPUP_SOURCE, popupSource)
                if (btnName != null) {
                    put(EventKeys.pageTitle(), btnName)
                }
            }
            trackWithAppName(EventNames.bannerClick(), param)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * Takes the same inputs as trackBannerView but writes the target to the banner URL key and
     * sends the show event name. All nullable strings except sceneNum fall back to the placeholder
     * before the try.
     */
    fun trackBannerShow(
        btnName: String?,
        banName: String?,
        banIndex: Int,
        banType: Int,
        banTarget: String?,
        popupSource: Int,
        popupId: String?,
        sceneNum: String? = null,
        serviceType: Boolean? = false
    ) {
        val btn = btnName ?: TAG_NULL_PLACEHOLDER
        val name = banName ?: TAG_NULL_PLACEHOLDER
        val target = banTarget ?: TAG_NULL_PLACEHOLDER
        val id = popupId ?: TAG_NULL_PLACEHOLDER
        try {
            val param = JSONObject().apply {
                put(EventKeys.pageTitle(), btn)
                put(EventKeys.bannerName(), name)
                put(EventKeys.bannerIndex(), banIndex)
                put(EventKeys.bannerType(), banType)
                put(EventKeys.bannerUrl(), target)
                put(EventKeys.bannerSource(), popupSource)
                if (!TextUtils.isEmpty(sceneNum)) {
                    put(EventKeys.secondTitle(), sceneNum)
                }
                put(EventKeys.bannerId(), id)
                put(EventKeys.multipleLinks(), serviceType)
            }
            trackWithAppName(EventNames.bannerShow(), param)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * Count value under a decoded key; desc is added only when non-null, so a zero-length desc is
     * still sent. The event name is decoded here rather than taken from EventNames.
     */
    fun trackCount(count: Int, desc: String?) {
        try {
            val param = JSONObject().apply {
                put(StringDecoder.decode("", ""), count)
                if (desc != null) {
                    put(StringDecoder.decode("", ""), desc)
                }
            }
            trackWithAppName(StringDecoder.decode("", ""), param)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * Same body as trackCount with its own decoded key and event names; the two methods differ
     * only in which decoded strings they send.
     */
    fun trackSimpleCount(count: Int, desc: String?) {
        try {
            val param = JSONObject().apply {
                put(StringDecoder.decode("", ""), count)
                if (desc != null) {
                    put(StringDecoder.decode("", ""), desc)
                }
            }
            trackWithAppName(StringDecoder.decode("", ""), param)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * All three values are always sent; a null name becomes the placeholder while a null extra
     * becomes DEFAULT_VALUE, so the two kinds of missing input can be reported differently.
     */
    fun trackStateReport(value: Int, name: String?, extra: String?) {
        val nameValue = name ?: TAG_NULL_PLACEHOLDER
        val extraValue = extra ?: DEFAULT_VALUE
        try {
            val param = JSONObject().apply {
                put(StringDecoder.decode("", ""), value)
                put(StringDecoder.decode("", ""), nameValue)
                put(StringDecoder.decode("", ""), extraValue)
            }
            trackWithAppName(EventNames.stateReport(), param)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * A null content becomes the placeholder, so the feedback-content key is always present
     * alongside the type and video type.
     */
    fun trackFeedback(content: String?, feedbackType: Int, videoType: Int) {
        try {
            val desc = content ?: TAG_NULL_PLACEHOLDER
            val param = JSONObject().apply {
                put(EventKeys.feedbackContent(), desc)
                put(EventKeys.feedbackType(), feedbackType)
                put(EventKeys.templateType(), videoType)
            }
            trackWithAppName(EventNames.feedback(), param)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * categoryIndex is put without substitution, so null drops the category key, while a null id
     * or name falls back to the placeholder; bannerName adds the page-title key only when
     * non-empty.
     */
    fun trackTemplateEdit(
        templateId: String?,
        templateName: String?,
        categoryIndex: String?,
        templateType: Int,
        categoryType: Int,
        lockType: Int,
        tryType: Int,
        bannerName: String? = null
    ) {
        try {
            val id = templateId ?: TAG_NULL_PLACEHOLDER
            val name = templateName ?: TAG_NULL_PLACEHOLDER
            val param = JSONObject().apply {
                put(EventKeys.templateId(), id)
                put(EventKeys.templateName(), name)
                put(EventKeys.categoryName(), categoryIndex)
                put(EventKeys.templateType(), templateType)
                put(EventKeys.templateIndex(), categoryType)
                put(EventKeys.TEMPLATE_LOCK_TYPE, lockType)
                put(EventKeys.templateSource(), tryType)
                if (!TextUtils.isEmpty(bannerName)) {
                    put(EventKeys.pageTitle(), bannerName)
                }
            }
            trackWithAppName(EventNames.templateEdit(), param)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * Sends under the same edit event name as trackTemplateEdit but always writes a slide flag and
     * never a page title; a null name falls back to a decoded default instead of the placeholder.
     */
    fun trackTemplateEditWithSlide(
        templateId: String?,
        templateName: String?,
        categoryIndex: String?,
        templateType: Int,
        categoryType: Int,
        lockType: Int,
        tryType: Int,
        isTemplateSlide: Boolean = false
    ) {
        val id = templateId ?: TAG_NULL_PLACEHOLDER
        val name = templateName ?: StringDecoder.decode("", "")
        try {
            val param = JSONObject().apply {
                put(EventKeys.templateId(), id)
                put(EventKeys.templateName(), name)
                put(EventKeys.categoryName(), categoryIndex)
                put(EventKeys.templateType(), templateType)
                put(EventKeys.templateIndex(), categoryType)
                put(EventKeys.TEMPLATE_LOCK_TYPE, lockType)
                put(EventKeys.templateSource(), tryType)
                put(EventKeys.isTemplateSlide(), isTemplateSlide)
            }
            trackWithAppName(EventNames.templateEdit(), param)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * Unlike trackTemplateEdit, category falls back to the placeholder here; tryType is written to
     * the source key only when at least 0.
     */
    fun trackProcess(
        templateId: String?,
        templateName: String?,
        categoryIndex: String?,
        templateType: Int,
        categoryType: Int,
        lockType: Int,
        tryType: Int
    ) {
        try {
            val id = templateId ?: TAG_NULL_PLACEHOLDER
            val name = templateName ?: TAG_NULL_PLACEHOLDER
            val category = categoryIndex ?: TAG_NULL_PLACEHOLDER
            val param = JSONObject().apply {
                put(EventKeys.templateId(), id)
                put(EventKeys.templateType(), templateType)
                put(EventKeys.templateName(), name)
                put(EventKeys.TEMPLATE_LOCK_TYPE, lockType)
                put(EventKeys.categoryName(), category)
                put(EventKeys.templateIndex(), categoryType)
                if (tryType >= 0) {
                    put(EventKeys.templateSource(), tryType)
                }
            }
            trackWithAppName(EventNames.process(), param)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * Takes the same inputs as trackTemplateEdit under the create event name; a null name uses a
     * decoded default and a null categoryIndex drops the category key.
     */
    fun trackCreate(
        templateId: String?,
        templateName: String?,
        categoryIndex: String?,
        templateType: Int,
        categoryType: Int,
        lockType: Int,
        tryType: Int,
        bannerName: String? = null
    ) {
        val id = templateId ?: TAG_NULL_PLACEHOLDER
        val name = templateName ?: StringDecoder.decode("", "")
        try {
            val param = JSONObject().apply {
                put(EventKeys.templateId(), id)
                put(EventKeys.templateName(), name)
                put(EventKeys.categoryName(), categoryIndex)
                put(EventKeys.templateType(), templateType)
                put(EventKeys.templateIndex(), categoryType)
                put(EventKeys.TEMPLATE_LOCK_TYPE, lockType)
                put(EventKeys.templateSource(), tryType)
                if (!TextUtils.isEmpty(bannerName)) {
                    put(EventKeys.pageTitle(), bannerName)
                }
            }
            trackWithAppName(EventNames.create(), param)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * videoSize is always written (default 0), lockType only when non-null, and downType only when
     * at least 0; the renewExport and saveStatus booleans are always present.
     */
    fun trackExport(
        titleSource: String?,
        templateId: String?,
        videoType: Int,
        templateName: String?,
        renewExport: Boolean,
        saveStatus: Boolean,
        lockType: Int?,
        videoSize: Int = 0,
        downType: Int = -1
    ) {
        try {
            val title = titleSource ?: TAG_NULL_PLACEHOLDER
            val id = templateId ?: TAG_NULL_PLACEHOLDER
            val name = templateName ?: TAG_NULL_PLACEHOLDER
            val param = JSONObject().apply {
                put(EventKeys.templateId(), id)
                put(EventKeys.pageTitle(), title)
                put(EventKeys.templateType(), videoType)
                put(EventKeys.templateName(), name)
                put(EventKeys.isFirstExport(), renewExport)
                put(EventKeys.isWaterMask(), saveStatus)
                put(EventKeys.exportQuality(), videoSize)
                if (lockType != null) {
                    put(EventKeys.TEMPLATE_LOCK_TYPE, lockType)
                }
                if (downType >= 0) {
                    put(EventKeys.tryType(), downType)
                }
            }
            trackWithAppName(EventNames.export(), param)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * All twelve arguments are written; btnName alone has a null fallback. Eight keys and the
     * event name are decoded strings rather than EventKeys or EventNames entries.
     */
    fun trackVideoExport(
        btnName: String?,
        btnIndex: Int,
        btnType: Int,
        addType: Boolean,
        btnLock: Int,
        videoType: Int,
        bannerName: Int,
        videoSite: Int,
        videoSize: String,
        videoSquare: Int,
        videoSpeed: Boolean,
        videoDuration: Int
    ) {
        val name = btnName ?: TAG_NULL_PLACEHOLDER
        try {
            val param = JSONObject().apply {
                put(EventKeys.pageTitle(), name)
                put(StringDecoder.decode("", ""), btnIndex)
                put(StringDecoder.decode("", ""), btnType)
                put(StringDecoder.decode("", ""), addType)
                put(StringDecoder.decode("", ""), bannerName)
                put(EventKeys.videoNums(), btnLock)

                put(EventKeys.picNums(), videoType)
                put(StringDecoder.decode("", ""), videoSite)
                put(StringDecoder.decode("", ""), videoSize)
                put(EventKeys.videoSquare(), videoSquare)
                put(StringDecoder.decode("", ""), videoSpeed)
                put(StringDecoder.decode("", ""), videoDuration)
            }
            trackWithAppName(StringDecoder.decode("", ""), param)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * pageIndex is sent only when greater than 0, so both the default 0 and negative values are
     * left out; bannerName uses a null check only, so a zero-length name is still sent.
     */
    fun trackPicEdit(
        pageSource: Int,
        videoType: String?,
        tryType: Int,
        pageIndex: Int = 0,
        bannerName: String? = null
    ) {
        try {
            val type = videoType ?: TAG_NULL_PLACEHOLDER
            val param = JSONObject().apply {
                put(EventKeys.templateType(), pageSource)
                put(EventKeys.categoryName(), type)
                put(EventKeys.POPUP_SOURCE, tryType)
                if (pageIndex > 0) {
                    put(EventKeys.pageIndex(), pageIndex)
                }
                if (bannerName != null) {
                    put(EventKeys.pageTitle(), bannerName)
                }
            }
            trackWithAppName(EventNames.picEdit(), param)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * btnSource defaults to -1, which is sent as is, while null drops the key; categoryType and
     * lockType are also dropped when null, and the decoded mute key always carries isOpen.
     */
    fun trackMute(
        templateId: String?,
        templateName: String?,
        categoryType: Int?,
        categoryIndex: String?,
        lockType: Int?,
        btnSource: Int? = -1,
        isOpen: Boolean
    ) {
        try {
            val id = templateId ?: TAG_NULL_PLACEHOLDER
            val name = templateName ?: TAG_NULL_PLACEHOLDER
            val category = categoryIndex ?: TAG_NULL_PLACEHOLDER
            val param = JSONObject().apply {
                put(EventKeys.templateId(), id)
                put(EventKeys.templateName(), name)
                put(EventKeys.TEMPLATE_LOCK_TYPE, categoryType)
                put(EventKeys.categoryName(), category)
                put(EventKeys.templateIndex(), lockType)
                put(EventKeys.templateSource(), btnSource)
                put(StringDecoder.decode("", ""), isOpen)
            }
            trackWithAppName(EventNames.mute(), param)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * Five keys are always present; tryType goes to a pager-specific key and only when at least 0,
     * so the default -1 leaves it out.
     */
    fun trackChangePager(
        videoType: Int,
        templateName: String?,
        pageIndex: Int,
        lockType: Int,
        frameNum: Int,
        tryType: Int = -1
    ) {
        try {
            val name = templateName ?: TAG_NULL_PLACEHOLDER
            val param = JSONObject().apply {
                put(EventKeys.templateType(), videoType)
                put(EventKeys.templateName(), name)
                put(EventKeys.pagerIndex(), pageIndex)
                put(EventKeys.TEMPLATE_LOCK_TYPE, lockType)
                put(EventKeys.frameNum(), frameNum)
                if (tryType >= 0) {
                    put(EventKeys.pagerTryType(), tryType)
                }
            }
            trackWithAppName(EventNames.changePager(), param)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * A null materialName falls back to the placeholder before the isEmpty test, so null is
     * written only if the placeholder is non-empty; materialType is tested directly and dropped
     * when null or empty.
     */
    fun trackFontUse(
        textSize: Int,
        originalFont: Int,
        materialStatus: Boolean,
        materialTotal: Int,
        materialName: String? = null,
        materialType: String? = null
    ) {
        try {
            val name = materialName ?: TAG_NULL_PLACEHOLDER
            val param = JSONObject().apply {
                put(EventKeys.textSize(), textSize)
                put(EventKeys.originalFont(), originalFont)
                put(EventKeys.materialStatus(), materialStatus)
                put(EventKeys.materialTotal(), materialTotal)
                if (!TextUtils.isEmpty(name)) {
                    put(EventKeys.templateName(), name)
                }
                if (!TextUtils.isEmpty(materialType)) {
                    put(EventKeys.templateId(), materialType)
                }
            }
            trackWithAppName(EventNames.fontUse(), param)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * templateName here is an Int and is dropped when null; availableGoods and textColor fall back
     * to the placeholder, and frameColor is added only when non-empty.
     */
    fun trackFontChange(
        templateName: Int?,
        availableGoods: String?,
        materialType: Int,
        textColor: String?,
        frameColor: String? = null
    ) {
        val name = availableGoods ?: TAG_NULL_PLACEHOLDER
        try {
            val color = textColor ?: TAG_NULL_PLACEHOLDER
            val param = JSONObject().apply {
                put(EventKeys.templateName(), templateName)
                put(StringDecoder.decode("", ""), name)
                put(StringDecoder.decode("", ""), materialType)
                put(StringDecoder.decode("", ""), color)
                if (!TextUtils.isEmpty(frameColor)) {
                    put(StringDecoder.decode("", ""), frameColor)
                }
            }
            trackWithAppName(EventNames.fontChange(), param)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * Uses two sentinels: tryType goes to the source key and clickCount to the try-type key, each
     * only when at least 0. Example: tryType 2 with the default clickCount -1 sends source 2 and
     * no try-type key.
     */
    fun trackNumbers(
        templateId: String?,
        templateType: Int,
        templateName: String?,
        tryType: Int,
        lockType: Int,
        clickCount: Int = -1
    ) {
        try {
            val id = templateId ?: TAG_NULL_PLACEHOLDER
            val name = templateName ?: TAG_NULL_PLACEHOLDER
            val param = JSONObject().apply {
                put(EventKeys.templateId(), id)
                put(EventKeys.templateType(), templateType)
                put(EventKeys.templateName(), name)
                put(EventKeys.TEMPLATE_LOCK_TYPE, lockType)
                if (tryType >= 0) {
                    put(EventKeys.templateSource(), tryType)
                }
                if (clickCount >= 0) {
                    put(EventKeys.tryType(), clickCount)
                }
            }
            trackWithAppName(EventNames.numbers(), param)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * 注册全局公共属性
     */
    fun registerSuperProps(statusBar: Int, userAge: String) {
        // Both values become super properties that the SDK attaches to each later event until they
        // are registered again; no app-name key is added, because this does not go through
        // trackWithAppName.
        try {
            val param = JSONObject().apply {
                put(StringDecoder.decode("", ""), statusBar)
                put(StringDecoder.decode("", ""), userAge)
            }
            SensorsDataAPI.sharedInstance()
                .registerSuperProperties(param)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * 注册全局公共属性
     */
    fun registerSuperProperty(userStyle: String) {
        // Registers a single super property that the SDK attaches to later events; registering the
        // same key again replaces the earlier value.
        try {
            val param = JSONObject().apply {
                put(StringDecoder.decode("", ""), userStyle)
            }
            SensorsDataAPI.sharedInstance().registerSuperProperties(param)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * 设置用户 Profile（首次设置用 once）
     */
    @Throws(JSONException::class)
    fun initUserProfile(appVersionTime: String, firstOpenTime: String) {
        // The flag reads true when never stored, so the first call on an install writes the
        // profile and then stores false, after which later calls return at once. The channel
        // passed in as appVersionTime fills two profile keys.
        if (!PreferenceStore.getBoolean(StringDecoder.decode("", ""), true)) {
            return
        }
        val param = JSONObject().apply {
            put(StringDecoder.decode("", ""), StringDecoder.decode("", ""))
            put(
                StringDecoder.decode("", ""),
                appVersionTime
            )
            put(StringDecoder.decode("", ""), appVersionTime)
            put(StringDecoder.decode("", ""), firstOpenTime)
            put(StringDecoder.decode("", ""), StringDecoder.decode("", ""))
        }
        // profileSetOnce writes only properties not already set on the user profile, so a repeat
        // after preferences are cleared keeps the first values.
        SensorsDataAPI.sharedInstance().profileSetOnce(param)
        // Stored only after profileSetOnce returns, so if building the JSON throws, the flag stays
        // true and the next init tries again.
        PreferenceStore.putBoolean(StringDecoder.decode("", ""), false) // 设置为非首次设置
        AdLogger.log(TAG, StringDecoder.decode("", ""))
    }

    /**
     * 用户 Profile 首次设置（带防重判断）
     */
    fun setProfileOnce(tag: String, times: Int) {
        // The flag defaults to false and is set to true before the SDK calls, so even when those
        // calls throw into the empty catch, the write is not attempted again on this install.
        if (PreferenceStore.getBoolean(StringDecoder.decode("", ""), false)) {
            return
        }
        PreferenceStore.putBoolean(StringDecoder.decode("", ""), true)
        try {
            SensorsDataAPI.sharedInstance()
                .profileSetOnce(StringDecoder.decode("", ""), tag)
            SensorsDataAPI.sharedInstance()
                .profileSetOnce(StringDecoder.decode("", ""), times)
        } catch (e: Exception) {
        }
    }

    /**
     * 带应用名的统一埋点发送方法
     */
    @Throws(JSONException::class)
    fun trackWithAppName(eventName: String, jsonObject: JSONObject) {
        // Mutates the caller's JSONObject in place and replaces any value already under the
        // app-name key; a JSONException from put propagates to each caller's catch, and the event
        // is tracked only after the name has been added.
        jsonObject.put(StringDecoder.decode("", ""), AppUtils.getAppName())
        SensorsDataAPI.sharedInstance().track(eventName, jsonObject)
    }

    /**
     * Result event; the three positional values have non-null types, so all three keys are always
     * present.
     */
    fun trackResult(price: Int, videoIndex: String, accountType: String) {
        try {
            val param = JSONObject().apply {
                put(StringDecoder.decode("", ""), price)
                put(StringDecoder.decode("", ""), videoIndex)
                put(StringDecoder.decode("", ""), accountType)
            }
            trackWithAppName(EventNames.result(), param)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * Launch event. Three nullable ids fall back to the placeholder before the try, and referIds
     * is added only when non-empty. hasSession is true when SessionStore currently returns a
     * non-empty session id. startNum is compared with -1 exactly: -1 leaves the watermark key out,
     * while any other value, such as -2, is written.
     */
    fun trackLaunch(
        referIds: String?,
        adsIdType: String,
        popupAdvantage: String,
        ambitionTime: String?,
        logInPlatform: Int,
        socialId: String?,
        connectId: String?,
        openId: Int,
        startNum: Int = -1,
        ambitionTime2: Boolean = false
    ) {
        val ambition = ambitionTime ?: TAG_NULL_PLACEHOLDER
        val social = socialId ?: TAG_NULL_PLACEHOLDER
        val connect = connectId ?: TAG_NULL_PLACEHOLDER
        try {
            val param = JSONObject().apply {
                if (!TextUtils.isEmpty(referIds)) {
                    put(EventKeys.pageTitle(), referIds)
                }
                put(EventKeys.sessionAction(), adsIdType)
                put(EventKeys.sourceName(), popupAdvantage)
                put(EventKeys.templateId(), ambition)
                put(EventKeys.templateType(), logInPlatform)
                put(EventKeys.templateName(), social)
                put(EventKeys.categoryName(), connect)
                put(EventKeys.openId(), openId)
                put(EventKeys.launchFlag(), ambitionTime2)
                put(EventKeys.hasSession(), !TextUtils.isEmpty(SessionStore.getSessionId()))
                if (startNum != -1) {
                    put(EventKeys.isWaterMask(), startNum)
                }
            }
            trackWithAppName(StringDecoder.decode("", ""), param)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * isFirstOpen is read from a preference, default true, on each call. Feedback text is attached
     * only when scoreType is 14 and the text is non-empty, so other score types never carry text
     * even when it is passed.
     */
    fun trackRating(scoreNum: Int, scoreType: Int, feedbackText: String? = null) {
        val isFirstOpen = PreferenceStore.getBoolean(StringDecoder.decode("", ""), true)
        try {
            val param = JSONObject().apply {
                put(EventKeys.scoreNum(), scoreNum)
                put(EventKeys.scoreType(), scoreType)
                put(EventKeys.isFirstOpen(), isFirstOpen)
                if (scoreType == 14 && !TextUtils.isEmpty(feedbackText)) {
                    put(EventKeys.feedbackText(), feedbackText)
                }
            }
            trackWithAppName(EventNames.rating(), param)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * One boolean under a decoded key, sent as the toggle event.
     */
    fun trackBoolEvent(isEnabled: Boolean) {
        try {
            val param = JSONObject().apply {
                put(StringDecoder.decode("", ""), isEnabled)
            }
            trackWithAppName(EventNames.toggle(), param)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * Three positional values under decoded keys; all parameters are non-null, so every key is
     * written.
     */
    fun trackTwoStrings(popupProbability: Int, playbackLoop: String, interceptVoice: String) {
        try {
            val param = JSONObject().apply {
                put(StringDecoder.decode("", ""), popupProbability)
                put(StringDecoder.decode("", ""), playbackLoop)
                put(StringDecoder.decode("", ""), interceptVoice)
            }
            trackWithAppName(EventNames.playSetting(), param)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * Writes the same three explore keys as trackPayOrder, but under the EventNames explore event
     * name.
     */
    fun trackValueEvent(explorationMethod: String, explorationValue: String, popupType: Int) {
        try {
            val param = JSONObject().apply {
                put(EventKeys.exploreMethod(), explorationMethod)
                put(EventKeys.exploreValue(), explorationValue)
                put(EventKeys.exploreType(), popupType)
            }
            trackWithAppName(EventNames.exploreValue(), param)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * Three non-null strings are mapped onto the page-title, session-action and source-name keys
     * under a decoded event name.
     */
    fun trackTripleValues(
        explorationMethod: String,
        explorationValue: String,
        explorationMethod2: String
    ) {
        try {
            val param = JSONObject().apply {
                put(EventKeys.pageTitle(), explorationMethod)
                put(EventKeys.sessionAction(), explorationValue)
                put(EventKeys.sourceName(), explorationMethod2)
            }
            trackWithAppName(StringDecoder.decode("", ""), param)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * A null button name becomes the placeholder, so all three keys are always present in the
     * simple-click event.
     */
    fun trackSimpleEvent(btnName: String?, moduleType: Int, videoType: Int) {
        try {
            val name = btnName ?: TAG_NULL_PLACEHOLDER
            val param = JSONObject().apply {
                put(EventKeys.buttonName(), name)
                put(EventKeys.moduleType(), moduleType)
                put(EventKeys.templateType(), videoType)
            }
            trackWithAppName(EventNames.simpleClick(), param)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * Two ints, always written, sent as the page-style event.
     */
    fun trackIntPair(pagePattern: Int, pagePosition: Int) {
        try {
            val param = JSONObject().apply {
                put(EventKeys.pagePattern(), pagePattern)
                put(EventKeys.pagePosition(), pagePosition)
            }
            trackWithAppName(EventNames.pageStyle(), param)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * Five positional values under decoded keys, all non-null, sent as the column event.
     */
    fun trackEventFive(
        columnId: Int,
        columnType: String,
        columnIndex: String,
        objectIndex: Int,
        templateNum: Int
    ) {
        try {
            val param = JSONObject().apply {
                put(StringDecoder.decode("", ""), columnId)
                put(StringDecoder.decode("", ""), columnType)
                put(StringDecoder.decode("", ""), columnIndex)
                put(StringDecoder.decode("", ""), objectIndex)
                put(StringDecoder.decode("", ""), templateNum)
            }
            trackWithAppName(EventNames.column(), param)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * Takes no arguments; it reads permission status from PermissionUtil and PermissionStore when
     * called, so the event reflects the state at that moment.
     */
    fun trackPhoneInfo() {
        try {
            val param = JSONObject().apply {
                put(EventKeys.permissionGranted(), PermissionUtil.isGranted(AppContext.instance))
                put(EventKeys.permissionState(), PermissionStore.getState())
            }
            trackWithAppName(EventNames.permissionState(), param)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }
}
