// Stand-in for the pull-to-refresh library's holder of its layout.
package app.views;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

public class Holder {
    public PtrClassicFrameLayout frame;
}
