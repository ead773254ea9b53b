/*
 * Shows a hair-style effect guide screen with two auto-scrolling image rows, a pulsing bottom
 * button and a back button. Tapping the bottom button logs an event, asks for a permission inside
 * a lifecycle-scoped coroutine, and opens material selection only when the permission is granted.
 * A returned result with request code 1028, RESULT_OK and the expected extra yields a LocalFile,
 * which is handed to AIEffectRouter before this screen closes. Page views, back taps and bottom
 * taps are all logged through TrackManager using the shared trackInfo field.
 */
package com.quaronia.finevideo.module.aieffect.hairstyle.page

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.app.Activity
import android.content.Intent
import androidx.lifecycle.ViewModel
import androidx.lifecycle.lifecycleScope
import com.gyf.barlibrary.ImmersionBar
import com.quaronia.finevideo.R
import com.quaronia.finevideo.base.BaseVBActivity
import com.quaronia.finevideo.databinding.ActivityAiEffectHairStyleGuideBinding
import com.quaronia.finevideo.module.aieffect.common.AIEffectTrackInfo
import com.quaronia.finevideo.module.aieffect.hairstyle.AIEffectHairStyleGuideGalleryAdapter
import com.quaronia.finevideo.module.videoeffect.VideoEffectTrackInfo
import com.quaronia.finevideo.mvp.model.bean.LocalFile
import com.quaronia.finevideo.ui.activity.SelectMaterialActivity
import kotlinx.coroutines.launch
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import unnamed.AIEffectRouter
import unnamed.PermissionHelper
import unnamed.StringDecoder
import unnamed.TrackManager
import unnamed.UserVipManager

