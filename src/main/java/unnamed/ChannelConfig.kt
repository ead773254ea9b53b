package unnamed

import com.quaronia.finevideo.AppContext
import com.quaronia.finevideo.R

/**
 * The channel the app was installed from (handed out with the launch config, see EnvConfig.fetchConfig) and the
 * partner that channel belongs to, from the partner channel lists in the resources.
 */
class ChannelConfig {
    var channel: String = ""

    fun isPrimaryPartnerChannel(): Boolean =
        channel in AppContext.instance.resources.getStringArray(R.array.primary_partner_channels_http)

    fun isSecondaryPartnerChannel(): Boolean =
        channel in AppContext.instance.resources.getStringArray(R.array.secondary_partner_channels_http)

    companion object {
        @JvmStatic
        val instance = ChannelConfig()
    }
}
