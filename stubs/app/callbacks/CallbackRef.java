// Stand-in for a library callback that holds one value.
package app.callbacks;

public class CallbackRef {
    public Object value;
}
