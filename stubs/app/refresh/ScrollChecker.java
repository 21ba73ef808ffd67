// Stand-in for the pull-to-refresh library's scroll checker: whether a scroll back is still running.
package app.refresh;

public class ScrollChecker {
    public boolean running;
}
