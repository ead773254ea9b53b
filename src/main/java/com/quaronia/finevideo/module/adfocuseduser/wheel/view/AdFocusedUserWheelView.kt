/*
 * Builds a prize-wheel widget in code as a ConstraintLayout holding a full-size background image,
 * a square inner pan, a pointer near the top, a centre image and a draw-count label. Each child
 * gets a generated id and is constrained by cloning the current constraint set, connecting the
 * child to the parent or to the centre image, and applying the set back. Because children are
 * added in that fixed order, the order also sets which view draws on top. Callers send data
 * through postConfig and control rotation through startSpin, stopSpin and setWheelListener, all of
 * which forward to the inner pan.
 */
package com.quaronia.finevideo.module.adfocuseduser.wheel.view

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.util.TypedValue
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import com.quaronia.finevideo.R
import com.quaronia.finevideo.module.adfocuseduser.wheel.bean.AdFocusedUserActivityWheelConfig
import unnamed.DensityUtils
import unnamed.StringDecoder

class AdFocusedUserWheelView : ConstraintLayout {

    /**
     * Assigned by addInnerPanView in both constructors, so the null-safe calls in the public
     * methods reach the pan once construction is done.
     */
    private var innerPanView: AdFocusedUserWheelInnerPanView? = null

    private var drawCountText: TextView? = null

    /**
     * Pattern filled with two integers: the remaining and total draw counts in postConfig, or -1
     * and -1 before any config arrives.
     */
    private val countFormat = StringDecoder.decode("", "")

    constructor(context: Context) : super(context) {
        // The parent needs an id because every child constraint below connects to it; this
        // constructor always generates a new one.
        id = generateViewId()
        addBackgroundImage()
        addInnerPanView()
        addOverlayViews()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        // An id set in XML is kept, and one is generated only when none was given.
        if (id == NO_ID) id = generateViewId()
        addBackgroundImage()
        addInnerPanView()
        addOverlayViews()
    }

    fun postConfig(config: AdFocusedUserActivityWheelConfig) {
        // post puts the update on the view's message queue, so it runs on the UI thread after any
        // pending work, whichever thread calls this.
        post {
            innerPanView?.setConfig(config)
            drawCountText?.also {
                // With remainDraw 2 and totalDrawNum 5, the pattern is filled with 2 and then 5.
                it.text = String.format(countFormat, config.remainDraw, config.totalDrawNum)
            }
        }
    }

    fun startSpin() {
        innerPanView?.spin()
    }

    fun stopSpin() {
        innerPanView?.stopSpin()
    }

    fun setWheelListener(listener: AdFocusedUserWheelInnerPanView.WheelListener) {
        innerPanView?.wheelListener = listener
    }

    private fun addInnerPanView() {
        innerPanView = AdFocusedUserWheelInnerPanView(context).also {
            it.id = generateViewId()
            // Width and height both come from the same dimension resource, so the pan is square;
            // toInt truncates any fractional pixels.
            it.layoutParams = LayoutParams(
                it.resources.getDimension(R.dimen.ad_focused_user_wheel_inner_pan_diameter).toInt(),
                it.resources.getDimension(R.dimen.ad_focused_user_wheel_inner_pan_diameter).toInt()
            )
        }

        addView(innerPanView)

        val constraintSet = ConstraintSet()
        // Cloning copies the constraints of the children already added, so applyTo keeps the
        // background's constraints instead of dropping them.
        constraintSet.clone(this)

        val innerPan = innerPanView!!
        constraintSet.connect(innerPan.id, ConstraintSet.TOP, id, ConstraintSet.TOP)
        constraintSet.connect(innerPan.id, ConstraintSet.BOTTOM, id, ConstraintSet.BOTTOM)
        constraintSet.connect(innerPan.id, ConstraintSet.LEFT, id, ConstraintSet.LEFT)
        constraintSet.connect(innerPan.id, ConstraintSet.RIGHT, id, ConstraintSet.RIGHT)
        // With both vertical anchors set, a bias of 0.57 places the pan a little below the centre;
        // 0.5 would centre it exactly.
        constraintSet.setVerticalBias(innerPan.id, 0.57f)

        constraintSet.applyTo(this)
    }

