/*
 * Declares, without implementation, what an event loop must supply: timing, scheduling
 * resumptions, running queued events, shutdown and thread ownership registration.
 */
package unnamed

internal abstract class EventLoop {
    abstract fun nextEventTime(): Long
    abstract fun currentTimeNanos(): Long
    abstract fun scheduleResume(continuation: Any, time: Long)
    abstract fun wrapTask(block: Runnable): Runnable
    abstract fun processNextEvent()
    abstract fun shutdown()
    abstract fun registerThread()
    abstract fun unregisterThread()
    abstract fun setOwnerThread(thread: Thread)
}
