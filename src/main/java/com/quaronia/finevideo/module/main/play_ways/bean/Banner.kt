/*
 * Holds one banner entry's display, targeting, timing and redirect settings as an immutable data
 * class. Only redirectJson may be null. Its text form is built by hand rather than generated.
 */
package com.quaronia.finevideo.module.main.play_ways.bean

import androidx.annotation.Keep
import unnamed.StringDecoder

@Keep
data class Banner(
    val adLabel: Int,
    val adName: String,
    val adPage: Int,
    val adStyle: Int,
    val endTime: Long,
    val id: String,
    val labelText: String,
    val lockType: Int,
    val needAd: Int,
    val maxCversion: Int,
    val minCversion: Int,
    val multiUrl: Boolean,
    val picHeight: Int,
    val picUrl: String,
    val picUrlList: List<String>,
    val picUrls: String,
    val picWidth: Int,
    val platform: Int,
    val redirectType: Int,
    val redirectUrl: String,
    val sort: Int,
    val startTime: Long,
    val type: Int,
    val updateTime: Long,
    val userType: Int,
    val redirectJson: String?
){
    /**
     * Replaces only the generated toString; equals, hashCode, copy and componentN stay generated
     * and still cover all 26 properties.
     */
    override fun toString(): String {
        // Appends every property in declaration order, each after the result of its own
        // StringDecoder.decode call, then a closing parenthesis. A null redirectJson is printed as
        // the text null by the string template. New properties appear here only if added by hand.
        return "${StringDecoder.decode("", "")}${adLabel}" +
            "${StringDecoder.decode("", "")}${adName}" +
            "${StringDecoder.decode("", "")}${adPage}" +
            "${StringDecoder.decode("", "")}${adStyle}" +
            "${StringDecoder.decode("", "")}${endTime}" +
            "${StringDecoder.decode("", "")}${id}" +
            "${StringDecoder.decode("", "")}${labelText}" +
            "${StringDecoder.decode("", "")}${lockType}" +
            "${StringDecoder.decode("", "")}${needAd}" +
            "${StringDecoder.decode("", "")}${maxCversion}" +
            "${StringDecoder.decode("", "")}${minCversion}" +
            "${StringDecoder.decode("", "")}${multiUrl}" +
            "${StringDecoder.decode("", "")}${picHeight}" +
            "${StringDecoder.decode("", "")}${picUrl}" +
            "${StringDecoder.decode("", "")}${picUrlList}" +
            "${StringDecoder.decode("", "")}${picUrls}" +
            "${StringDecoder.decode("", "")}${picWidth}" +
            "${StringDecoder.decode("", "")}${platform}" +
            "${StringDecoder.decode("", "")}${redirectType}" +
            "${StringDecoder.decode("", "")}${redirectUrl}" +
            "${StringDecoder.decode("", "")}${sort}" +
            "${StringDecoder.decode("", "")}${startTime}" +
            "${StringDecoder.decode("", "")}${type}" +
            "${StringDecoder.decode("", "")}${updateTime}" +
            "${StringDecoder.decode("", "")}${userType}" +
            "${StringDecoder.decode("", "")}${redirectJson})"
    }
}
