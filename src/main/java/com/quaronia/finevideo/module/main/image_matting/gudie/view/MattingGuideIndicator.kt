/*
 * Draws a page indicator. Each page is a circle, except the current page, which is a wider rounded
 * bar, and items are separated by a fixed gap. onMeasure sizes the view from the inherited
 * pageSize and stores the height that onDraw uses. onDraw then walks left to right with the
 * currentX cursor, advancing it by each item's width plus the gap.
 */
package com.quaronia.finevideo.module.main.image_matting.gudie.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import com.zhpan.indicator.base.BaseIndicatorView
import unnamed.DensityUtils
import unnamed.StringDecoder

class MattingGuideIndicator @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : BaseIndicatorView(context, attrs, defStyleAttr) {
    /**
     * Set in onMeasure and read in onDraw, so drawing relies on a measure pass having run first.
     */
    private var indicatorWidth = 0
    private var indicatorHeight = 0
    private val activeColor = Color.parseColor(StringDecoder.decode("", ""))
    private val inactiveColor = Color.parseColor(StringDecoder.decode("", ""))

    private val inactivePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = inactiveColor
        style = Paint.Style.FILL
    }

    private val activePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = activeColor
        style = Paint.Style.FILL
    }
    private val dotSpacing: Int =
        DensityUtils.dp2px(8f, context) // Dot spacing
    private val dotRadius: Int =
        DensityUtils.dp2px(3f, context) // Dot radius
    /**
     * The active bar is twice this value wide, 16dp.
     */
    private val activeHalfWidth: Int =
        DensityUtils.dp2px(8f, context)
    private val drawRect = RectF()
    private var currentX = 0
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val count = pageSize
        // Reserves a circle diameter for each inactive page, the full bar width for the active
        // one, and spacing between items.
        val width = dotRadius * 2 * (count - 1) + activeHalfWidth * 2 + (dotSpacing * count - 1)
        // Height is one circle diameter, so circles and the bar fill the view vertically.
        val height = dotRadius * 2
        indicatorWidth = width
        indicatorHeight = height
        setMeasuredDimension(
            MeasureSpec.makeMeasureSpec(
                width, MeasureSpec.getMode(
                    widthMeasureSpec
                )
            ), MeasureSpec.makeMeasureSpec(
                height,
                MeasureSpec.getMode(heightMeasureSpec)
            )
        )
    }
    private fun getDrawCenterY(): Int {
        return indicatorHeight / 2
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // currentX is a field that survives between draws, so it must restart at the left edge
        // every time.
        currentX = 0
        // In dp, with pageSize 3 and currentPosition 1: circle 0–6, gap to 14, bar 14–30, gap to
        // 38, circle 38–44.
        for (i in 0 until pageSize) {
            if (i == currentPosition) {
                // Draw rectangular active indicator
                drawRect.apply {
                    top = 0f
                    bottom = indicatorHeight.toFloat()
                    left = currentX.toFloat()
                    right = left + activeHalfWidth * 2
                }
                canvas.drawRoundRect(
                    drawRect,
                    dotRadius.toFloat(),
                    dotRadius.toFloat(),
                    activePaint
                )
                currentX += activeHalfWidth * 2
            } else {
                // Draw circular inactive indicator
                canvas.drawCircle(
                    (currentX + dotRadius).toFloat(), getDrawCenterY().toFloat(), dotRadius.toFloat(), inactivePaint
                )
                currentX += dotRadius * 2
            }
            // The gap is added after every item, including the last one.
            currentX += dotSpacing
        }
    }
}
