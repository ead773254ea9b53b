/*
 * Draws the indicator as a single rectangle, using the base class's rect and paint.
 */
package unnamed

import android.graphics.Canvas

class RectIndicatorDrawer(
    indicatorOptions: IndicatorOptions
) : IndicatorBase(indicatorOptions) {
    override fun onDraw(canvas: Canvas) {
        canvas.drawRect(getRect(), getPaint())
    }
}
