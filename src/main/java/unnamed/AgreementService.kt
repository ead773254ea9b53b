package unnamed

import android.content.Context

/** Opens the user agreement and the privacy policy pages. */
interface AgreementService {
    fun openUserAgreement(context: Context)

    fun openPrivacyPolicy(context: Context)
}
