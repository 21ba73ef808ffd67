// Stand-in for the pull-to-refresh library's refresh task: completes unless a running scroll lets it continue.
package app.refresh;

public class Task {
    public int status;
    public final ScrollChecker scrollChecker = new ScrollChecker();
    public boolean completed;
    // Whether the running refresh was started by code; such a refresh waits for the scroll back.
    public boolean autoRefresh;

    public boolean canContinue() {
        return autoRefresh;
    }

    public void notifyComplete() {
        completed = true;
    }
}
