/*
 * Immutable holder for one integer kind, fixed when the object is constructed.
 */
package app.webview;

public final class TaskTag {
    public final int kind;

    public TaskTag(int kind) {
        this.kind = kind;
    }
}