    private fun addBackgroundImage() {
        val imageView = ImageView(context).also {
            it.id = generateViewId()
            it.layoutParams = LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            it.setImageResource(R.mipmap.bg_activity_ad_focused_user_wheel_pan)
            // adjustViewBounds lets the image keep its aspect ratio while it matches the parent.
            it.adjustViewBounds = true
        }

        addView(imageView)

        val constraintSet = ConstraintSet()
        constraintSet.clone(this)

        constraintSet.connect(imageView.id, ConstraintSet.TOP, id, ConstraintSet.TOP)
        constraintSet.connect(imageView.id, ConstraintSet.BOTTOM, id, ConstraintSet.BOTTOM)
        constraintSet.connect(imageView.id, ConstraintSet.LEFT, id, ConstraintSet.LEFT)
        constraintSet.connect(imageView.id, ConstraintSet.RIGHT, id, ConstraintSet.RIGHT)

        constraintSet.applyTo(this)
    }

    private fun addOverlayViews() {
        val pointerView = ImageView(context).also {
            it.id = generateViewId()
            // The pointer is an 84dp square with only a top anchor, so it sits 67dp below the
            // parent's top edge and is centred horizontally.
            val layoutParams = LayoutParams(DensityUtils.dp2px(84, it.context), DensityUtils.dp2px(84, it.context))
            layoutParams.setMargins(0, DensityUtils.dp2px(67, it.context), 0, 0)
            it.layoutParams = layoutParams
            it.setImageResource(R.mipmap.img_activity_ad_focused_user_wheel_pointer)
            it.adjustViewBounds = true
        }

        val centerImage = ImageView(context).also {
            it.id = generateViewId()
            it.layoutParams = LayoutParams(DensityUtils.dp2px(146, it.context), DensityUtils.dp2px(146, it.context))
            it.setImageResource(R.mipmap.img_activity_ad_focused_user_wheel_center)
            it.adjustViewBounds = true
        }

        val drawCount = TextView(context).also {
            it.id = generateViewId()
            // Shows -1 and -1 until postConfig supplies real counts.
            it.text = String.format(countFormat, -1, -1)
            val layoutParams = LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            layoutParams.setMargins(0, 0, 0, DensityUtils.dp2px(51, it.context))
            it.layoutParams = layoutParams
            it.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12F)
            it.setTextColor(Color.WHITE)
            it.includeFontPadding = false
        }

        // Kept so postConfig can update the label text later.
        drawCountText = drawCount

        // Later children draw above earlier ones, so the centre image covers the pointer where
        // they overlap and the label draws on top of both.
        addView(pointerView)
        addView(centerImage)
        addView(drawCount)

        val constraintSet = ConstraintSet()
        constraintSet.clone(this)

        // The centre image is anchored on all four sides with no bias, so it is exactly centred,
        // while the pan below sits at a bias of 0.57.
        constraintSet.connect(centerImage.id, ConstraintSet.TOP, id, ConstraintSet.TOP)
        constraintSet.connect(centerImage.id, ConstraintSet.BOTTOM, id, ConstraintSet.BOTTOM)
        constraintSet.connect(centerImage.id, ConstraintSet.LEFT, id, ConstraintSet.LEFT)
        constraintSet.connect(centerImage.id, ConstraintSet.RIGHT, id, ConstraintSet.RIGHT)

        constraintSet.connect(pointerView.id, ConstraintSet.TOP, id, ConstraintSet.TOP)
        constraintSet.connect(pointerView.id, ConstraintSet.LEFT, id, ConstraintSet.LEFT)
        constraintSet.connect(pointerView.id, ConstraintSet.RIGHT, id, ConstraintSet.RIGHT)

        // The label's bottom lines up with the centre image's bottom, offset upward by the 51dp
        // bottom margin, and it is centred horizontally within that image.
        constraintSet.connect(drawCountText!!.id, ConstraintSet.BOTTOM, centerImage.id, ConstraintSet.BOTTOM)
        constraintSet.connect(drawCountText!!.id, ConstraintSet.LEFT, centerImage.id, ConstraintSet.LEFT)
        constraintSet.connect(drawCountText!!.id, ConstraintSet.RIGHT, centerImage.id, ConstraintSet.RIGHT)

        constraintSet.applyTo(this)
    }
}
