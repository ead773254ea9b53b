/*
 * Checks the in-app EventBus. observe delivers only events posted after subscribing, observeEvents
 * also replays the type's last sticky post, and dispatch delivers an event without leaving a
 * sticky one for its type. Sticky events are kept per type and can be read or removed directly.
 */
package unnamed

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

class EventBusTest {
    private val bus = EventBus()

    @Test
    fun inAppEventBusDeliversPostedEventsAndTheLastStickyOneToLateSubscribers() {
        val early = bus.observe(EventMessage::class.java).test()
        bus.post(EventMessage<Any>(10010))
        bus.post(EventMessage<Any>(10033))
        assertEquals(listOf(10010, 10033), early.values().map { it.code })

        val late = bus.observeEvents(EventMessage::class.java).test()
        bus.dispatch(EventMessage<Any>(20001))
        // The late subscriber first gets 10033, the last post before it subscribed, and then the
        // dispatched event.
        assertEquals(listOf(10033, 20001), late.values().map { it.code })
        assertNull(bus.getStickyEvent(EventMessage::class.java))
    }

    @Test
    fun liveEventsAreNotKeptAndEachTypeKeepsItsOwnStickyEvent() {
        val main = MainEvent(2, 1, "7")
        bus.post(main)
        bus.dispatch(EventMessage<Any>(20001))
        assertNull(bus.getStickyEvent(EventMessage::class.java))

        bus.post(EventMessage<Any>(10002))
        bus.observeEvents(EventMessage::class.java).test().assertValueCount(1)
        assertEquals(main, bus.getStickyEvent(MainEvent::class.java))
        bus.observe(MainEvent::class.java).test().assertNoValues()
        assertEquals(main, bus.removeStickyEvent(MainEvent::class.java))
        bus.observeEvents(MainEvent::class.java).test().assertNoValues()
    }
}
