// Stand-in for a library-internal kind-switched holder (package util): its kind and its view1 link.
package util;

public final class PinActivity {
    public final int kind;
    public Object view1;

    public PinActivity(int kind, boolean flag) {
        this.kind = kind;
    }
}
