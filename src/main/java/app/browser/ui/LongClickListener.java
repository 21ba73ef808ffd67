package app.browser.ui;

import android.view.View;

/**
 * Long press on the web container (kind 0 X5, kind 1 system): consumed, so the engine shows no
 * selection menu of its own.
 */
public final class LongClickListener implements View.OnLongClickListener {
    public final int kind;

    public LongClickListener(int kind) {
        this.kind = kind;
    }

    @Override
    public final boolean onLongClick(View view) {
        return true;
    }
}
