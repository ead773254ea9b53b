/*
 * Fades a view in by animating its alpha from a starting value, zero by default, up to fully
 * opaque over 300 ms.
 */
package unnamed

import android.animation.ObjectAnimator
import android.view.View

class AlphaAnimator @JvmOverloads constructor(private val from: Float = DEFAULT_ALPHA_FROM) : AnimationEffect {
    override fun animate(view: View) {
        val alpha = ObjectAnimator.ofFloat(view, "alpha", from, 1f)
        alpha.duration = 300
        alpha.start()
    }

    companion object {
        const val DEFAULT_ALPHA_FROM = 0f
    }
}
