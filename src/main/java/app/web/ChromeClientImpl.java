/*
 * Connects the X5 web view's browser callbacks to the activity and views held in a ProgressHolder.
 * File-chooser requests hand their callback to MainWebActivity and open its image-source dialog,
 * and JavaScript alerts, confirms and geolocation prompts become DialogBuilder dialogs. Load
 * progress hides the progress bar and reveals the web view. onShowCustomView and onHideCustomView
 * work as a pair over holder state: the first stores the full-screen view and its callback and
 * adds the view to the window's decor view, and the second removes it, clears the field and
 * restores the web view.
 */
package app.web;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.tencent.smtt.export.external.interfaces.GeolocationPermissionsCallback;
import com.tencent.smtt.export.external.interfaces.IX5WebChromeClient;
import com.tencent.smtt.export.external.interfaces.JsResult;
import com.tencent.smtt.export.external.interfaces.PermissionRequest;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;

import java.net.URL;

import app.loader.AppLoader;
import app.loader.MainWebActivity;
import app.loader.StringCodec;

import app.browser.ui.DialogBuilder;
import app.browser.ui.DialogButtonListener;
import app.browser.ui.HintCountdownTimer;
import app.settings.GlobalSettings;
import app.events.EventBus;
import app.web2.EventMessage;
import app.webview.WebTask;

/**
 * Every callback reads and writes the single ProgressHolder given to the constructor, and several
 * of them cast its activity to MainWebActivity, so the activity must be of that type.
 */
public final class ChromeClientImpl extends WebChromeClient {
    /**
     * Shared state for all callbacks: activity, webView, progressBar, loadingView, customView,
     * customViewCallback and the last drawn progress value.
     */
    public final ProgressHolder host;

    /**
     * Stores the callback on the activity, which delivers the chosen files later; returning true
     * tells the web view the app owns this request.
     */
    @Override
    public final boolean onShowFileChooser(WebView webView, ValueCallback filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
        MainWebActivity webViewHost = (MainWebActivity)host.activity;
        webViewHost.x5UploadCallback = filePathCallback;
        webViewHost.showImageSourceDialog();
        return true;
    }

    /**
     * Follows the same flow as onShowFileChooser, but stores the callback in the separate
     * x5FileCallback field, so the activity keeps one field per entry point.
     */
    @Override
    public final void openFileChooser(ValueCallback valueCallback, String acceptType, String capture) {
        MainWebActivity webViewHost = (MainWebActivity)host.activity;
        webViewHost.x5FileCallback = valueCallback;
        webViewHost.showImageSourceDialog();
        marker();
    }

    @Override
    public final void onHideCustomView() {
        // When custom views are blocked, onShowCustomView added nothing to the window, so there is
        // nothing to undo here.
        if (!GlobalSettings.customViewBlocked) {
            ProgressHolder holder = host;
            if (holder.customView == null) {
                marker();
                return;
            } else {
                String orientation = GlobalSettings.orientation;
                marker();
                // Landscape only when the orientation setting equals the decoded text, otherwise
                // portrait.
                int requestedOrientation = !orientation.equals(ChromeClientImpl.decodeText("")) ? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT : ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
                Activity activity = holder.activity;
                activity.setRequestedOrientation(requestedOrientation);
                // The view is detached and the field cleared before the callback fires, so a show
                // request triggered by that callback finds no leftover view.
                holder.customView.setVisibility(View.GONE);
                ((ViewGroup)holder.activity.getWindow().getDecorView()).removeView(holder.customView);
                holder.customView = null;
                holder.customViewCallback.onCustomViewHidden();
                holder.webView.setVisibility(View.VISIBLE);
                // Fullscreen returns to the user's stored setting rather than simply being
                // switched off.
                if (activity instanceof MainWebActivity) {
                    ((MainWebActivity)activity).toggleFullscreen(GlobalSettings.fullscreen);
                }
            }
        }
        marker();
    }

    public ChromeClientImpl(ProgressHolder host) {
        this.host = host;
        marker();
    }

    // Fixed token; carries no state.
    public static String marker() {
        return "lnl3f0a2f5evq4a5mmlsa0e";
    }

    /**
     * Inflated on the first call and cached in the holder, so every later call returns the same
     * view.
     */
    @Override
    public final View getVideoLoadingProgressView() {
        ProgressHolder holder = host;
        if (holder.loadingView == null) {
            holder.loadingView = LayoutInflater.from(holder.activity).inflate(R.layout.video_loading_progress, null);
        }
        View view = holder.loadingView;
        marker();
        return view;
    }

