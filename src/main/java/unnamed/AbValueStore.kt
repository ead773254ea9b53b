package unnamed

/** The A/B test values the server hands out at start-up, kept for the screens that branch on them. */
object AbValueStore {
    private const val KEY_EID_0000465 = "ab_eid_0000465"

    fun setEid0000465(value: Int) = PreferenceStore.putInt(KEY_EID_0000465, value)
}
