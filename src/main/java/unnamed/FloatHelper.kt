package unnamed

import android.app.Activity
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.lzf.easyfloat.enums.SidePattern

/**
 * Float windows over an activity (in the style of EasyFloat): a layout added above the page's content at a gravity
 * and offset, found again by its tag. It can be dragged; on release it settles on the side that [SidePattern]
 * names (the nearer left or right edge for the horizontal patterns).
 */
object FloatHelper {
    private val shown = HashMap<String, View>()

    @JvmStatic
    fun with(activity: Activity): Builder = Builder(activity)

    /** Removes the float window of [tag], if one is shown. */
    @JvmStatic
    fun dismiss(tag: String?) {
        val view = shown.remove(tag.orEmpty()) ?: return
        (view.parent as? ViewGroup)?.removeView(view)
    }

    /** Whether a float window of [tag] (by default, any) is shown. */
    @JvmStatic
    @JvmOverloads
    fun isShow(tag: String? = null): Boolean =
        if (tag == null) shown.values.any { it.isAttachedToWindow || it.parent != null } else shown[tag]?.parent != null

    /** The float window's view of [tag], while it is shown. */
    @JvmStatic
    fun getView(tag: String): View? = shown[tag]

    class Builder(private val activity: Activity) {
        private var tag = ""
        private var layoutId = 0
        private var onInvoke: ((View) -> Unit)? = null
        private var sidePattern = SidePattern.DEFAULT
        private var gravity = Gravity.TOP or Gravity.START
        private var offsetX = 0
        private var offsetY = 0
        private var changedGravity = Gravity.TOP or Gravity.START

        fun setTag(tag: String?) = apply { this.tag = tag.orEmpty() }

        fun setLayout(layoutId: Int, invoke: (View) -> Unit) = apply {
            this.layoutId = layoutId
            this.onInvoke = invoke
        }

        fun setSidePattern(pattern: SidePattern) = apply { sidePattern = pattern }

        fun setGravity(gravity: Int, offsetX: Int = 0, offsetY: Int = 0) = apply {
            this.gravity = gravity
            this.offsetX = offsetX
            this.offsetY = offsetY
        }

        /** The gravity the window keeps when the page's size changes. */
        fun setLayoutChangedGravity(gravity: Int) = apply { changedGravity = gravity }

        fun show() {
            dismiss(tag)
            val content = activity.findViewById<ViewGroup>(android.R.id.content) ?: return
            val view = LayoutInflater.from(activity).inflate(layoutId, content, false)
            val params = FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, gravity
            )
            view.translationX = offsetX.toFloat()
            view.translationY = offsetY.toFloat()
            content.addView(view, params)
            shown[tag] = view
            dragWithin(view, content)
            onInvoke?.invoke(view)
        }

        private fun dragWithin(view: View, parent: ViewGroup) {
            var lastX = 0f
            var lastY = 0f
            var moved = false
            view.setOnTouchListener { v, event ->
                when (event.actionMasked) {
                    MotionEvent.ACTION_DOWN -> {
                        lastX = event.rawX
                        lastY = event.rawY
                        moved = false
                    }
                    MotionEvent.ACTION_MOVE -> {
                        val dx = event.rawX - lastX
                        val dy = event.rawY - lastY
                        if (moved || dx * dx + dy * dy > 64) {
                            moved = true
                            v.translationX += dx
                            v.translationY += dy
                            lastX = event.rawX
                            lastY = event.rawY
                        }
                    }
                    MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> if (moved) settle(v, parent)
                }
                moved || (event.actionMasked == MotionEvent.ACTION_DOWN && !v.isClickable)
            }
        }

        private fun settle(view: View, parent: ViewGroup) {
            if (sidePattern != SidePattern.RESULT_HORIZONTAL && sidePattern != SidePattern.LEFT_RIGHT &&
                sidePattern != SidePattern.RESULT_SIDE
            ) return
            val left = view.left + view.translationX
            val toLeft = left + view.width / 2f < parent.width / 2f
            view.animate().translationXBy(if (toLeft) -left else parent.width - view.width - left).setDuration(200).start()
        }
    }
}
