// Stand-in for the download library's holder of the download service.
package app.tasks;

import app.common.CallbackWrapper;

public class ServiceHolder {
    public static final CallbackWrapper INSTANCE = new CallbackWrapper(0, new TaskStarter());
}
