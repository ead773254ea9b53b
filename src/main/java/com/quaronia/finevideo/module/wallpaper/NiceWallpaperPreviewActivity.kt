/*
 * Shows a full-screen preview of a wallpaper source over a clock and date overlay, either as a
 * muted looping video on a TextureView or as a still image. The bottom button runs a VIP check
 * and, on success, sets an OK result and finishes; otherwise it opens VipActivity, and an unlock
 * returned from there clicks the button again. The MediaPlayer is created lazily and set up in
 * loadPreview. It is prepared only once the texture surface exists, and it is then driven by a
 * lifecycle observer that ignores resume and pause until videoReady is set and releases the player
 * on destroy.
 */
package com.quaronia.finevideo.module.wallpaper

import android.app.Activity
import android.content.Intent
import android.graphics.SurfaceTexture
import android.media.AudioAttributes
import android.media.AudioManager
import android.media.MediaPlayer
import android.view.Surface
import android.view.TextureView
import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import com.blankj.utilcode.util.TimeUtils
import com.quaronia.finevideo.base.BaseVBActivity
import com.quaronia.finevideo.databinding.ActivityNiceWallpaperPreviewBinding
import com.quaronia.finevideo.ui.activity.VipActivity
import java.io.IOException
import unnamed.AdLogger
import unnamed.BooleanCallback
import unnamed.FontViewHelper
import unnamed.ImageLoader
import unnamed.ResultHelper
import unnamed.StringDecoder
import unnamed.ToastHelper
import unnamed.TrackManager
import unnamed.UserVipManager
import unnamed.VipRequestManager

class NiceWallpaperPreviewActivity : BaseVBActivity<ActivityNiceWallpaperPreviewBinding, NiceWallpaperPreviewVM>() {

    companion object {
        val EXTRA_SOURCE_PATH = StringDecoder.decode("", "")
        val EXTRA_FREE_PREVIEW = StringDecoder.decode("", "")
        /**
         * Request code for VipActivity, kept apart from 1003 so onActivityResult can tell the two
         * flows apart.
         */
        const val REQUEST_CODE_VIP = 1004

        /**
         * Starts this screen for a result under request code 1003, carrying the path and flag as
         * intent extras.
         */
        fun launch(activity: Activity, sourcePath: String, disableFreePreview: Boolean = false) {
            activity.startActivityForResult(
                Intent(activity, NiceWallpaperPreviewActivity::class.java)
                    .putExtra(EXTRA_SOURCE_PATH, sourcePath)
                    .putExtra(EXTRA_FREE_PREVIEW, disableFreePreview),
                1003
            )
        }
    }

