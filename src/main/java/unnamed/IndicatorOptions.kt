package unnamed

import android.graphics.Color

/**
 * How a page indicator looks (the banner indicator's options): how many pages, which is current, the sizes of
 * the normal and the checked slider, the gap between sliders and their colours.
 */
class IndicatorOptions {
    var pageSize = 0
    var currentPosition = 0
    var sliderGap = 0f
    var sliderHeight = 0f
    var normalSliderWidth = 0f
    var checkedSliderWidth = 0f
    var normalSliderColor = Color.LTGRAY
    var checkedSliderColor = Color.WHITE
}
