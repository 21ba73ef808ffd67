// Stand-in for a library-internal listener registry (package listeners): entries waiting by id, and the owner whose bus takes them.
package listeners;

import java.util.HashMap;

public final class ListenerRegistry {
    public final Owner owner;
    public final HashMap<Integer, ListenerEntry> entries = new HashMap<>();

    public ListenerRegistry(Owner owner) {
        this.owner = owner;
    }

    public static final class Owner {
        public Object bus;
    }
}