class AIEffectHairStyleGuideActivity :
    BaseVBActivity<ActivityAiEffectHairStyleGuideBinding, ViewModel>() {

    /**
     * Shared by the three tracking calls, each of which converts it again with
     * VideoEffectTrackInfo.from.
     */
    private val trackInfo = AIEffectTrackInfo(
        0,
        StringDecoder.decode("", ""),
        StringDecoder.decode("", ""),
        StringDecoder.decode("", "")
    )

    /**
     * Lazy, so it is built on first use in startButtonPulse; onDestroy touches it too, creating an
     * empty set if the pulse never started.
     */
    private val animatorSet: AnimatorSet by lazy {
        AnimatorSet()
    }

    companion object {
        /**
         * Uses an explicit intent with no extras, so callers pass nothing but the launching
         * activity.
         */
        fun start(activity: Activity) {
            val intent = Intent()
            intent.setClass(activity, AIEffectHairStyleGuideActivity::class.java)
            activity.startActivity(intent)
        }
    }

    override fun trackPageView() {
        // Runs on every page-view log, before the event is sent.
        UserVipManager.markNewUserFlagSet()
        TrackManager.trackEvent(
            StringDecoder.decode("", ""),
            VideoEffectTrackInfo.from(trackInfo),
            null
        )
    }

    override fun initView() {
        initStatusBar()
        initGallery()
        binding.ivBtnBack.setOnClickListener {
            TrackManager.trackEvent(
                StringDecoder.decode("", ""),
                VideoEffectTrackInfo.from(trackInfo),
                null
            )
            finish()
        }

        binding.ivBtnBottom.setOnClickListener {
            trackBottomClick()
            // Runs in lifecycleScope so a pending permission wait is cancelled if the activity is
            // destroyed; on denial the user simply stays on this screen.
            lifecycleScope.launch {
                val hasPermission = checkPermission()
                if (!hasPermission) return@launch
                SelectMaterialActivity.start(
                    this@AIEffectHairStyleGuideActivity,
                    7
                )
            }
        }
        startButtonPulse()
    }

    override fun initStatusBar() {
        ImmersionBar.with(this)
            .flymeOSStatusBarFontColor(R.color.white)
            .statusBarDarkFont(false, 0.2f)
            .transparentStatusBar()
            .keyboardEnable(true)
            .init()
    }

    private suspend fun checkPermission(): Boolean {
        // Bridges the callback API into a suspend call; the coroutine stays suspended until one
        // callback resumes it with true (granted) or false (denied).
        return suspendCoroutine {
            PermissionHelper.requestPermissions(
                this@AIEffectHairStyleGuideActivity,
                listOf(StringDecoder.decode("", "")),
                StringDecoder.decode("", ""),
                {
                    it.resume(true)
                },
                { permissionNameList ->
                    it.resume(false)
                },
                true
            )
        }
    }

    // 初始化画廊
    private fun initGallery() {
        // Returns without filling either gallery when resources is null.
        val resources = resources ?: return
        // The int array only supplies the item count; the same resource is read again as a
        // TypedArray to get resource ids, with 0 for any entry that is not a resource, so a
        // five-entry array gives five ids.
        val galleryLine0Types = resources.getIntArray(R.array.aiEffectHairStyleGuideGalleryLine0)
        val taArrayInit0 = resources.obtainTypedArray(R.array.aiEffectHairStyleGuideGalleryLine0)
        val itemsInit0 = mutableListOf<Int>()
        for (index in galleryLine0Types.indices) {
            val element = taArrayInit0.getResourceId(index, 0)
            itemsInit0.add(element)
        }
        // Recycled only after every id has been copied into the list, since a recycled TypedArray
        // must not be read.
        taArrayInit0.recycle()
        val rvInit0 = binding.rvGalleryLine0
        val adapter = AIEffectHairStyleGuideGalleryAdapter(itemsInit0)
        rvInit0.adapter = adapter
        rvInit0.setScrollStep(2, 0)//向左滚动
        rvInit0.start()


        val galleryLine1Types = resources.getIntArray(R.array.aiEffectHairStyleGuideGalleryLine1)
        val taArrayInit1 = resources.obtainTypedArray(R.array.aiEffectHairStyleGuideGalleryLine1)
        val itemsInit1 = mutableListOf<Int>()
        for (index in galleryLine1Types.indices) {
            val element = taArrayInit1.getResourceId(index, 0)
            itemsInit1.add(element)
        }

        taArrayInit1.recycle()
        val rvInit1 = binding.rvGalleryLine1
        val adapter1 = AIEffectHairStyleGuideGalleryAdapter(itemsInit1)
        rvInit1.adapter = adapter1
        rvInit1.setScrollStep(-2, 0)//向右滚动
        rvInit1.start()
    }

    private fun trackBottomClick() {
        TrackManager.trackEvent(
            StringDecoder.decode("", ""),
            VideoEffectTrackInfo.from(trackInfo),
            null
        )
    }

    /**
     * Only acts when every nested check passes; any other result leaves this screen open.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 1028) {
            if (resultCode == Activity.RESULT_OK && data != null) {
                if (data.hasExtra(StringDecoder.decode("", ""))) {
                    val localFile = data.getSerializableExtra(StringDecoder.decode("", "")) as LocalFile
                    // This local instance shadows the field and is the one given to the router.
                    val trackInfo = AIEffectTrackInfo(
                        0,
                        StringDecoder.decode("", ""),
                        StringDecoder.decode("", ""),
                        StringDecoder.decode("", "")
                    )
                    AIEffectRouter.openEffectPage(
                        this,
                        localFile,
                        trackInfo,
                        "",
                        ""
                    )
                    // Closes the guide after handing off, so it is not left in the back stack.
                    finish()
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancelling stops the infinitely repeating animators once the view is gone.
        animatorSet.cancel()
    }

    private fun startButtonPulse() {

        // Each animator runs 0.95 to 1.0 in 300 ms and then reverses, so one full pulse takes 600
        // ms.
        val firstAnimator = ObjectAnimator.ofFloat(binding.ivBtnBottom, StringDecoder.decode("", ""), 0.95f, 1.0f)
        firstAnimator.repeatMode = ValueAnimator.REVERSE
        firstAnimator.repeatCount = ValueAnimator.INFINITE
        firstAnimator.duration = 300

        val secondAnimator = ObjectAnimator.ofFloat(binding.ivBtnBottom, StringDecoder.decode("", ""), 0.95f, 1.0f)
        secondAnimator.repeatMode = ValueAnimator.REVERSE
        secondAnimator.repeatCount = ValueAnimator.INFINITE
        secondAnimator.duration = 300

        // Played together so both properties stay in step on the same view.
        animatorSet.playTogether(firstAnimator, secondAnimator)
        animatorSet.start()
    }
}
