// Stand-in for androidx's LifecycleRegistry (androidx.lifecycle): handleLifecycleEvent records the event.
package androidx.lifecycle;

public class LifecycleRegistry {
    public Lifecycle.Event lastEvent;

    public void handleLifecycleEvent(Lifecycle.Event event) {
        lastEvent = event;
    }
}
