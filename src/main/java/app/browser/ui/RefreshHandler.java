/*
 * Lets the pull-to-refresh layout start a refresh only when the chosen web view is scrolled to the
 * very top. It then reloads that view and ends the refresh animation at once.
 */
package app.browser.ui;

import android.view.View;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import app.loader.MainWebActivity;
import app.web2.WebHandler;

/**
 * Pull to refresh over the web view (kind 0 X5, kind 1 system): a pull at the top of the page
 * reloads it.
 */
public final class RefreshHandler implements PtrHandler {
    public final WebHandler handler;
    public final PtrClassicFrameLayout layout;
    public final int kind;

    public RefreshHandler(WebHandler handler, PtrClassicFrameLayout layout, int kind) {
        this.handler = handler;
        this.layout = layout;
        this.kind = kind;
    }

    @Override
    public final boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        // handler.target must be a MainWebActivity, or this cast throws.
        MainWebActivity activity = (MainWebActivity) handler.target;
        if (kind == 0) {
            // The X5 wrapper is read through getView(), which holds the scroll offset; any offset
            // above 0 blocks the pull.
            return activity.x5WebWrapper.getView().getScrollY() == 0;
        }
        return activity.systemWebWrapper.getScrollY() == 0;
    }

    @Override
    public final void onRefreshBegin(PtrFrameLayout frame) {
        MainWebActivity activity = (MainWebActivity) handler.target;
        if (kind == 0) {
            activity.x5WebWrapper.reload();
        } else {
            activity.systemWebWrapper.reload();
        }
        // Called right after reload starts, so the header hides without waiting for the page to
        // finish loading.
        layout.refreshComplete();
    }
}
