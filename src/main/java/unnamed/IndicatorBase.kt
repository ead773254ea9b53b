package unnamed

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF

/**
 * The base of a page indicator's drawers (the banner indicator's base drawer): it lays the sliders out from the
 * [IndicatorOptions] and hands each drawer the current slider's bounds and a paint in its colour.
 */
abstract class IndicatorBase(val indicatorOptions: IndicatorOptions) {
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val rect = RectF()

    abstract fun onDraw(canvas: Canvas)

    /** The whole width the sliders take. */
    fun measureWidth(): Int {
        val o = indicatorOptions
        if (o.pageSize <= 0) return 0
        return ((o.pageSize - 1) * (o.normalSliderWidth + o.sliderGap) + o.checkedSliderWidth).toInt()
    }

    fun measureHeight(): Int = indicatorOptions.sliderHeight.toInt()

    /** The bounds of the checked slider. */
    fun getRect(): RectF {
        val o = indicatorOptions
        val left = o.currentPosition * (o.normalSliderWidth + o.sliderGap)
        rect.set(left, 0f, left + o.checkedSliderWidth, o.sliderHeight)
        return rect
    }

    /** A paint in the checked slider's colour. */
    fun getPaint(): Paint {
        paint.color = indicatorOptions.checkedSliderColor
        return paint
    }
}
