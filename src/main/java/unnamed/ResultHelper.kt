package unnamed

/**
 * Whether a page that comes back from a VIP purchase must check the user's state again rather than trust the
 * result code: so when the user is (now) a VIP member by what the app knows.
 */
object ResultHelper {
    @JvmStatic
    fun isRefreshRequired(): Boolean = UserVipManager.isVipActive()
}
