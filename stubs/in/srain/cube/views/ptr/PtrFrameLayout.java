// Stand-in for the pull-to-refresh library's PtrFrameLayout (in.srain.cube.views.ptr): a pull down on its content starts a refresh,
// under the member names the code uses: ㅏcj6 status (1 idle, 3 refreshing, 4 complete), ㅞcj6 shortest refresh time in ms,
// ㅟcj6 refresh start time, ㅚcj6 scroll-back state, ㅢcj6 the delayed completion, ㅑcj6() back to idle. Nothing is drawn.
package in.srain.cube.views.ptr;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

public class PtrFrameLayout extends FrameLayout {

    public static class ScrollChecker {
        // Whether a scroll-back is running; nothing is animated here, so it stays false.
        public boolean ㅑcj6;
    }

    private static final float PULL_DISTANCE_DP = 60f;

    private PtrHandler ptrHandler;
    private Object lastUpdateTimeKey;
    private float downY;
    public int ㅏcj6 = 1;
    public int ㅞcj6 = 500;
    public long ㅟcj6;
    public final ScrollChecker ㅚcj6 = new ScrollChecker();
    public final Runnable ㅢcj6 = () -> {
        this.ㅏcj6 = 4;
        if (!this.ㅚcj6.ㅑcj6 || !ㅏcj6()) {
            ㅑcj6();
        }
    };

    public PtrFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPtrHandler(PtrHandler handler) {
        ptrHandler = handler;
    }

    // The object under whose name the time of the last refresh is kept.
    public void setLastUpdateTimeRelateObject(Object key) {
        lastUpdateTimeKey = key;
    }

    // Ends the refresh once it has been shown for at least ㅞcj6 ms.
    public void refreshComplete() {
        int delayMillis = (int) (ㅞcj6 - (System.currentTimeMillis() - ㅟcj6));
        if (delayMillis <= 0) {
            ㅢcj6.run();
        } else {
            postDelayed(ㅢcj6, delayMillis);
        }
    }

    // Whether the running refresh was started by code rather than by a pull: here refreshes start only from a pull.
    public boolean ㅏcj6() {
        return false;
    }

    public void ㅑcj6() {
        ㅏcj6 = 1;
    }

    // A pull down of at least PULL_DISTANCE_DP, released while idle, starts a refresh if the handler allows it.
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
        } else if (ev.getAction() == MotionEvent.ACTION_UP && ㅏcj6 == 1 && ptrHandler != null
                && ev.getY() - downY >= PULL_DISTANCE_DP * getResources().getDisplayMetrics().density
                && ptrHandler.checkCanDoRefresh(this, getChildAt(0), null)) {
            ㅏcj6 = 3;
            ㅟcj6 = System.currentTimeMillis();
            ptrHandler.onRefreshBegin(this);
        }
        return super.dispatchTouchEvent(ev);
    }
}
