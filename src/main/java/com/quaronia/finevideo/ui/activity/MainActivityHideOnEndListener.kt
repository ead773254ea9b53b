/*
 * Hides the given Lottie view with GONE when its animation ends, so it no longer takes layout
 * space.
 */
package com.quaronia.finevideo.ui.activity

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View
import com.airbnb.lottie.LottieAnimationView

class MainActivityHideOnEndListener(private val view: LottieAnimationView) : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        view.visibility = View.GONE
    }
}
