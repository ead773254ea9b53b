package unnamed

import android.app.Activity
import android.app.AlertDialog
import android.app.Application
import android.content.Context
import android.content.Intent
import android.content.pm.ApplicationInfo
import com.quaronia.finevideo.AppContext
import com.quaronia.finevideo.R
import com.quaronia.finevideo.http.RetrofitHelper
import com.quaronia.finevideo.http.header.BaseRequestData
import com.quaronia.finevideo.mvp.model.bean.HttpResult
import com.quaronia.finevideo.ui.activity.CommonWebActivity
import io.reactivex.functions.Consumer

/**
 * The environment the app runs in: debug build or not, the server it talks to (the system property
 * [SERVER_PROPERTY] points it at a server of its own, such as the local test server: that is the test environment),
 * the launch config (channel) that the server hands out, the privacy dialog and the in-app purchase function.
 */
object EnvConfig {
    const val SERVER_PROPERTY = "finevideo.server"

    private const val PRIVACY_PENDING_KEY = "privacy_dialog_pending"

    private val values = HashMap<Int, String>()

    private var config: Config? = null

    /** The launch config: the channel the app was installed from, and whether this install is free of ads. */
    class Config(val channel: String?, val subChannel: String?, val adFreeMode: Int)

    class ConfigRequest(val type: Int) : BaseRequestData()

    fun isDebug(): Boolean = AppContext.instance.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE != 0

    fun isTestEnv(): Boolean = System.getProperty(SERVER_PROPERTY) != null

    /** The scheme, host and port requests go to. */
    fun getServerHost(): String = System.getProperty(SERVER_PROPERTY) ?: ApiConfig.getHostUrl()

    fun isAdFreeMode(): Boolean = config?.adFreeMode == 1

    /** The HeyTap push SDK's log switch, on in debug builds. */
    fun getPushSecret(): Boolean = isDebug()

    fun put(key: Int, value: String) {
        values[key] = value
    }

    /** Fetches the launch config of [type]; [callback] gets it, or null when the request fails. */
    fun fetchConfig(type: Int, callback: (Config?) -> Unit) {
        RetrofitHelper.request("", ConfigRequest(type), object : ResponseCallback<HttpResult<Config>>() {
            override fun onSuccess(result: HttpResult<Config>) {
                config = result.data
                ChannelConfig.instance.channel = result.data.channel.orEmpty()
                callback(result.data)
            }
        }, Consumer { callback(null) })
    }

    /**
     * Asks for the user's agreement to the privacy terms. Agreeing calls onAgree; the first refusal asks again, the
     * second closes the page.
     */
    fun showPrivacyDialog(activity: Activity, callback: PrivacyCallback) {
        showPrivacyDialog(activity, callback, false)
    }

    private fun showPrivacyDialog(activity: Activity, callback: PrivacyCallback, refusedOnce: Boolean) {
        AlertDialog.Builder(activity)
            .setTitle(R.string.privacy_title_http)
            .setMessage(if (refusedOnce) R.string.privacy_again_http else R.string.privacy_message_http)
            .setCancelable(false)
            .setPositiveButton(R.string.privacy_agree_http) { _, _ ->
                callback.onAction(0)
                callback.onAgree()
            }
            .setNegativeButton(R.string.privacy_refuse_http) { _, _ ->
                if (refusedOnce) {
                    callback.onAction(2)
                    activity.finish()
                } else {
                    callback.onAction(1)
                    showPrivacyDialog(activity, callback, true)
                }
            }
            .show()
    }

    /** Records whether the privacy dialog still has to be shown at the next launch. */
    fun setPrivacyDialogPending(application: Application, pending: Boolean) {
        PreferenceStore.putBoolean(PRIVACY_PENDING_KEY, pending)
    }

    /** Opens the web help page (the online service desk) of the environment the app runs in. */
    fun openWebPage(activity: Activity) {
        openInWebPage(activity, if (isTestEnv()) ApiConfig.testNiceWebimUrl else ApiConfig.niceWebimUrl)
    }

    /**
     * Opens the account-cancellation page: the agreements frontend's type-12 page for the app's channel (the one
     * agreement page that no other screen opens), in the app's web page.
     */
    fun openAccountCancellation(activity: Activity) {
        openInWebPage(activity, ApiConfig.agreementType12Url(AppState.channel))
    }

    /** Opens [url] in the app's web page; from outside a page, in a new task. */
    fun openInWebPage(context: Context, url: String) {
        val intent = Intent(context, CommonWebActivity::class.java).putExtra(StringDecoder.decode("", ""), url)
        if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }
}
