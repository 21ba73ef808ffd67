package app.browser.ui;

import android.view.View;

import app.loader.MainWebActivity;

/**
 * Buttons of the download overlay: kind 1 closes the overlay, kind 2 runs the download again
 * through the confirm button.
 */
public final class ActionClickListener implements View.OnClickListener {
    public final MainWebActivity host;
    public final int kind;

    public ActionClickListener(MainWebActivity host, int kind) {
        this.host = host;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 1:
                host.overlayView.setVisibility(View.GONE);
                return;
            default:
                host.confirmButton.performClick();
                return;
        }
    }
}
