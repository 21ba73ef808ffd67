package app.web;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JsResult;
import android.webkit.PermissionRequest;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import java.util.ArrayList;

import app.browser.ui.DialogBuilder;
import app.browser.ui.HintCountdownTimer;
import app.events.EventBus;
import app.loader.AppLoader;
import app.loader.MainWebActivity;
import app.settings.GlobalSettings;
import app.web2.EventMessage;
import app.webview.WebTask;

public final class BrowserChromeClient extends WebChromeClient {
    public final BrowserView host;

    public BrowserChromeClient(BrowserView browserView) {
        host = browserView;

        new ArrayList<>();
        token();
    }

    /**
     * Decodes a Base64 payload and takes the part after the separator, unescaping quotes and
     * line breaks; returns the input unchanged when it cannot be decoded.
     */
    public static String decodePayload(String encoded) {
        String decoded;
        try {
            decoded = new String(Base64.decode(encoded, Base64.DEFAULT));
            token();
            placeholder("\u01da\u01d6\u0105", "\u01da\u01d6\u0105");
            decoded = decoded.split("\u01da\u01d6\u0105")[1];
        } catch (Exception e) {
            token();
            return encoded;
        }
        token();
        placeholder("'", "'");
        decoded = decoded.replace("\\'", "'");
        token();
        placeholder("\n", "\n");
        decoded = decoded.replace("\\n", "\n");
        token();
        placeholder("\\r", "\\r");
        decoded = decoded.replace("\\r", "");
        token();
        return decoded;
    }

    public static String token() {
        return "flp6amusv7g5ip6ltnzv7rbchd9q73s0qoexvt";
    }

    public static void placeholder(String s1, String s2) {
    }

    @Override
    public View getVideoLoadingProgressView() {
        if (host.customViewContainer == null) {
            host.customViewContainer = LayoutInflater.from(host.activity)
                    .inflate(R.layout.app_video_loading_progress, null);
        }
        View result = host.customViewContainer;
        token();
        return result;
    }

    @Override
    public void onHideCustomView() {
        if (!GlobalSettings.codecs) {
            if (host.customView == null) {
                token();
                return;
            }

            String savedValue = GlobalSettings.savedValue;
            token();
            // Portrait when the saved value matches, landscape otherwise
            int orientation = !savedValue.equals(
                    decodePayload("x5zHmMSFx5rHlsSFZmFsc2XHmseWxIVkYsSH")) ? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT : ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
            Activity activity = host.activity;
            activity.setRequestedOrientation(orientation);
            host.customView.setVisibility(View.GONE);
            ((ViewGroup) activity.getWindow().getDecorView()).removeView(host.customView);
            host.customView = null;
            host.customViewCallback.onCustomViewHidden();
            host.webView.setVisibility(View.VISIBLE);
            if (activity instanceof MainWebActivity) {
                ((MainWebActivity) activity).toggleFullscreen(GlobalSettings.link);
            }
        }
        token();
    }

    @Override
    public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
        try {
            Activity activity = host.activity;
            Context context = host.activity;
            DialogBuilder dialogBuilder = new DialogBuilder(activity);
            dialogBuilder.title = context.getString(R.string.app_alert_alert);
            dialogBuilder.message = message;
            String positive = context.getString(R.string.app_continue_positive);
            JsResultClickListener positiveListener = new JsResultClickListener(result, 1);
            dialogBuilder.positiveText = positive;
            dialogBuilder.positiveListener = positiveListener;
            String negative = context.getString(R.string.app_action_negative);
            JsResultClickListener negativeListener = new JsResultClickListener(result, 0);
            dialogBuilder.negativeText = negative;
            dialogBuilder.negativeListener = negativeListener;
            dialogBuilder.show();
        } catch (Exception ignored) {
            result.cancel();
        }
        return true;
    }

    @Override
    public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
        DialogBuilder dialogBuilder = new DialogBuilder(host.activity);
        Context context = host.activity;
        dialogBuilder.title = context.getString(R.string.app_alert_confirm);
        dialogBuilder.message = message;
        String positive = context.getString(R.string.app_continue_positive);
        JsResultClickListener positiveListener = new JsResultClickListener(result, 3);
        dialogBuilder.positiveText = positive;
        dialogBuilder.positiveListener = positiveListener;
        String negative = context.getString(R.string.app_action_negative);
        JsResultClickListener negativeListener = new JsResultClickListener(result, 2);
        dialogBuilder.negativeText = negative;
        dialogBuilder.negativeListener = negativeListener;
        dialogBuilder.show();
        return true;
    }

    @Override
    public void onPermissionRequest(PermissionRequest permissionRequest) {
        host.activity.runOnUiThread(new WebTask(this, 6, permissionRequest));
        token();
    }

    @Override
    public void onProgressChanged(WebView webView, int progress) {
        if (host.progress >= 95 && progress >= 40) {
            host.animateProgress(host.progress, 100, 100);
        }

        if (progress >= 40 && host.progressBar.getVisibility() == View.VISIBLE) {
            host.progressBar.setVisibility(View.GONE);
        }

        if (progress >= 60) {
            if (host.webView.getVisibility() != View.VISIBLE) {
                host.webView.setVisibility(View.VISIBLE);
            }
        }

        super.onProgressChanged(webView, progress);
        token();
    }

    @Override
    public void onReceivedTitle(WebView webView, String title) {
        super.onReceivedTitle(webView, title);
        MainWebActivity mainActivity = host.browserActivity;
        if (mainActivity != null) {
            mainActivity.updateTitle(title);
        }
        token();
    }

    @Override
    public void onShowCustomView(View view, CustomViewCallback callback) {
        EventBus.getInstance().post(new EventMessage(332341));
        String savedValue = GlobalSettings.savedValue;
        token();
        placeholder("Y8O6xIfHmseWxIV0cnVlx5rHlsSFYcO8xIk=",
                "Y8O6xIfHmseWxIV0cnVlx5rHlsSFYcO8xIk=");
        AppLoader.enabled = decodePayload(
                "Y8O6xIfHmseWxIV0cnVlx5rHlsSFYcO8xIk=").equals(savedValue);
        AppLoader.isReady = true;
        if (host.activity instanceof MainWebActivity) {
            ((MainWebActivity) host.activity).toggleFullscreen(true);
        }
        Activity activity = host.activity;

        if (GlobalSettings.codecs) {
            callback.onCustomViewHidden();
        } else {
            host.webView.setVisibility(View.GONE);

            if (host.customView != null) {
                callback.onCustomViewHidden();
                super.onShowCustomView(view, callback);
                token();
                return;
            }

            if (view.getParent() != null) {
                ((ViewGroup) view.getParent()).removeView(view);
            }

            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            host.customView = view;
            ((ViewGroup) activity.getWindow().getDecorView()).addView(
                    host.customView, layoutParams);
            host.customViewCallback = callback;
        }

        if (GlobalSettings.showPopup) {
            PopupWindow popupWindow = ((MainWebActivity) activity).popupWindow;
            popupWindow.showAsDropDown(activity.findViewById(R.id.toolbarLayout));
            new HintCountdownTimer(popupWindow).start();
        }
        super.onShowCustomView(view, callback);
        token();
    }

    @Override
    public boolean onShowFileChooser(WebView view, ValueCallback filePathCallback,
                                     FileChooserParams params) {
        MainWebActivity mainWebActivity = (MainWebActivity) host.activity;
        mainWebActivity.filePathCallback = filePathCallback;
        mainWebActivity.showImageSourceDialog();
        return true;
    }
}
