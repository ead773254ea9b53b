/*
 * Holds one image-matting option record, carrying ad, label, lock, image, client-version and
 * scheduling fields, with a custom string form. The data class supplies equality, hashing and copy
 * over every constructor property, while toString is replaced by hand. The class keeps picUrl,
 * picUrls and picUrlList apart, and isMultiUrl apart from multiUrl, and never reconciles them.
 */
package com.quaronia.finevideo.module.main.image_matting.bean

import androidx.annotation.Keep
import unnamed.StringDecoder

/**
 * Keep asks the Android shrinker to retain this class and its members even if no code visibly
 * reaches them.
 */
@Keep
data class ImageMattingOptionItem(
    val adLabel: Int,
    val adName: String?,
    val adPage: Int,
    val adStyle: Int,
    val adTitle: String?,
    val backPicUrl: String?,
    val createBy: String?,
    val createTime: Long,
    val endTime: Long,
    val id: String?,
    val isMultiUrl: Int,
    val labelText: String?,
    val labelType: Int,
    val lockType: Int,
    val maxCversion: Int,
    val minCversion: Int,
    val multiUrl: Boolean,
    val needAd: Int,
    val picHeight: Int,
    val picUrl: String?,
    val picUrlList: List<String>,
    val picUrls: String?,
    val picWidth: Int,
    val platform: Int,
    val prdId: String?,
    val redirectType: Int,
    val sort: Int,
    val startTime: Long,
    val state: Int,
    val type: Int,
    val updateBy: String?,
    val updateTime: Long,
    val userType: Int
){
    /**
     * Replaces the data-class-generated toString but keeps every property in constructor order.
     */
    override fun toString(): String {
        // Each property is appended after its own decoded prefix, and the text closes with ")". A
        // null String renders as "null" through Kotlin concatenation, and picUrlList appears in
        // the list's own toString form.
        return StringDecoder.decode("", "") + adLabel +
            StringDecoder.decode("", "") + adName +
            StringDecoder.decode("", "") + adPage +
            StringDecoder.decode("", "") + adStyle +
            StringDecoder.decode("", "") + adTitle +
            StringDecoder.decode("", "") + backPicUrl +
            StringDecoder.decode("", "") + createBy +
            StringDecoder.decode("", "") + createTime +
            StringDecoder.decode("", "") + endTime +
            StringDecoder.decode("", "") + id +
            StringDecoder.decode("", "") + isMultiUrl +
            StringDecoder.decode("", "") + labelText +
            StringDecoder.decode("", "") + labelType +
            StringDecoder.decode("", "") + lockType +
            StringDecoder.decode("", "") + maxCversion +
            StringDecoder.decode("", "") + minCversion +
            StringDecoder.decode("", "") + multiUrl +
            StringDecoder.decode("", "") + needAd +
            StringDecoder.decode("", "") + picHeight +
            StringDecoder.decode("", "") + picUrl +
            StringDecoder.decode("", "") + picUrlList +
            StringDecoder.decode("", "") + picUrls +
            StringDecoder.decode("", "") + picWidth +
            StringDecoder.decode("", "") + platform +
            StringDecoder.decode("", "") + prdId +
            StringDecoder.decode("", "") + redirectType +
            StringDecoder.decode("", "") + sort +
            StringDecoder.decode("", "") + startTime +
            StringDecoder.decode("", "") + state +
            StringDecoder.decode("", "") + type +
            StringDecoder.decode("", "") + updateBy +
            StringDecoder.decode("", "") + updateTime +
            StringDecoder.decode("", "") + userType + ")"
    }
}
