package unnamed

/**
 * Why an ad could not be shown: the ad network's code and message.
 */
class AdError(val code: Int, val message: String?)
