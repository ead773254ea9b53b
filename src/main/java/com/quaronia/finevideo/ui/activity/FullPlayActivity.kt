/*
 * Plays one video full screen, either a locally stored uploaded file or a remote video that needs
 * play authorization from the server. initData sets up the player for full-screen mode, then reads
 * three intent extras. With no path extra it looks up a stored UploadVideo by vid and plays its
 * file; otherwise it requests authorization and passes the result to the player. The request's
 * Disposable is kept so onDestroy can cancel it before the player is released.
 */
package com.quaronia.finevideo.ui.activity

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import com.aliyun.vodplayer.media.AliyunPlayAuth
import com.gyf.barlibrary.ImmersionBar
import com.quaronia.finevideo.R
import com.quaronia.finevideo.base.BaseActivity
import com.quaronia.finevideo.http.RetrofitHelper
import com.quaronia.finevideo.http.bean.PlayRequest
import com.quaronia.finevideo.http.bean.PlayResponse
import com.quaronia.finevideo.mvp.model.bean.HttpResult
import com.quaronia.finevideo.mvp.model.db.UploadVideo
import com.quaronia.finevideo.ui.widget.paly.DesPlayView
import com.quaronia.finevideo.utils.FileUtils
import io.reactivex.disposables.Disposable
import kotlinx.android.synthetic.main.actvity_full_start.*
import org.litepal.LitePal
import unnamed.ResponseCallback
import unnamed.StringDecoder

class FullPlayActivity : BaseActivity(){

    /**
     * Holds the authorization request; it stays null when the local-lookup branch runs.
     */
    var disposable: Disposable? = null

    override fun onDestroy() {
        disposable?.let {
            if(it.isDisposed.not()) {
                it.dispose()
            }
        }
        // Cancelling first keeps a late onSuccess from calling setAuth on a released player.
        video_view.release()
        super.onDestroy()
    }

    override fun onPause() {
        video_view.pausePlay()
        super.onPause()
    }

    override fun initData(savedInstanceState: Bundle?) {
        // Caching and autoplay are set before either branch starts playback, so both local and
        // remote play use them.
        video_view.enableCache(true, FileUtils.cacheDir(), 60 * 60, 50)
        video_view.autoPlay = true

        val localPath = intent.getStringExtra(StringDecoder.decode("", ""))
        val coverPath = intent.getStringExtra(StringDecoder.decode("", ""))
        val vid = intent.getStringExtra(StringDecoder.decode("", ""))

        // Tapping the top view closes the activity, since there is no smaller screen mode to
        // return to.
        video_view.mDesTopView?.setClickListener { finish() }
        video_view.mCurrentScreenMode = DesPlayView.ScreenMode.Full
        // The full-screen toggle is hidden because the view is already fixed in Full mode.
        video_view.mBottomView?.mFullStateBtn?.visibility = View.GONE
        video_view.mBottomProgress?.visibility = View.GONE
        video_view.mBottomView?.visibility = View.VISIBLE
        video_view.mDesTopView?.setTopBarVisible(false)
        video_view.coverUrl = coverPath
        if (localPath == null) {
            // No path given: look the video up among the uploaded ones stored locally
            if (!TextUtils.isEmpty(vid)) {
                val localData = LitePal.where(StringDecoder.decode("", ""), vid).find(UploadVideo::class.java)
                // Only the first matching row is used; no match shows a toast and closes the
                // screen.
                if(localData.isNotEmpty()) {
                    val localDataPath = localData[0].filePath
                    video_view.playLocal(localDataPath)
                }else{
                    showToast(R.string.toast_video_no_upload)
                    finish()
                }
            }
        } else {
            disposable = RetrofitHelper.request(StringDecoder.decode("", ""),
                PlayRequest(localPath, vid, 2),
                object : ResponseCallback<HttpResult<PlayResponse>>() {
                    override fun onSuccess(response: HttpResult<PlayResponse>) {
                        val authBuilder = AliyunPlayAuth.AliyunPlayAuthBuilder()
                        // The vid comes from the response's metadata, not from the intent extra.
                        authBuilder.setVid(response.data.videoMeta.videoId)
                        authBuilder.setPlayAuth(response.data.playAuth)
                        video_view.setAuth(authBuilder.build())
                    }
                })
        }
    }

    companion object {
        @JvmField
        val tag = StringDecoder.decode("", "")
    }

    override fun initImmersionBar() {
        ImmersionBar.with(this).reset().flymeOSStatusBarFontColor(R.color.white).statusBarDarkFont(false, 0.2f)
            .init()
    }

    override fun getLayoutId(): Int = R.layout.actvity_full_start

    /**
     * These supply this screen's analytics event id and title; there is no extra data.
     */
    override fun getSensorEventId(): String? = getString(R.string.sensor_event_id_my_play_full)
    override fun getSensorTitle(): String? = getString(R.string.sensor_title_my_play_full)
    override fun getSensorExtra(): String? = null
}
