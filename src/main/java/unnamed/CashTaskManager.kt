package unnamed

/**
 * The daily task of the cash campaign on the home screen: signing in. It counts as finished once the server's daily
 * flag says the user has signed in today; until then the home screen offers the sign-in dialog.
 */
object CashTaskManager {
    @Volatile
    private var finished = false

    @JvmStatic
    fun isTaskFinished(): Boolean = finished

    /** Asks the server (or today's stored answer) whether today's sign-in is done. */
    suspend fun refreshConfig() {
        finished = UserVipManager.fetchDailyFlag()
    }
}
