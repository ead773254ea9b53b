package unnamed

/**
 * The user's standing with the app on this device: whether the privacy terms have been agreed to (the splash asks
 * once, EnvConfig.setPrivacyDialogPending records the answer).
 */
class AccountManager private constructor() {

    /** True once the privacy dialog was answered with "agree" and is no longer pending. */
    fun hasAgreedPrivacy(): Boolean = !PreferenceStore.getBoolean(PRIVACY_PENDING_KEY, true)

    companion object {
        /** The flag EnvConfig.setPrivacyDialogPending writes. */
        private const val PRIVACY_PENDING_KEY = "privacy_dialog_pending"

        private val instance = AccountManager()

        @JvmStatic
        fun getInstance(): AccountManager = instance
    }
}
