package unnamed

import android.content.Context
import android.content.SharedPreferences
import com.quaronia.finevideo.AppContext
import java.io.File

/**
 * The app's channel and the modes it runs in (audit, ad-only, lite, restricted, ...), kept in preferences.
 * A mode is off until the configuration that decides it turns it on.
 */
object AppState {
    private const val PREFS = "app_state"
    private const val KEY_CHANNEL = "channel"
    private const val KEY_SUB_CHANNEL = "sub_channel"
    private const val KEY_AUDIT = "audit_mode"
    private const val KEY_AD_ONLY = "ad_only_mode"
    private const val KEY_LITE = "lite_version"
    private const val KEY_RESTRICTED = "restricted_mode"
    private const val KEY_VIP_HIDDEN = "vip_hidden"
    private const val KEY_FREE = "free_mode"
    private const val KEY_LOGIN_REQUIRED = "login_required"
    private const val KEY_TEST_SWITCH = "test_switch"
    private const val KEY_MINI_PREVIEW = "mini_preview"

    private val prefs: SharedPreferences
        get() = AppContext.instance.getSharedPreferences(PREFS, Context.MODE_PRIVATE)

    /** The channel the app reports and opens agreements for. */
    @JvmStatic
    var channel: String
        get() = prefs.getString(KEY_CHANNEL, null).orEmpty()
        set(value) = prefs.edit().putString(KEY_CHANNEL, value).apply()

    @JvmStatic
    var subChannel: String?
        get() = prefs.getString(KEY_SUB_CHANNEL, null)
        set(value) = prefs.edit().putString(KEY_SUB_CHANNEL, value).apply()

    /** The channel written into the installed APK's signing block, or "" when it has none. */
    @JvmStatic
    fun getDefaultChannel(context: Context): String =
        ChannelReader.readChannelInfo(File(context.applicationInfo.sourceDir))?.channel.orEmpty()

    @JvmStatic
    fun isAuditMode(): Boolean = prefs.getBoolean(KEY_AUDIT, false)

    @JvmStatic
    fun isAdOnlyMode(): Boolean = prefs.getBoolean(KEY_AD_ONLY, false)

    @JvmStatic
    fun isLiteVersion(): Boolean = prefs.getBoolean(KEY_LITE, false)

    @JvmStatic
    fun isRestrictedMode(): Boolean = prefs.getBoolean(KEY_RESTRICTED, false)

    @JvmStatic
    fun isVipHidden(): Boolean = prefs.getBoolean(KEY_VIP_HIDDEN, false)

    @JvmStatic
    fun isFreeMode(): Boolean = prefs.getBoolean(KEY_FREE, false)

    @JvmStatic
    fun isLoginRequired(): Boolean = prefs.getBoolean(KEY_LOGIN_REQUIRED, false)

    @JvmStatic
    fun isTestSwitchOn(): Boolean = prefs.getBoolean(KEY_TEST_SWITCH, false)

    @JvmStatic
    fun isMiniPreview(): Boolean = prefs.getBoolean(KEY_MINI_PREVIEW, false)
}
