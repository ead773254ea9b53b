/*
 * Moves one shared video player view between list item containers and starts playback there. When
 * an item asks to play, the player is pulled out of its old container and released, attached to
 * the new one, and a play authorization is requested; the response starts playback. Calls share
 * the player view, the position holding it, the item view it hides and the pending request.
 * Helpers report the distance between the first visible and first fully visible items for grid and
 * staggered layouts.
 */
package unnamed

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager

import com.aliyun.vodplayer.media.AliyunPlayAuth
import com.aliyun.vodplayer.media.IAliyunVodPlayer
import com.quaronia.finevideo.http.RetrofitHelper
import com.quaronia.finevideo.http.bean.PlayRequest
import com.quaronia.finevideo.http.bean.PlayResponse
import com.quaronia.finevideo.mvp.model.bean.HttpResult
import com.quaronia.finevideo.ui.widget.paly.HomeListPlayView
import com.quaronia.finevideo.utils.FileUtils
import com.bralerel.effect.R

import io.reactivex.disposables.Disposable

class VideoPagerController(activity: Context?) {
    /**
     * The single player instance; it is re-parented rather than created per item, and stays null
     * if inflation returns null.
     */
    var playView: HomeListPlayView? = null
    val context: Context? = activity
    val tag = "VideoPager"
    var requestDisposable: Disposable? = null
    /**
     * Position holding the player; -1 means none and makes the next playVideo call take the attach
     * branch.
     */
    var currentPosition: Int = -1
    var currPlayView: View? = null

    init {
        createPlayView()
    }

