package app.browser.ui;

import android.os.Handler;

import app.loader.MainWebActivity;
import app.web2.WebActivityHolder;
import app.web2.WebLongClickListener;

/**
 * Every 2 s while the activity lives, puts the image long-press menu back on the web view
 * (kind 0 X5, kind 1 system), in case the engine has replaced the listener.
 */
public final class PeriodicTask implements Runnable {
    public final MainWebActivity activity;
    public final Handler handler;
    public final int kind;

    public PeriodicTask(MainWebActivity activity, Handler handler, int kind) {
        this.activity = activity;
        this.handler = handler;
        this.kind = kind;
    }

    @Override
    public final void run() {
        if (activity.isFinishing()) {
            return;
        }
        if (kind == 0) {
            activity.x5WebWrapper.setOnLongClickListener(new WebLongClickListener(activity, activity.x5WebWrapper));
        } else {
            activity.systemWebWrapper.setOnLongClickListener(new WebActivityHolder(activity, activity.systemWebWrapper));
        }
        handler.postDelayed(this, 2000L);
    }
}
