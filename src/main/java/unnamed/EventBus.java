/*
 * Process-wide publish/subscribe hub built on a serialized PublishProcessor, so events can be
 * posted from any thread. Every posted event is also kept as the latest sticky value for its exact
 * runtime class, replacing the previous one. observe gives only future events of a type, while
 * observeEvents adds a one-time replay of the stored sticky value and removes that value as it
 * hands it out. A lock on the sticky map keeps posting and the sticky read-then-remove from
 * interleaving.
 */
package unnamed;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;
import io.reactivex.processors.FlowableProcessor;
import io.reactivex.processors.PublishProcessor;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class EventBus {
    public static volatile EventBus instance;
    public final FlowableProcessor<Object> subject = PublishProcessor.create().toSerialized();
    public final Map<Class<?>, Object> stickyEvents = new ConcurrentHashMap();

    public static class InstanceHolder {
        public static final EventBus INSTANCE = new EventBus();

        public static EventBus getInstance() {
            return INSTANCE;
        }
    }

    /**
     * Both paths return the holder's single instance, and the holder class is initialized only on
     * first use.
     */
    public static EventBus getDefault() {
        if (instance == null) {
            synchronized (EventBus.class) {
                if (instance == null) {
                    instance = InstanceHolder.getInstance();
                }
            }
        }
        return instance;
    }

    public EventBus() {
    }

    /**
     * The event must be non-null, since getClass() throws on null; a subclass instance is stored
     * under its own class, not its superclass.
     */
    public void post(Object event) {
        synchronized (this.stickyEvents) {
            this.stickyEvents.put(event.getClass(), event);
        }
        dispatch(event);
    }

    /**
     * ofType also passes subclass instances, and no sticky value is replayed.
     */
    public <T> Flowable<T> observe(Class<T> eventType) {
        return this.subject.ofType(eventType);
    }

    public <T> Flowable<T> observeEvents(final Class<T> eventType) {
        Flowable<T> observable;
        synchronized (this.stickyEvents) {
            observable = this.subject.ofType(eventType);
            final T stickyEvent = (T) this.stickyEvents.get(eventType);
            if (stickyEvent != null) {
                // The replay source emits once and never completes; BackpressureStrategy.ERROR
                // signals an error if the subscriber has not requested an item yet.
                observable = observable.mergeWith(Flowable.create(emitter -> emitStickyEvent(eventType, stickyEvent, emitter), BackpressureStrategy.ERROR));
                // Removed at once, so only the first observeEvents caller for this type gets the
                // replay.
                removeStickyEvent(eventType);
            }
        }
        return observable;
    }

    public static void emitStickyEvent(Class eventType, Object stickyEvent, FlowableEmitter emitter) throws Exception {
        emitter.onNext(eventType.cast(stickyEvent));
    }

    public void dispatch(Object event) {
        this.subject.onNext(event);
    }

    public <T> T getStickyEvent(Class<T> eventType) {
        T t;
        synchronized (this.stickyEvents) {
            t = (T) eventType.cast(this.stickyEvents.get(eventType));
        }
        return t;
    }

    public <T> T removeStickyEvent(Class<T> eventType) {
        T t;
        synchronized (this.stickyEvents) {
            t = (T) eventType.cast(this.stickyEvents.remove(eventType));
        }
        return t;
    }

    public void removeAllStickyEvents() {
        synchronized (this.stickyEvents) {
            this.stickyEvents.clear();
        }
    }
}
