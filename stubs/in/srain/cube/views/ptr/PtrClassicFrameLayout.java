// Stand-in for the pull-to-refresh library's PtrClassicFrameLayout (in.srain.cube.views.ptr): the PtrFrameLayout with the classic header.
package in.srain.cube.views.ptr;

import android.content.Context;
import android.util.AttributeSet;

public class PtrClassicFrameLayout extends PtrFrameLayout {

    public PtrClassicFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
