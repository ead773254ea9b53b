package unnamed

/** Lets ClickFilter take the next tap, however recently the last one came (its last tap is kept per process). */
fun acceptTheNextTap() =
    ClickFilter::class.java.getDeclaredField("lastClickTime").apply { isAccessible = true }.setLong(null, -500L)
