/*
 * Runs a camera screen that captures a face photo, has it checked, and returns it to the caller.
 * Each shot is written to a cache file and handed to the view model for compression. Its
 * faceResult then switches the screen between the live preview panel and the confirm panel.
 * Confirming shows a spinning loader and asks the view model to check the face. checkResult then
 * either finishes with the file after a one-second pause or shows a no-face dialog. Each step logs
 * an event, but only when TrackManager.trackInfo is set.
 */
package com.quaronia.finevideo.module.camera

import android.animation.Animator
import android.animation.ObjectAnimator
import android.app.Activity
import android.content.Intent
import android.graphics.BitmapFactory
import android.view.View
import android.view.animation.LinearInterpolator
import androidx.fragment.app.Fragment
import com.gyf.barlibrary.ImmersionBar
import com.quaronia.finevideo.base.BaseVBActivity
import com.quaronia.finevideo.databinding.ActivityFaceCameraBinding
import com.quaronia.finevideo.module.camera.dialog.NoFaceDetectedDialog
import com.quaronia.finevideo.module.camera.vm.FaceCameraVM
import com.quaronia.finevideo.mvp.model.bean.LocalFile
import com.otaliastudios.cameraview.PictureResult
import com.otaliastudios.cameraview.controls.Facing
import com.otaliastudios.cameraview.controls.Mode
import java.io.File
import unnamed.CameraEventListener
import unnamed.StringDecoder
import unnamed.StringUtils2
import unnamed.TrackManager

/**
 * 拍摄纯人脸总体
 */
