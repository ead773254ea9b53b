/*
 * Shows a loading popup whose progress bar is driven by a ValueAnimator, with an optional second
 * tip image and an optional self-close when the bar is full. The content view is bound in
 * onViewCreated, where the tip image may also be swapped. Before showing, startAnimation replaces
 * any running animator and pushes each animated value into pbProgress. When autoDismiss is set,
 * the animator's end callback goes through completeAndDismiss, which closes the popup and calls
 * autoDismissListener once. onDismiss cancels the animator so no frames reach the view after
 * closing.
 */
package com.quaronia.finevideo.module.adloading

import android.animation.ValueAnimator
import android.content.Context
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.Animation
import com.quaronia.finevideo.R
import com.quaronia.finevideo.databinding.DialogTemplateAdLoadingAnimationBinding
import razerdp.basepopup.BasePopupWindow
import razerdp.util.animation.AnimationHelper
import razerdp.util.animation.ScaleConfig

/**
 * useAnotherTipImg only takes effect in onViewCreated, so it is fixed at construction; autoDismiss
 * chooses between a 1000 ms run that closes itself and a 5000 ms run that waits for
 * completeAndDismiss.
 */
class TemplateAdLoadingAnimationDialog(
    context: Context,
    val autoDismiss: Boolean = false,
    var autoDismissListener: (() -> Unit)? = null,
    val useAnotherTipImg: Boolean = false
) :
    BasePopupWindow(context) {

    companion object {
        const val SHORT_DURATION = 1000L
        const val LONG_DURATION = 5000L
    }

    lateinit var binding: DialogTemplateAdLoadingAnimationBinding
    private var animator: ValueAnimator? = null

    init {
        setContentView(createPopupById(R.layout.dialog_template_ad_loading_animation))

        // The popup is kept open on outside touches; it closes only through the back key or
        // completeAndDismiss/dismiss.
        setOutSideDismiss(false)
        setPopupFadeEnable(false)
        setOutSideTouchable(false)
        setBackPressEnable(true)
    }

    // 弹出动画
    override fun onCreateShowAnimation(): Animation {
        return AnimationHelper.asAnimation().withScale(ScaleConfig.CENTER).toShow()
    }

    // 内容视图创建后绑定
    override fun onViewCreated(contentView: View) {
        super.onViewCreated(contentView)
        binding = DialogTemplateAdLoadingAnimationBinding.bind(contentView)
        // The layout's default tip image stays unless the alternate one is requested.
        if (useAnotherTipImg) {
            binding.ivImgTip.setImageResource(R.mipmap.img_dialog_template_ad_loading_animation_tip_2)
        }
    }

    // 显示前开始进度动画
    override fun onBeforeShow(): Boolean {
        startAnimation()
        return super.onBeforeShow()
    }

    override fun onDismiss() {
        super.onDismiss()
        animator?.cancel()
        animator = null
    }

    fun startAnimation() {
        // startAnimation reads binding, so it must run after onViewCreated has set it.
        animator?.cancel()
        val endProgress = binding.pbProgress.max
        // The values run from 1000 to pbProgress.max; without autoDismiss the bar takes 5000 ms to
        // reach max and then simply stops there.
        animator = ValueAnimator.ofInt(1000, endProgress).apply {
            duration = if (autoDismiss) SHORT_DURATION else LONG_DURATION
            interpolator = AccelerateDecelerateInterpolator()
            addUpdateListener { animation ->
                binding.pbProgress.progress = animation.animatedValue as Int
            }
            addListener(object : android.animation.Animator.AnimatorListener {
                override fun onAnimationStart(animation: android.animation.Animator) {
                }

                override fun onAnimationEnd(animation: android.animation.Animator) {
                    // Without autoDismiss, reaching the end changes nothing and the popup stays
                    // visible.
                    if (autoDismiss) {
                        completeAndDismiss()
                    }
                }

                override fun onAnimationCancel(animation: android.animation.Animator) {
                }

                override fun onAnimationRepeat(animation: android.animation.Animator) {
                }
            })
        }
        animator?.start()
    }

    fun completeAndDismiss(completeProgress: Boolean = false){
        animator?.cancel()
        // Passing completeProgress = true snaps the bar to max so it shows as full before the
        // popup closes, even if the animation was cut short.
        if (completeProgress) {
            binding.pbProgress.progress = binding.pbProgress.max
        }
        dismiss()
        // The listener runs after dismiss() and is then set to null, so it fires at most once for
        // each listener assigned.
        autoDismissListener?.invoke()
        autoDismissListener = null
    }
}
