// Stand-in for the download library's list of requests it knows, and the errors they ended with.
package app.tasks;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import app.messages.ErrorSnapshot;

public class Settings {
    public final ArrayList<RequestParams> entries = new ArrayList<>();
    public final Map<Integer, ErrorSnapshot> errors = new HashMap<>();

    public synchronized void add(RequestParams params) {
        if (!entries.contains(params)) {
            entries.add(params);
        }
    }

    public synchronized void remove(RequestParams params, ErrorSnapshot error) {
        entries.remove(params);
        errors.put(params.getId(), error);
    }
}
