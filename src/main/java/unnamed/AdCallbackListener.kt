package unnamed

/**
 * What an ad reports to the page that loads it. Every callback is optional.
 */
interface AdCallbackListener {
    fun onAdLoaded() {}

    fun onAdFailed(message: String?) {}

    fun onAdShowed() {}

    fun onAdShowFailed() {}

    fun onAdShowFailed(error: AdError?) {}

    fun onAdClicked() {}

    fun onAdClosed() {}

    /** A video ad played to its end. */
    fun onVideoFinished() {}

    /** A video ad played to its end (reported right after [onVideoFinished]). */
    fun onVideoComplete() {}

    /** A reward ad was watched long enough to earn its reward. */
    fun onRewardVerified() {}

    fun onSkippedVideo() {}
}