    @Override
    public final void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissionsCallback callback) {
        ProgressHolder holder = host;
        marker();
        String decoded = StringCodec.decodeText(ChromeClientImpl.decodeText(""));

        try {
            DialogBuilder builder = new DialogBuilder(holder.activity);
            builder.title = holder.activity.getString(R.string.tips);
            // new URL throws for a null or malformed page URL; the catch below then swallows it
            // and no dialog appears.
            String messagePrefix = decoded + new URL(holder.webView.getUrl()).getHost();
            marker();
            ignore("ZmXEiWbDucSFdzd6RHVjU1RaY081eElNZzZLKzM1ckdDNW9LbzU1cUU1TDJONTcydTVMK2g1b0d2WmNPNXhJUEhsdTZmaU1TVmbDucSFZseWxIk=",
                    "ZmXEiWbDucSFdzd6RHVjU1RaY081eElNZzZLKzM1ckdDNW9LbzU1cUU1TDJONTcydTVMK2g1b0d2WmNPNXhJUEhsdTZmaU1TVmbDucSFZseWxIk=");
            builder.message = messagePrefix + StringCodec.decodeText(ChromeClientImpl.decodeText(""));
            marker();
            builder.positiveText = StringCodec.decodeText(ChromeClientImpl.decodeText(""));
            // The allow button receives both the callback and the origin, so the decision can be
            // reported for that origin.
            builder.positiveListener = new DialogClickHandler(callback, origin, 0);
            marker();
            builder.negativeText = StringCodec.decodeText(ChromeClientImpl.decodeText(""));
            builder.negativeListener = new DialogButtonListener(4);
            builder.show();
        } catch (Exception e) {
        }

        // Runs whether or not the dialog was built.
        super.onGeolocationPermissionsShowPrompt(origin, callback);
        marker();
    }

    @Override
    public final boolean onJsAlert(WebView view, String url, String message, JsResult result) {
        // Returning true stops the web view from showing its own alert, so the listeners must
        // settle the JsResult themselves.
        ProgressHolder holder = host;
        try {
            DialogBuilder builder = new DialogBuilder(this.host.activity);
            builder.title = holder.activity.getString(R.string.tips);
            builder.message = message;
            builder.positiveText = holder.activity.getString(R.string.confirm);
            builder.positiveListener = new X5JsResultClickListener(result, 1);
            builder.negativeText = holder.activity.getString(R.string.cancel);
            builder.negativeListener = new X5JsResultClickListener(result, 0);
            builder.show();
        } catch (Exception e) {
            // If the dialog cannot be built, cancelling the result still releases the page's
            // blocked alert call.
            result.cancel();
        }

        return true;
    }

    @Override
    public final boolean onJsConfirm(WebView webView, String url, String message, JsResult result) {
        ProgressHolder holder = host;
        // Unlike onJsAlert, this method has no catch, so an exception while building the dialog
        // propagates to the caller.
        DialogBuilder builder = new DialogBuilder(this.host.activity);
        builder.title = holder.activity.getString(R.string.tips2);
        builder.message = message;
        builder.positiveText = holder.activity.getString(R.string.confirm);
        builder.positiveListener = new X5JsResultClickListener(result, 3);
        builder.negativeText = holder.activity.getString(R.string.cancel);
        builder.negativeListener = new X5JsResultClickListener(result, 2);
        builder.show();
        return true;
    }

    @Override
    public final void onPermissionRequest(PermissionRequest request) {
        // The request is handed to a WebTask (mode 7) that runs on the UI thread.
        this.host.activity.runOnUiThread(new WebTask(this, 7, request));
        marker();
    }

    @Override
    public final void onProgressChanged(WebView webView, int newProgress) {
        ProgressHolder holder = host;
        int currentProgress = holder.progress;
        // Near the end of a load the bar is finished with an animation; for example, a stored
        // progress of 96 and a new value of 50 animate from 96 to 100.
        if (currentProgress >= 95 && newProgress >= 40) {
            holder.animateProgress(currentProgress, 100, 100);
        }

        // From 40 onward the bar is hidden; the web view stays hidden until 60, so a value of 45
        // shows neither.
        if (newProgress >= 40 && holder.progressBar.getVisibility() == View.VISIBLE) {
            holder.progressBar.setVisibility(View.GONE);
        }

        if (newProgress >= 60 && holder.webView.getVisibility() != View.VISIBLE) {
            holder.webView.setVisibility(View.VISIBLE);
        }

        super.onProgressChanged(webView, newProgress);
        marker();
    }

    @Override
    public final void onReceivedTitle(WebView webView, String title) {
        super.onReceivedTitle(webView, title);
        ProgressHolder holder = host;
        MainWebActivity webViewHost = holder.host;
        // The title is forwarded only when the holder has a MainWebActivity reference.
        if (webViewHost != null) {
            webViewHost.updateTitle(title);
        }
        marker();
    }

    @Override
    public final void onShowCustomView(View view, IX5WebChromeClient.CustomViewCallback callback) {
        // Posts an event with id 332341 to the bus before any view handling, including when custom
        // views are blocked.
        EventMessage message = new EventMessage(332341);
        EventBus.getInstance().post(message);
        String orientation = GlobalSettings.orientation;
        marker();
        ignore("x5QzcWDca5hNsQHsaTMha7fFdmuBMiOT", "x5QzcWDca5hNsQHsaTMha7fFdmuBMiOT");
        // AppLoader.enabled records whether the orientation setting equals the decoded text.
        AppLoader.enabled = decodeText("").equals(orientation);
        AppLoader.isReady = true;
        ProgressHolder holder = host;
        Activity activity = holder.activity;
        if (activity instanceof MainWebActivity) {
            ((MainWebActivity)activity).toggleFullscreen(true);
        }

        // When blocked, the view is dismissed at once through its own callback, but fullscreen has
        // already been switched on.
        if (GlobalSettings.customViewBlocked) {
            callback.onCustomViewHidden();
        } else {
            // Hidden before the existing-view check, so the web view also stays hidden when a
            // second view is turned away.
            holder.webView.setVisibility(View.GONE);
            // Only one custom view is held at a time; a second one is dismissed and the popup step
            // is skipped by the early return.
            if (holder.customView != null) {
                callback.onCustomViewHidden();
                super.onShowCustomView(view, callback);
                marker();
                return;
            }

            // A view can have only one parent, so it is detached first; otherwise addView would
            // throw IllegalStateException.
            if (view.getParent() != null) {
                ((ViewGroup)view.getParent()).removeView(view);
            }

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            holder.customView = view;
            ((ViewGroup)activity.getWindow().getDecorView()).addView(holder.customView, params);
            holder.customViewCallback = callback;
        }

        // Shows the activity's popup anchored under R.id.center and starts a HintCountdownTimer on
        // it.
        if (GlobalSettings.popupEnabled) {
            MainWebActivity viewHost = (MainWebActivity)activity;
            PopupWindow viewHostPopupWindow = viewHost.popupWindow;
            viewHostPopupWindow.showAsDropDown(viewHost.findViewById(R.id.center));
            new HintCountdownTimer(viewHostPopupWindow).start();
        }

        super.onShowCustomView(view, callback);
        marker();
    }

    // Base64-decodes the input, keeps the part after the separator and unescapes quotes and line breaks.
    public static String decodeText(String encoded) {
        // Input that is not valid Base64, or whose decoded text lacks the separator (split leaves
        // no element 1), lands in the catch and is returned unchanged.
        String text;
        try {
            String decoded = new String(Base64.decode(encoded, Base64.DEFAULT));
            marker();
            ignore("f\u00f9\u0105", "f\u00f9\u0105");
            // Only the segment right after the first separator is kept; any later segments are
            // dropped.
            decoded = decoded.split("f\u00f9\u0105")[1];
            text = decoded;
        } catch (Exception e) {
            marker();
            return encoded;
        }

        marker();
        ignore("\\'", "\\'");
        marker();
        ignore("'", "'");
        // Each replacement matches a literal backslash sequence: escaped quotes become quotes,
        // backslash-n becomes a newline, and backslash-r is removed.
        text = text.replace("\\'", "'");
        marker();
        marker();
        text = text.replace("\\n", "\n");
        marker();
        ignore("\\r", "\\r");
        marker();
        text = text.replace("\\r", "");
        marker();
        return text;
    }

    /**
     * The body is empty, so calls to it have no effect on any result.
     */
    public static void ignore(String first, String second) {
    }
}
