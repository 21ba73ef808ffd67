// Stand-in for a library-internal queued event result (package events), published through app.events.EventBus.
package events;

public final class EventResult {
}
