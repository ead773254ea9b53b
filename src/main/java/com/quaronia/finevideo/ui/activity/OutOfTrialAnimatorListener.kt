/*
 * Hides the given image view once its animation ends, and ignores start, repeat and cancel events.
 */
package com.quaronia.finevideo.ui.activity

import android.animation.Animator
import android.view.View
import android.widget.ImageView

class OutOfTrialAnimatorListener(val view: ImageView) : Animator.AnimatorListener {
    override fun onAnimationStart(animation: Animator) = Unit

    override fun onAnimationRepeat(animation: Animator) = Unit

    override fun onAnimationEnd(animation: Animator) {
        // GONE also removes the view from layout, so its space is freed.
        view.visibility = View.GONE
    }

    override fun onAnimationCancel(animation: Animator) = Unit
}
