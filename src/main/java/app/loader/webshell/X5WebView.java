/*
 * A WebView built on TouchWebView that first blocks parent interception, then passes each touch
 * event to an optional outside listener. It frees the parent to intercept moves when the press
 * began left of one fifth of the screen width. Whether it can scroll horizontally comes from the
 * scroll offset measured against the scroll range. decodeText2 is a standalone static decoder.
 */
package app.loader.webshell;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.util.Base64;
import android.view.MotionEvent;
import android.view.View;

import app.loader.MainWebActivity;
import app.web.view.TouchWebView;

import app.web2.DisplayInfo;

public class X5WebView extends TouchWebView {
    /**
     * Set through setOnTouchListenerWebview; it is told about every event, but what it returns has
     * no effect on dispatch.
     */
    public View.OnTouchListener touchListener;
    /**
     * Raw X of the most recent ACTION_DOWN, used as the threshold test while moves arrive.
     */
    public float lastTouchX = 0;

    public static String getVersionTag() {
        return "pdrgo1ysm4268mjn42";
    }

    /**
     * Decodes a Base64 string, keeps the part after the separator and unescapes
     * quotes and line breaks; returns the input unchanged if it cannot be decoded.
     */
    public static String decodeText2(String encodedText) {
        String decodedText;
        try {
            String rawText = new String(Base64.decode(encodedText, Base64.DEFAULT));
            getVersionTag();
            // Only the text between the first and second separator survives; a missing separator
            // makes the index out of range, so the original string is returned.
            decodedText = rawText.split("ǜ\uE7C8ē")[1];
        }catch (Exception exception){
            getVersionTag();
            return encodedText;
        }

        getVersionTag();
        getVersionTag();
        noop("'", "'");
        // Unescaping runs in a fixed order: quotes first, then escaped newlines become real ones,
        // then escaped carriage returns are dropped.
        String unescapedText = decodedText.replace("\\'", "'");
        getVersionTag();
        noop("\\n", "\\n");
        getVersionTag();
        noop("\n", "\n");
        unescapedText = unescapedText.replace("\\n", "\n");
        getVersionTag();
        getVersionTag();
        noop("", "");
        unescapedText = unescapedText.replace("\\r", "");
        getVersionTag();
        return unescapedText;
    }

    // Intentionally empty.
    public static void noop(String first, String second) {}

    public void setParent(int topBottom) {
        getVersionTag();
    }

    public void setWebViewPage(MainWebActivity ui) {
        getVersionTag();
    }

    public X5WebView(Context context, AttributeSet attrs) {
        // Unlike SystemWebView, this constructor installs no touch listener of its own.
        super(context, attrs);
        getVersionTag();
    }

    public void setOnTouchListenerWebview(View.OnTouchListener l) {
        touchListener = l;
        getVersionTag();
    }

    @Override
    public final boolean dispatchTouchEvent(MotionEvent ev) {
        // Requesting this on every event means the parent can only take over through the move
        // check below.
        requestDisallowInterceptTouchEvent(true);
        if (touchListener != null) {
            touchListener.onTouch(this, ev);
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                ev.getRawY();
                lastTouchX = ev.getRawX();
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                // For example, with screenWidth 720 the threshold is 144, so a drag that started
                // at x=50 may be taken over by the parent.
                requestDisallowInterceptTouchEvent(lastTouchX >= DisplayInfo.screenWidth * 1.0f / 5.0f);
                break;
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public final void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        getVersionTag();
    }

    @Override
    public final boolean canScrollHorizontally(int direction) {
        final int offset = computeHorizontalScrollOffset();
        final int range = computeHorizontalScrollRange() - computeHorizontalScrollExtent();
        // Content no wider than the view cannot scroll in either direction.
        if (range == 0) return false;
        if (direction < 0) {
            return offset > 0;
        } else {
            // For rightward checks the offset must be below range minus 1, so an offset equal to
            // range or one less both count as the end.
            return offset < range - 1;
        }
    }

    @Override
    public final void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        getVersionTag();
    }
}
