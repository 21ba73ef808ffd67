// Stand-in for the download library's single entry point that holds its running queue.
package app.tasks;

public class ListenerEntry {
    public static final ListenerEntry INSTANCE = new ListenerEntry();
    private final Queue queue = new Queue();

    public Queue getQueue() {
        return queue;
    }
}
