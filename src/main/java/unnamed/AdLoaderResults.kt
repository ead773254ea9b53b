package unnamed

import com.yao.guang.ads.AdNetwork

/** The ad this loader has loaded, if any: what a page checks after the ad was closed. */
fun AdLoader.getAdResult(): AdNetwork.LoadedAd? = getAdInfo()

/** The loaded reward ad has been watched to its reward. */
fun AdNetwork.LoadedAd.isReady(): Boolean = isRewardVerified
