package unnamed

import android.app.Activity
import com.quaronia.finevideo.http.RetrofitHelper
import com.quaronia.finevideo.http.bean.LoginResponse
import com.quaronia.finevideo.http.bean.UserDeRequest
import com.quaronia.finevideo.mvp.model.bean.HttpResult
import io.reactivex.functions.Consumer

/**
 * Checks that the user may use a VIP material (such as a picture to be set as wallpaper): the user must be a VIP
 * member. The check can first ask the server for the user's current state, so that a purchase just made counts.
 */
class VipRequestManager private constructor() {

    /** Whether the user is a VIP member by what the app knows now. */
    fun hasPermission(activity: Activity): Boolean = UserVipManager.isVipActive()

    /**
     * Answers [callback] (on the main thread) whether the user may use the material at [path]; with [refresh] the
     * user's state is asked of the server first (an unanswered request leaves the state the app knows).
     */
    fun checkVip(path: String, refresh: Boolean, activity: Activity, callback: BooleanCallback) {
        AdLogger.info(TAG, "vip check for $path")
        val userId = UserVipManager.getUserId()
        if (!refresh || userId.isNullOrEmpty()) {
            callback.onResult(hasPermission(activity))
            return
        }
        RetrofitHelper.request("", UserDeRequest(userId), object : ResponseCallback<HttpResult<LoginResponse>>() {
            override fun onSuccess(result: HttpResult<LoginResponse>) {
                UserVipManager.saveLoginResponse(result.data)
                callback.onResult(hasPermission(activity))
            }
        }, Consumer { callback.onResult(hasPermission(activity)) })
    }

    companion object {
        private const val TAG = "VipRequestManager"

        @JvmStatic
        val instance = VipRequestManager()
    }
}
