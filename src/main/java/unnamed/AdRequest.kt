package unnamed

/**
 * The ad position (product id) an ad is requested for.
 */
class AdRequest(val productId: String)
