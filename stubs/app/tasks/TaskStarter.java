// Stand-in for the download library's service that starts and pauses downloads by id.
package app.tasks;

import java.util.HashSet;
import java.util.Set;

public class TaskStarter {
    public final Set<Integer> running = new HashSet<>();

    public synchronized boolean start(String url, String path, boolean pathAsDirectory, int repeatType) {
        if (url == null || path == null) {
            return false;
        }
        RequestParams params = new RequestParams();
        params.url = url;
        params.path = path;
        return running.add(params.getId());
    }

    public synchronized void pause(int id) {
        running.remove(id);
    }
}
