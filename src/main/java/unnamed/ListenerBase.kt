package unnamed

/**
 * The base of the result listeners that the MVP contracts hand their results to.
 */
interface ListenerBase
