// Stand-in for a library-internal listener bus (package listeners): holds the registered listener entries.
package listeners;

import java.util.ArrayList;
import java.util.List;

public final class ListenerBus {
    public final List<ListenerEntry> entries = new ArrayList<>();

    public synchronized void register(ListenerEntry entry) {
        entries.add(entry);
    }
}
