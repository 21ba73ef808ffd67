/*
 * Pairs a fixed index with a text that can be set later.
 */
package app.web2;

public final class EventMessage {
    public final int index;
    public String text;

    public EventMessage(int index) {
        this.index = index;
    }

}
