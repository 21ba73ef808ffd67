package app.tasks;

import java.util.HashMap;
import java.util.LinkedList;

import app.webview.TaskTag;
import sinks.ValueSink;

/**
 * Callbacks waiting for a target, listed under a key; dispatch hands the target to each of them.
 */
public final class CallbackQueue {
    public final HashMap pendingMap = new HashMap();

    public static void dispatch(LinkedList awaiting, TaskTag target) {
        for (Object callback : awaiting) {
            ((ValueSink) callback).accept(target);
        }
    }
}
