/*
 * Immutable value object for one face icon entry; @Keep stops code shrinking from removing or
 * renaming the class or its members.
 */
package com.quaronia.finevideo.module.main.play_ways.bean

import androidx.annotation.Keep

/**
 * Only redirectJson is nullable; every other field must be non-null.
 */
@Keep
data class FaceIcon(
    val actionType: Int,
    val bgUrl: String,
    val bgUrlSmall: String,
    val iconTag: String,
    val id: String,
    val lockType: Int,
    val name: String,
    val specialTopicColor: String,
    val specialTopicDescribe: String,
    val type: Int,
    val needAd: Int,
    val redirectJson: String?
)
