// Stand-in for the download library's error message of one request.
package app.messages;

public class ErrorSnapshot {
    public final int id;
    public final Throwable error;

    public ErrorSnapshot(int id, Throwable error) {
        this.id = id;
        this.error = error;
    }
}
