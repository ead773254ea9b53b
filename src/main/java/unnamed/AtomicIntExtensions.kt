/*
 * Lets code read and write an AtomicInteger's value as a plain property.
 */
package unnamed

import java.util.concurrent.atomic.AtomicInteger

var AtomicInteger.value: Int
    inline get() = this.get()
    inline set(value) = this.set(value)
