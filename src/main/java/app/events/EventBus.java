package app.events;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;

import events.EventResult;

/**
 * In-process event bus shared by the whole app: every posted event is handed, on the posting
 * thread, to each listener held in {@code listeners}.
 */
public final class EventBus {
    private static EventBus instance;

    private final List<Consumer<Object>> listeners = new CopyOnWriteArrayList<>();

    public static synchronized EventBus getInstance() {
        if (instance == null) {
            instance = new EventBus();
        }
        return instance;
    }

    public void post(Object event) {
        for (Consumer<Object> listener : listeners) {
            listener.accept(event);
        }
    }

    // A queued result taken off a TaskEntry (WebTask kind 2) is delivered like a posted event
    public void publish(EventResult result) {
        post(result);
    }
}
