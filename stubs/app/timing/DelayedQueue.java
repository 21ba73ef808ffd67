// Stand-in for the HTTP client's connection-cleanup queue: nextDelay gives nanoseconds to wait, -1 to stop.
package app.timing;

public class DelayedQueue {
    public long deadlineNanos = -1L;

    public synchronized long nextDelay(long nowNanos) {
        if (deadlineNanos < 0) {
            return -1L;
        }
        long delay = deadlineNanos - nowNanos;
        if (delay <= 0) {
            deadlineNanos = -1L;
            return 0L;
        }
        return delay;
    }
}
