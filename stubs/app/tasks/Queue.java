// Stand-in for the download library's running queue: the requests that are confirmed as running.
package app.tasks;

import java.util.HashSet;
import java.util.Set;

public class Queue {
    private final Set<Integer> running = new HashSet<>();

    // True when this request already runs, so it must not start again.
    public synchronized boolean intercept(RequestParams params) {
        return running.contains(params.getId());
    }

    public synchronized void confirm(RequestParams params) {
        running.add(params.getId());
    }
}
