/*
 * Holds the ad position ids the app passes when it requests ads, each produced by
 * StringDecoder.decode. The @JvmField values and the Position wrappers are decoded once, when the
 * object is first loaded, while the functions call decode again on every access, so a caller
 * needing an id many times may keep the result. @JvmField and @JvmStatic let Java code read these
 * as plain static fields and methods.
 */
package com.quaronia.commonbusiness.consts

import unnamed.StringDecoder

/**
 * The ad positions (product ids) the app requests ads for.
 */
object AdProductIdConst {
    /** One ad position. */
    class Position(val productId: String)

    /** The lucky wheel's ads: the draw, the gift, the doubled prize and the reward. */
    object AD_FOCUSED_USER_WHEEL {
        /**
         * Each call decodes afresh; this nested object is initialized on its own first use, apart
         * from AdProductIdConst.
         */
        fun wheelAdId(): String = StringDecoder.decode("", "")
        fun giftAdId(): String = StringDecoder.decode("", "")
        fun doubleAdId(): String = StringDecoder.decode("", "")
        fun rewardAdId(): String = StringDecoder.decode("", "")
    }

    @JvmField
    val AI_EFFECT_PREVIEW = Position(StringDecoder.decode("", ""))

    @JvmField
    val TEMPLATE_LOADING_AD = Position(StringDecoder.decode("", ""))

    @JvmField
    val TEMPLATE_REWARD = Position(StringDecoder.decode("", ""))

    @JvmField
    val VIP_SUBSCRIBE_REWARD = Position(StringDecoder.decode("", ""))

    @JvmField
    val AD_INCENTIVE_AI_EFFECT_IMAGE_VIDEO = Position(StringDecoder.decode("", ""))

    /**
     * Unlike the Position fields above, these fields hold the bare String.
     */
    @JvmField
    val UP_AD_REWARD: String = StringDecoder.decode("", "")

    @JvmField
    val IMAGE_MATTING_DETAIL_BACK_AD: String = StringDecoder.decode("", "")

    @JvmField
    val newUserCashAdId: String = StringDecoder.decode("", "")

    @JvmField
    val babyPredictUnlockAdId: String = StringDecoder.decode("", "")

    /**
     * From here on every id is a function and is decoded on each call.
     */
    @JvmStatic
    fun getPreloadAdId(): String = StringDecoder.decode("", "")

    @JvmStatic
    fun getSplashAdId(): String = StringDecoder.decode("", "")

    @JvmStatic
    fun defaultSplashProductId(): String = StringDecoder.decode("", "")

    @JvmStatic
    fun alternateSplashProductId(): String = StringDecoder.decode("", "")

    @JvmStatic
    fun secondAlternateSplashProductId(): String = StringDecoder.decode("", "")

    @JvmStatic
    fun exitContainerAdId(): String = StringDecoder.decode("", "")

    @JvmStatic
    fun exitBackupAdId(): String = StringDecoder.decode("", "")

    /** The interstitial shown on the main page. */
    @JvmStatic
    fun currentProductId(): String = StringDecoder.decode("", "")

    @JvmStatic
    fun jumpPreLoad(): String = StringDecoder.decode("", "")

    @JvmStatic
    fun getFaceDetailAdId(): String = StringDecoder.decode("", "")

    @JvmStatic
    fun getMattingDetailNativeId(): String = StringDecoder.decode("", "")

    @JvmStatic
    fun getTryoutVideoAdId(): String = StringDecoder.decode("", "")

    @JvmStatic
    fun getUnlockPageAdId(): String = StringDecoder.decode("", "")

    @JvmStatic
    fun makingBannerAdId(): String = StringDecoder.decode("", "")

    @JvmStatic
    fun makingRewardAdId(): String = StringDecoder.decode("", "")

    @JvmStatic
    fun rewardAdProductId(): String = StringDecoder.decode("", "")

    @JvmStatic
    fun setAsWallpaper(): String = StringDecoder.decode("", "")
}