    /**
     * Lazy, so an image-only preview never creates a player; the audio attributes are applied
     * before any data source is set or the player is prepared.
     */
    private val mediaPlayer by lazy {
        MediaPlayer().apply {
            setAudioAttributes(
                AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_MEDIA)
                    .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                    .setLegacyStreamType(AudioManager.STREAM_SYSTEM)
                    .build()
            )
        }
    }

    /**
     * Registered in loadPreview only for video sources, so image previews get no lifecycle-driven
     * player calls.
     */
    private val playerLifecycleObserver by lazy {
        LifecycleEventObserver { _, event ->
            when (event) {
                Lifecycle.Event.ON_RESUME -> {
                    // Calling start on a player that is not prepared would throw
                    // IllegalStateException, so resume events are ignored until then.
                    if (!videoReady) return@LifecycleEventObserver
                    if (!mediaPlayer.isPlaying) mediaPlayer.start()
                }

                Lifecycle.Event.ON_PAUSE -> {
                    if (!videoReady) return@LifecycleEventObserver
                    if (mediaPlayer.isPlaying) mediaPlayer.pause()
                }

                // Release is not gated on videoReady, so a player that was configured but never
                // prepared is still freed.
                Lifecycle.Event.ON_DESTROY -> mediaPlayer.release()

                else -> {}
            }
        }
    }

    // Set once the player is prepared; resume/pause events are ignored before that.
    private var videoReady = false
    /**
     * Never null: a missing extra becomes an empty string.
     */
    private var sourcePath = ""

    override fun trackPageView() {
        super.trackPageView()
        TrackManager.track(StringDecoder.decode("", ""), StringDecoder.decode("", ""), null, null, TrackManager.pageName)
    }

    override fun initView() {
        TrackManager.trackPageShow(StringDecoder.decode("", ""), "", title = TrackManager.pageName)
        // Read before loadPreview and the click handler, because both of them use it.
        sourcePath = intent.getStringExtra(EXTRA_SOURCE_PATH).orEmpty()
        binding.ivBack.setOnClickListener {
            TrackManager.track(StringDecoder.decode("", ""), StringDecoder.decode("", ""), null, null, TrackManager.pageName)
            finish()
        }

        val clockText = binding.tvClock
        FontViewHelper.applyFont(clockText.context, clockText, false, StringDecoder.decode("", ""))
        // Set once when the view is built; the clock does not tick afterwards.
        clockText.text = TimeUtils.getNowString(TimeUtils.getSafeDateFormat(StringDecoder.decode("", "")))

        val dateText = binding.tvDate
        // The weekday name is appended to the date pattern and shows up in the formatted date
        // text.
        val week = TimeUtils.getChineseWeek(System.currentTimeMillis())
        dateText.text = TimeUtils.getNowString(TimeUtils.getSafeDateFormat(StringDecoder.decode("", "") + week))

        binding.clBtnBottom.setOnClickListener {
            // An active VIP or a flag returned by VipActivity leads to checkVip, whose boolean is
            // passed to finishWithResult.
            if (UserVipManager.isVipActive() || viewModel.isUnlocked) {
                VipRequestManager.instance.checkVip(sourcePath, true, this, object : BooleanCallback {
                    override fun onResult(hasVip: Boolean) {
                        finishWithResult(hasVip)
                    }
                })
            } else {
                // Not unlocked: opens VipActivity, and its answer comes back through the
                // REQUEST_CODE_VIP branch of onActivityResult.
                VipActivity.launch(
                    this, sourcePath, REQUEST_CODE_VIP,
                    position = ""
                )
                TrackManager.track(
                    StringDecoder.decode("", ""),
                    StringDecoder.decode("", ""),
                    null,
                    null,
                    TrackManager.pageName
                )
            }
        }
        // setDataSource can throw IOException; the error is caught so the screen stays open and
        // only shows a toast, posted to the root view's queue.
        try {
            loadPreview()
        } catch (e: Exception) {
            e.printStackTrace()
            binding.root.post {
                ToastHelper.show(StringDecoder.decode("", ""), this@NiceWallpaperPreviewActivity)
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            // When ResultHelper asks for a refresh, permission is queried again instead of relying
            // on resultCode.
            1003 -> {
                if (ResultHelper.isRefreshRequired()) {
                    finishWithResult(VipRequestManager.instance.hasPermission(this))
                } else {
                    finishWithResult(resultCode == Activity.RESULT_OK)
                }
            }

            REQUEST_CODE_VIP -> {
                if (resultCode == Activity.RESULT_OK) {
                    viewModel.isUnlocked =
                        data?.getBooleanExtra(StringDecoder.decode("", ""), false) ?: false
                    // Re-enters the click handler. Because isUnlocked is now true, it takes the
                    // checkVip path rather than reopening VipActivity, so it does not loop.
                    if (viewModel.isUnlocked) binding.clBtnBottom.performClick()
                }
            }
        }
        // Runs for every request code, including ones no branch handles.
        AdLogger.log(
            StringDecoder.decode("", ""),
            StringDecoder.decode("", "") + requestCode + StringDecoder.decode("", "") + resultCode
        )
    }

    /**
     * Updates the button label once VIP is active, for example after returning from VipActivity;
     * the comparison skips a redundant set.
     */
    override fun onResume() {
        super.onResume()
        val text = StringDecoder.decode("", "")
        if (UserVipManager.isVipActive() && binding.tvBtnBottom.text != text) {
            binding.tvBtnBottom.text = text
        }
    }

    @Throws(IOException::class)
    private fun loadPreview() {
        // Non-video sources hide the texture view and return before mediaPlayer is touched, so the
        // lazy player is never created.
        if (!viewModel.isVideo(sourcePath)) {
            binding.viewFullTexture.visibility = View.GONE
            ImageLoader.loadPlaceholderImage(this, sourcePath, binding.ivPreview)
            return
        }
        mediaPlayer.apply {
            isLooping = true
            setVolume(0f, 0f)
            // The observer is added before setDataSource, so it is already registered and will
            // release the player on destroy even if setDataSource throws.
            lifecycle.addObserver(playerLifecycleObserver)
            setDataSource(sourcePath)
            // Passes the video's pixel size to the custom texture view's setVideoSize, posted to
            // the view's queue.
            setOnVideoSizeChangedListener { _, width, height ->
                binding.viewFullTexture.post {
                    binding.viewFullTexture.setVideoSize(width, height)
                }
            }
        }
        binding.viewFullTexture.surfaceTextureListener =
            object : TextureView.SurfaceTextureListener {

                // Preparation waits for this callback so the player has a surface to render into
                // when it starts.
                override fun onSurfaceTextureAvailable(
                    surface: SurfaceTexture,
                    width: Int,
                    height: Int
                ) {
                    mediaPlayer.apply {
                        this.setSurface(Surface(surface))
                        prepareAsync()
                        // prepareAsync returns immediately and the prepared callback arrives
                        // later, so registering the listener after the call still catches it.
                        this.setOnPreparedListener {
                            // Opens the lifecycle gate, so resume and pause now control playback.
                            videoReady = true
                            start()
                        }
                    }
                }

                override fun onSurfaceTextureSizeChanged(
                    surface: SurfaceTexture,
                    width: Int,
                    height: Int
                ) {
                }

                // Returning true lets the TextureView release the SurfaceTexture itself.
                override fun onSurfaceTextureDestroyed(surface: SurfaceTexture): Boolean = true

                override fun onSurfaceTextureUpdated(surface: SurfaceTexture) {}

            }
    }

    /**
     * On true, shows a toast, returns RESULT_OK with the unlock flag and finishes; on false, shows
     * only a toast and the screen stays open.
     */
    private fun finishWithResult(hasVip: Boolean) {
        if (hasVip) {
            ToastHelper.show(StringDecoder.decode("", ""), this)
            TrackManager.trackEvent(StringDecoder.decode("", ""))
            setResult(
                Activity.RESULT_OK,
                Intent().putExtra(StringDecoder.decode("", ""), viewModel.isUnlocked)
            )
            finish()
        } else {
            ToastHelper.show(StringDecoder.decode("", ""), this)
        }
    }

    override fun initData() {}

    override fun observeViewModel() {}
}
