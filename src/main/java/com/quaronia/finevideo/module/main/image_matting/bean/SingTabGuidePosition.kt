/*
 * Immutable left/top integer pair; as a data class it compares by value.
 */
package com.quaronia.finevideo.module.main.image_matting.bean

import androidx.annotation.Keep

@Keep
data class SingTabGuidePosition(val left: Int, val top: Int)
