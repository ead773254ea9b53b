package unnamed

import com.quaronia.finevideo.http.RetrofitHelper
import com.quaronia.finevideo.http.header.BaseRequestData
import com.quaronia.finevideo.module.sign.bean.SignConfig
import com.quaronia.finevideo.mvp.model.bean.HttpResult

/**
 * The daily sign-in campaign's config as the server last gave it (days signed, each day's reward, whether the
 * campaign runs), kept by [SignConfigManager], where the sign-in dialogs update it. The first read asks the server.
 */
object SignConfigStore {
    @Volatile
    private var requested = false

    @JvmStatic
    fun current(): SignConfig? {
        if (!requested) refresh()
        return SignConfigManager.getConfig()
    }

    /** The cash sign-in campaign runs (its status is on). */
    @JvmStatic
    fun isCashEnabled(): Boolean = current()?.activityStatus == 1

    private fun refresh() {
        requested = true
        RetrofitHelper.request("", BaseRequestData(), object : ResponseCallback<HttpResult<SignConfig>>() {
            override fun onSuccess(result: HttpResult<SignConfig>) {
                result.data?.let { SignConfigManager.saveConfig(it) }
            }
        }, { requested = false })
    }
}
