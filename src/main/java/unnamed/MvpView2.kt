package unnamed

/**
 * A view contract of the MVP screens, typed by the listener that hears its results.
 */
interface MvpView2<V : ListenerBase>