    /**
     * Returns first fully visible minus first visible position, 0 when both are 0, and null
     * otherwise or when the layout manager is not a GridLayoutManager. Example: 3 and 4 give 1.
     */
    fun getFirstItemOffset(recyclerView: RecyclerView): Int? {
        if (playView == null) {
            createPlayView()
        }
        var offset: Int? = null
        try {
            var lastCompleteVisible =
                (recyclerView.layoutManager as GridLayoutManager).findFirstCompletelyVisibleItemPosition()
            var lastVisible =
                (recyclerView.layoutManager as GridLayoutManager).findFirstVisibleItemPosition()
            if (lastCompleteVisible == 0 && lastCompleteVisible == 0 && lastVisible == 0 && lastVisible == 0) {
                offset = 0
            } else if (lastCompleteVisible > 0 || lastCompleteVisible > 0) {
                offset = lastCompleteVisible - lastVisible
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }
        return offset
    }

    /**
     * Last visible position plus one, or null when the layout manager is not a GridLayoutManager.
     */
    fun getLastVisiblePosition(recyclerView: RecyclerView): Int? {
        var lastVisible: Int? = null
        try {
            lastVisible =
                (recyclerView.layoutManager as GridLayoutManager).findLastVisibleItemPosition() + 1
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return lastVisible
    }

    fun createPlayView() {
        var videoView: HomeListPlayView =
            View.inflate(context, R.layout.layout_videos_pager, null) as HomeListPlayView?
                ?: return
        videoView.setPlayingCache(
            true,
            FileUtils.getVideoCacheDir(), 3600, 50L
        )
        videoView.setVideoScalingMode(IAliyunVodPlayer.VideoScalingMode.VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING)
        playView = videoView
    }


    fun playVideo(
        frameLayout: FrameLayout,
        childAdapterPosition: Int,
        vid: String?,
        id: String?,
        imgUrl: String?,
        currPlayView: View?
    ): Boolean {
        if (vid == null) {
            return false
        }
        if (playView == null) {
            createPlayView()
        }

        // A new position tears down the old container, shows its hidden view again, then puts the
        // player into frameLayout and requests authorization.
        if (currentPosition != childAdapterPosition) {
            (playView?.parent as ViewGroup?)?.let {
                releasePlayer()
                it.visibility = View.GONE
                it.removeAllViews()
                // Here this.currPlayView is the previous item's view; the parameter of the same
                // name is the new item's view, hidden below.
                this.currPlayView?.visibility = View.VISIBLE
            }
            frameLayout.removeAllViews()
            frameLayout.addView(playView)
            loadPlayAuth(vid, imgUrl, id)
            frameLayout.visibility = View.VISIBLE
            currentPosition = childAdapterPosition
            currPlayView?.visibility = View.GONE
            this.currPlayView = currPlayView
            return true
        } else {
            Logger.log("相同的位置")
            if (playView != null) {
                playView?.isPlaying()?.let {
                    if (!it) {
                        // Not playing: clearing currentPosition makes the recursive call restart
                        // playback through the attach branch, though this call still returns
                        // false.
                        currentPosition = -1

                        playVideo(frameLayout, childAdapterPosition, vid, id, imgUrl, currPlayView)
                        Logger.log("暂停状态，继续播放")
                    }
                }
            }
        }
        return false
    }

    fun loadPlayAuth(vid: String?, imageUrl: String?, videoId: String?) {
        if (vid == null) {
            return
        }
        // Disposing a pending request stops an older response from starting a video after a newer
        // one was requested.
        requestDisposable?.let {
            if (!it.isDisposed) {
                it.dispose()
                Logger.log("!!!!!dispose")
            }
        }
        imageUrl?.let {
            playView?.setCoverUrl(it)
        }

        requestDisposable = RetrofitHelper.request(
            "media-service/api/alivod/play_auth/get",
            PlayRequest(vid, videoId, 1),
            object : ResponseCallback<HttpResult<PlayResponse>>() {
                // Builds the authorization from the response's video id and play auth, then starts
                // playback automatically.
                override fun onSuccess(data: HttpResult<PlayResponse>) {
                    val auth = AliyunPlayAuth.AliyunPlayAuthBuilder()
                    auth.setVid(data.data.videoMeta.videoId)
                    auth.setPlayAuth(data.data.playAuth)
                    playView?.let {
                        it.setAutoPlay(true)
                        it.playWithAuth(auth.build())
                    }
                }
            }
        )
    }

    /**
     * Same teardown as a position change in playVideo; currentPosition is kept, so a later
     * playVideo there takes the same-position branch.
     */
    fun detachPlayView() {
        (playView?.parent as ViewGroup?)?.let {
            releasePlayer()
            it.visibility = View.GONE
            it.removeAllViews()
            currPlayView?.visibility = View.VISIBLE
        }
    }

    fun releasePlayer() {
        requestDisposable?.dispose()
        playView?.release()
    }


    /**
     * Indexes spans 0 and 1, so a layout with fewer spans throws, which is caught and gives null.
     */
    fun getStaggeredFirstItemOffset(recyclerView: RecyclerView): Int? {
        if (playView == null) {
            createPlayView()
        }
        var offset: Int? = null
        try {
            var completeVisible =
                (recyclerView.layoutManager as StaggeredGridLayoutManager).findFirstCompletelyVisibleItemPositions(
                    null
                )
            var visible =
                (recyclerView.layoutManager as StaggeredGridLayoutManager).findFirstVisibleItemPositions(
                    null
                )
            // Swap idiom: apply stores the old first value at index 1 and returns the old second,
            // so index 0 holds the smaller.
            if (visible[0] > visible[1]) {
                visible[0] = visible[1].apply { visible[1] = visible[0] }
            }
            if (completeVisible[0] > completeVisible[1]) {
                completeVisible[0] = completeVisible[1].apply { completeVisible[1] = completeVisible[0] }
            }
            // All zero gives 1; otherwise the first span with a fully visible position above 0
            // decides, e.g. visible [2,3] and fully visible [4,5] give 2.
            if (completeVisible[0] == 0 && completeVisible[1] == 0 && visible[0] == 0 && visible[1] == 0) {
                offset = 1
            } else if (completeVisible[0] > 0) {
                offset = completeVisible[0] - visible[0]
            } else if (completeVisible[1] > 0) {
                offset = completeVisible[1] - visible[1]
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }
        return offset
    }
}
