/*
 * Limits how long a popup stays on screen. Once the owner calls start, onFinish dismisses the
 * popup after 3000 ms. The ticks every 1000 ms do nothing.
 */
package app.browser.ui;

import android.os.CountDownTimer;
import android.widget.PopupWindow;

/**
 * Dismisses a hint popup when its 3 s countdown ends.
 */
public final class HintCountdownTimer extends CountDownTimer {
    public final PopupWindow popupWindow;

    public HintCountdownTimer(PopupWindow popupWindow) {
        super(3000, 1000);
        this.popupWindow = popupWindow;
    }

    @Override
    public final void onTick(long millisUntilFinished) {
    }

    @Override
    public final void onFinish() {
        popupWindow.dismiss();
    }
}
