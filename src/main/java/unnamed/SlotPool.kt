package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlinx.coroutines.flow.StateFlow

/**
 * Pool of [Slot] objects that keeps track of the number of allocated slots,
 * creates slots lazily on allocation, and allows for freeing the slots in any order.
 *
 *
 * 1. To allocate new instance of slot use [allocate].
 * 1. To free previously allocated slot, call [free].
 * 1. To observe the number of allocated slots, use the state flow from [getAvailableFlow].
 */
abstract class SlotPool<S : Slot<*>> {
    private var slots: Array<S?>? = null // lazily initiated array of slots

    private var allocatedCount: Int = 0 // number of allocated slots, guarded by this pool object

    private var nextIndex: Int = 0 // cursor for finding successive index to allocate

    private var availableFlow: SlotCountFlow? = null

    abstract fun createSlotArray(size: Int): Array<S?>
    abstract fun createSlotFactory(): S

    internal val nArr get() = slots
    internal val nSize get() = allocatedCount

    internal inline fun forEachSlot(block: (S) -> Unit) {
        // Reads the count and the slots without locking; empty entries are skipped
        if (allocatedCount == 0) return
        slots?.forEach { slot ->
            if (slot != null) block(slot)
        }
    }

    /**
     * Returns a [StateFlow] that holds the number of allocated slots; it is created lazily
     * with the current count.
     */
    fun getAvailableFlow(): StateFlow<Int> = synchronized(this) {
        (availableFlow ?: SlotCountFlow(allocatedCount).also { availableFlow = it })
    }

    /**
     * Allocates a new slot or reuses an existing one from the pool.
     */
    @Suppress("UNCHECKED_CAST")
    fun allocate(): S {
        var slot: S? = null
        var countFlow: SlotCountFlow? = null
        synchronized(this) {
            var arr = nArr
            if (arr == null) {
                arr = createSlotArray(INITIAL_CAPACITY)
                slots = arr
            } else if (nSize >= arr.size) {
                arr = arr.copyOf(2 * arr.size)
                slots = arr
            }
            var i = nextIndex
            while (true) {
                slot = arr[i]
                if (slot == null) slot = createSlotFactory().also { arr[i] = it }
                slot!!
                if (++i >= arr.size) i = 0
                if (slot!!.tryAllocate(this)) break // breaks from the loop here!!!
            }
            nextIndex = i
            allocatedCount++
            countFlow = availableFlow
        }
        // increment flow outside of the synchronized block
        countFlow?.increment(1)
        return slot!!
    }

    /**
     * Frees [slot], resumes the continuations it releases and decrements the allocated count.
     */
    internal fun free(slot: S) {
        var countFlow: SlotCountFlow? = null
        var toWakeup = emptyArray<Continuation<Unit>?>()
        synchronized(this) {
            --allocatedCount
            countFlow = availableFlow
            if (allocatedCount == 0) nextIndex = 0
            toWakeup = slot.release(this)
        }
        toWakeup.forEach { it?.resume(Unit) }
        // decrement flow outside of the synchronized block
        countFlow?.increment(-1)
    }

    companion object {
        // initial slot array size, doubled when full
        private const val INITIAL_CAPACITY = 2
    }
}
