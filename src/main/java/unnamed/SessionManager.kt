package unnamed

import com.quaronia.finevideo.http.RetrofitHelper
import com.quaronia.finevideo.http.bean.GetConfigRequest
import com.quaronia.finevideo.http.bean.GetConfigResponse
import com.quaronia.finevideo.mvp.model.bean.HttpResult

/**
 * The app's session, begun by the splash once the launch config is in: it counts the session and fetches the
 * server's config for this session, such as the picture the push popup (NicePushActivity) shows.
 */
object SessionManager {
    /** The config key of the push popup's picture. */
    const val NOTICE_IMAGE_KEY = "push_notice_image"

    private const val SESSION_COUNT_KEY = "session_count"
    private const val SESSION_START_KEY = "session_start"

    @Volatile
    private var noticeImageUrl: String? = null

    @JvmStatic
    fun start() {
        PreferenceStore.putInt(SESSION_COUNT_KEY, PreferenceStore.getInt(SESSION_COUNT_KEY) + 1)
        PreferenceStore.putLong(SESSION_START_KEY, System.currentTimeMillis())
        RetrofitHelper.request("", GetConfigRequest(NOTICE_IMAGE_KEY),
            object : ResponseCallback<HttpResult<GetConfigResponse>>() {
                override fun onSuccess(result: HttpResult<GetConfigResponse>) {
                    noticeImageUrl = result.data?.value
                }
            })
    }

    /** The push popup's picture, or null before the config is in or when the server names none. */
    @JvmStatic
    fun getNoticeImageUrl(): String? = noticeImageUrl
}
