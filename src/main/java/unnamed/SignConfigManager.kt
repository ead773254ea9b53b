package unnamed

import com.quaronia.finevideo.module.sign.bean.SignConfig

/**
 * The daily sign-in campaign's config as the server last sent it (the seven days' rewards, the days signed,
 * whether today's reward was taken and the prize pool), kept across starts.
 */
object SignConfigManager {
    private const val CONFIG_KEY = "sign_config"

    fun getConfig(): SignConfig? = PreferenceStore.getObject(CONFIG_KEY) as? SignConfig

    fun saveConfig(value: SignConfig) = PreferenceStore.putObject(CONFIG_KEY, value)

    /** Whether the campaign runs: the sign-in entry is shown only then. */
    fun isSignEnabled(): Boolean = getConfig()?.activityStatus == 1
}
