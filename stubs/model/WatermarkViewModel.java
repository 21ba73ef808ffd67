// Stand-in for a library-internal kind-switched holder (package model): its kind, the object it wraps and its view1 link.
package model;

public final class WatermarkViewModel {
    public final int kind;
    public final Object target;
    public Object view1;

    public WatermarkViewModel(int kind, boolean flag) {
        this.kind = kind;
        this.target = null;
    }

    public WatermarkViewModel(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }
}
