// Stand-in for the pull-to-refresh library's PtrFrameLayout (in.srain.cube.views.ptr): a pull down on its content starts a refresh,
// with the members the code uses: status (1 idle, 3 refreshing, 4 complete), loadingMinTime the shortest refresh time in ms,
// loadingStartTime, scrollChecker the scroll-back state, performRefreshCompleteDelay the delayed completion,
// notifyUIRefreshComplete() back to idle. Nothing is drawn.
package in.srain.cube.views.ptr;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

public class PtrFrameLayout extends FrameLayout {

    public static class ScrollChecker {
        // Whether a scroll-back is running; nothing is animated here, so it stays false.
        public boolean isRunning;
    }

    private static final float PULL_DISTANCE_DP = 60f;

    private PtrHandler ptrHandler;
    private Object lastUpdateTimeKey;
    private float downY;
    public int status = 1;
    public int loadingMinTime = 500;
    public long loadingStartTime;
    public final ScrollChecker scrollChecker = new ScrollChecker();
    public final Runnable performRefreshCompleteDelay = () -> {
        this.status = 4;
        if (!this.scrollChecker.isRunning || !isAutoRefresh()) {
            notifyUIRefreshComplete();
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

    // Ends the refresh once it has been shown for at least loadingMinTime ms.
    public void refreshComplete() {
        int delayMillis = (int) (loadingMinTime - (System.currentTimeMillis() - loadingStartTime));
        if (delayMillis <= 0) {
            performRefreshCompleteDelay.run();
        } else {
            postDelayed(performRefreshCompleteDelay, delayMillis);
        }
    }

    // Whether the running refresh was started by code rather than by a pull: here refreshes start only from a pull.
    public boolean isAutoRefresh() {
        return false;
    }

    public void notifyUIRefreshComplete() {
        status = 1;
    }

    // A pull down of at least PULL_DISTANCE_DP, released while idle, starts a refresh if the handler allows it.
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
        } else if (ev.getAction() == MotionEvent.ACTION_UP && status == 1 && ptrHandler != null
                && ev.getY() - downY >= PULL_DISTANCE_DP * getResources().getDisplayMetrics().density
                && ptrHandler.checkCanDoRefresh(this, getChildAt(0), null)) {
            status = 3;
            loadingStartTime = System.currentTimeMillis();
            ptrHandler.onRefreshBegin(this);
        }
        return super.dispatchTouchEvent(ev);
    }
}
