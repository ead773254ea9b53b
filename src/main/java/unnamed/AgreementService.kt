package unnamed

import android.content.Context

/** Opens the user agreement and the privacy policy pages. */
interface AgreementService {
    fun openUserAgreement(context: Context)

    fun openPrivacyPolicy(context: Context)
}

/**
 * The app's agreement pages, registered with ServiceManager when the app starts: the channel's agreement page on the
 * web (ApiConfig.agreementUrl, as the payment, auto-renewal and cancellation pages), type 1 the user agreement and
 * type 2 the privacy.
 */
object AgreementPages : AgreementService {
    override fun openUserAgreement(context: Context) = open(context, 1)

    override fun openPrivacyPolicy(context: Context) = open(context, 2)

    private fun open(context: Context, type: Int) =
        EnvConfig.openInWebPage(context, ApiConfig.agreementUrl(type, AppState.channel))
}
