package unnamed

import java.util.UUID

/**
 * The id of this run of the app, made when first asked.
 */
object SessionStore {
    private val id: String by lazy { UUID.randomUUID().toString() }

    @JvmStatic
    fun getSessionId(): String? = id
}
