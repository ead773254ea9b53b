/*
 * Default layout width and height, 544 by 960, as compile-time constants.
 */
package unnamed

object LayoutSizes {
    const val DEFAULT_WIDTH = 544
    const val DEFAULT_HEIGHT = 960
}
