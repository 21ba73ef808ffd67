// Stand-in for a library-internal listener entry (package listeners): a listener known by its id.
package listeners;

public final class ListenerEntry {
    public final int id;

    public ListenerEntry(int id) {
        this.id = id;
    }
}
