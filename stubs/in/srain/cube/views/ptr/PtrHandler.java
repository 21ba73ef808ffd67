// Stand-in for the pull-to-refresh library's PtrHandler (in.srain.cube.views.ptr): decides whether a pull may refresh and does the refresh.
package in.srain.cube.views.ptr;

import android.view.View;

public interface PtrHandler {
    boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header);

    void onRefreshBegin(PtrFrameLayout frame);
}
