// Stand-in for the list auto-scroll helper: scrolls listTarget while animating.
package app.scroll;

import android.view.View;
import android.widget.AbsListView;

public class AutoScroller {
    public boolean animating;
    public boolean needsReset;
    public boolean needsCancel;
    public final RampScroller scroller = new RampScroller();
    public View target;
    public AbsListView listTarget;

    public boolean shouldAnimate() {
        return listTarget != null && listTarget.getChildCount() > 0;
    }
}