class FaceCameraActivity : BaseVBActivity<ActivityFaceCameraBinding, FaceCameraVM>(),
    View.OnClickListener {
    /**
     * Null until initLoadingAnimator runs from initData. setLoading uses safe calls, so before
     * then it only toggles the panel's visibility.
     */
    private var loadingAnimator: Animator? = null
    /**
     * Every capture is written under this one name in cacheDir, so each new shot overwrites the
     * previous file.
     */
    private val cacheFileName: String = StringDecoder.decode(
        base64 = "",
        secretKeyString = ""
    )

    companion object Launcher {
        private const val REQ_CODE = 0x412
        private val EXTRA_AUTO_START = StringDecoder.decode(
            base64 = "",
            secretKeyString = ""
        )

        // Starts the screen for a result through the fragment's host activity with REQ_CODE, so
        // the result is delivered to that activity. If the fragment has no activity, nothing is
        // launched.
        fun launch(fragment: Fragment, autoStart: Boolean = true) {
            Intent().also { intent ->
                intent.putExtra(
                    StringDecoder.decode(
                        base64 = "",
                        secretKeyString = ""
                    ), autoStart
                )
                fragment.activity?.let { activity ->
                    intent.setClass(activity, FaceCameraActivity::class.java)
                    activity.startActivityForResult(intent, REQ_CODE)
                }
            }
        }
    }

    override fun initStatusBar() {
        ImmersionBar.with(this)
            .flymeOSStatusBarFontColor(com.quaronia.finevideo.R.color.white)
            .statusBarDarkFont(false)
            .transparentStatusBar()
            .keyboardEnable(true)
            .init()
    }

    override fun initData() {
        // A missing extra reads as true, the same as the default that launch uses.
        viewModel.historyEnabled = intent.getBooleanExtra(EXTRA_AUTO_START, true)
        initLoadingAnimator()
        TrackManager.trackInfo?.let {
            TrackManager.trackEvent(
                StringDecoder.decode(
                    base64 = "",
                    secretKeyString = ""
                ),
                it,
                null
            )
        }
    }

    override fun initListener() {
        binding.run {
            ivBack.setOnClickListener(this@FaceCameraActivity)
            ivShoot.setOnClickListener(this@FaceCameraActivity)
            ivOverturn.setOnClickListener(this@FaceCameraActivity)
            ivChange.setOnClickListener(this@FaceCameraActivity)
            ivConfirm.setOnClickListener(this@FaceCameraActivity)

            pvPreview.setLifecycleOwner(this@FaceCameraActivity)
            pvPreview.addCameraListener(object : CameraEventListener() {
                override fun onPictureResult(result: PictureResult) {
                    super.onPictureResult(result)
                    val file = File(this@FaceCameraActivity.cacheDir, cacheFileName)
                    // toFile reports back through the callback and may hand over null. A null file
                    // is ignored and no compression starts.
                    result.toFile(file) {
                        onPictureTaken(it)
                    }
                }

                private fun onPictureTaken(file: File?) {
                    file?.let {
                        viewModel.compressFile(it)
                    }
                }
            })

        }
        // True means a compressed image is ready at viewModel.imagePath; it is decoded into the
        // confirm panel. False returns to the live preview.
        viewModel.faceResult.observe(this) {
            if (it) {
                binding.run {
                    ivImagePreview.setImageBitmap(
                        BitmapFactory.decodeFile(
                            viewModel.imagePath
                        )
                    )
                    clConfirm.visibility = View.VISIBLE
                    clPreview.visibility = View.GONE
                }
            } else {
                binding.run {
                    clPreview.visibility = View.VISIBLE
                    clConfirm.visibility = View.GONE
                }
            }
        }
        viewModel.checkResult.observe(this) {
            if (it.isSuccess()) {
                TrackManager.trackInfo?.let { it1 ->
                    TrackManager.trackEvent(
                        StringDecoder.decode(
                            base64 = "",
                            secretKeyString = ""
                        ),
                        it1,
                        null
                    )
                }
                // The loader is stopped and its rotation is reset to 0 so the done icon sits
                // upright. A cancelled animator leaves the view at whatever value it last reached.
                loadingAnimator?.cancel()
                binding.run {
                    ivLoading.setImageResource(com.quaronia.finevideo.R.mipmap.ic_face_camera_done)
                    ivLoading.rotation = 0f
                    tvLoading.text =
                        StringDecoder.decode(base64 = "", secretKeyString = "")
                }
                // Waits 1000 ms so the done state stays visible before the activity returns the
                // file.
                binding.ivLoading.postDelayed({
                    returnCapturedFile()
                }, 1000L)
            } else if (StringUtils2.isNotEmpty(it.message)) {
                TrackManager.trackInfo?.let { it1 ->
                    TrackManager.trackEvent(
                        StringDecoder.decode(
                            base64 = "",
                            secretKeyString = ""
                        ),
                        it1,
                        it.message
                    )
                }
                setLoading(false)
                // Confirming the dialog goes back to the live preview so the user can shoot again.
                NoFaceDetectedDialog(this, onConfirm = {
                    binding.run {
                        clPreview.visibility = View.VISIBLE
                        clConfirm.visibility = View.GONE
                    }
                    TrackManager.trackInfo?.let { it1 ->
                        TrackManager.trackEvent(
                            StringDecoder.decode(
                                base64 = "",
                                secretKeyString = ""
                            ),
                            it1,
                            null
                        )
                    }
                }).showPopupWindow()
            }
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            com.bralerel.effect.R.id.iv_back -> {
                handleBack()
            }

            //拍照
            com.quaronia.finevideo.R.id.iv_shoot -> {
                // Taps are ignored in video mode and while a capture is still running, so a second
                // capture is never started on top of the first.
                if (binding.pvPreview.mode == Mode.VIDEO) {
                    return
                }
                //正在拍照的时候
                if (binding.pvPreview.isTakingPicture) {
                    return
                }
                binding.pvPreview.takePicture()
                TrackManager.trackInfo?.let {
                    TrackManager.trackEvent(
                        StringDecoder.decode(
                            base64 = "",
                            secretKeyString = ""
                        ),
                        it,
                        null
                    )
                }
            }
            //前后翻转
            com.quaronia.finevideo.R.id.iv_overturn -> {
                // isFaceValid acts as the facing toggle. When it is true, the camera turns to the
                // back and the flag becomes false. The next tap turns the camera to the front and
                // sets the flag true again.
                if (viewModel.isFaceValid) {
                    binding.pvPreview.facing = Facing.BACK
                } else {
                    binding.pvPreview.facing = Facing.FRONT
                }
                viewModel.isFaceValid = !viewModel.isFaceValid
            }
            //重拍
            com.quaronia.finevideo.R.id.iv_change -> {
                // Retake only swaps the panels back. The old cache file stays until the next shot
                // overwrites it.
                binding.run {
                    clPreview.visibility = View.VISIBLE
                    clConfirm.visibility = View.GONE
                }
                TrackManager.trackInfo?.let {
                    TrackManager.trackEvent(
                        StringDecoder.decode(
                            base64 = "",
                            secretKeyString = ""
                        ),
                        it,
                        null
                    )
                }
            }
            //使用照片
            com.bralerel.effect.R.id.iv_confirm -> {
                // The loader is shown before the check starts. checkResult later either hides it
                // or replaces it with the done state.
                setLoading(loading = true)
                viewModel.checkAIFaceValid()
                TrackManager.trackInfo?.let {
                    TrackManager.trackEvent(
                        StringDecoder.decode(
                            base64 = "",
                            secretKeyString = ""
                        ),
                        it,
                        null
                    )
                }
            }
        }
    }

    private fun initLoadingAnimator() {
        // Animates ivLoading from 0 to 360 over 1000 ms with linear timing and endless restarts,
        // giving one even cycle per second.
        loadingAnimator = ObjectAnimator.ofFloat(
            binding.ivLoading,
            StringDecoder.decode(base64 = "", secretKeyString = ""),
            0f,
            360f
        ).apply {
            duration = 1000L
            repeatCount = ObjectAnimator.INFINITE
            repeatMode = ObjectAnimator.RESTART
            interpolator = LinearInterpolator()
        }
    }

    private fun setLoading(loading: Boolean) {
        if (loading) {
            binding.clLoading.visibility = View.VISIBLE
            loadingAnimator?.start()
        } else if (!loading) {
            loadingAnimator?.cancel()
            binding.clLoading.visibility = View.GONE
        }
    }

    private fun returnCapturedFile() {
        // Finishes only when imagePath is set; with no path the activity stays open. The result
        // carries the file's absolute path, its length in bytes and its last-modified time.
        viewModel.imagePath?.let {
            setLoading(false)
            val result = File(it)
            finishWithFile(
                LocalFile(
                    path = result.absolutePath,
                    size = result.length(),
                    modified = result.lastModified()
                )
            )
        }
    }

    private fun finishWithFile(file: LocalFile) {
        Intent().also { intent ->
            intent.putExtra(
                StringDecoder.decode(
                    base64 = "",
                    secretKeyString = ""
                ), file
            )
            // Sets RESULT_OK with the LocalFile as an extra and then finishes, which hands the
            // photo to whichever activity started this screen.
            setResult(Activity.RESULT_OK, intent)
            finish()
        }
    }

    /**
     * Back on the live preview leaves through the base handling, while back on the confirm panel
     * only returns to the preview. The event is logged in both cases.
     */
    override fun handleBack() {
        //如果是预览的页面
        if (binding.clPreview.visibility == View.VISIBLE) {
            super.handleBack()
        } else {
            binding.run {
                clPreview.visibility = View.VISIBLE
                clConfirm.visibility = View.GONE
            }
        }
        TrackManager.trackInfo?.let {
            TrackManager.trackEvent(
                StringDecoder.decode(
                    base64 = "",
                    secretKeyString = ""
                ),
                it, null
            )
        }
    }


}
