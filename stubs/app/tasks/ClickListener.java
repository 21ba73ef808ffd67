// Stand-in for the download library's task listener: the state of one download request (10 ready, 11 started, -2 paused).
package app.tasks;

import app.messages.ErrorSnapshot;

public class ClickListener {
    public volatile int state = 10;
    public final RequestParams request;
    public final Object payload = new Object();

    public ClickListener(RequestParams request) {
        this.request = request;
    }

    public int getId() {
        return request.getId();
    }

    public ErrorSnapshot createErrorMessage(Throwable error) {
        return new ErrorSnapshot(getId(), error);
    }
}
