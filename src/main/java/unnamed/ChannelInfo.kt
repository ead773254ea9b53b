package unnamed

/**
 * The channel an APK was built for, with the other values written beside it.
 */
class ChannelInfo(val channel: String?, val extraInfo: Map<String, String>)
