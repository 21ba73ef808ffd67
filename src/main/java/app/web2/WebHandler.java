/*
 * Routes messages for three kinds of host, picked by the constructor used and stored in kind. With
 * a camera activity it reacts to result codes by showing a toast, closing the activity and
 * dismissing its progress dialog. With no argument it forwards dialog button clicks or dismisses a
 * dialog. With the main web activity, message 1 builds and configures either the X5 or the system
 * web view, with its storage folders, cookies and pull-to-refresh. Text shown or used as paths is
 * stored encoded and passed through decodeBase64Text, then StringCodec.decodeText.
 */
package app.web2;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.tencent.smtt.sdk.CookieSyncManager;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.utils.TbsLog;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

import java.lang.ref.WeakReference;

import app.browser.ui.DownloadAdapter;
import app.browser.ui.LongClickListener;
import app.browser.ui.PageClient;
import app.browser.ui.SystemPageClient;
import app.browser.ui.PeriodicTask;
import app.browser.ui.RefreshHandler;
import app.common.CallbackWrapper;
import app.settings.GlobalSettings;
import app.loader.MainWebActivity;
import app.loader.R;
import app.loader.StringCodec;
import app.camera.activity.CameraActivity;
import app.web.view.TouchWebView;
import app.loader.webshell.SystemWebView;
import app.loader.webshell.X5WebView;
import app.web.BrowserView;
import app.web.ProgressHolder;

public final class WebHandler extends Handler {
    /**
     * Selects the branch of handleMessage: 0 for the camera activity, 1 for dialogs, 2 for the
     * main web activity; any value other than 0 or 1 takes the web-activity branch.
     */
    public final int kind;

    /**
     * Its content depends on kind: a direct MainWebActivity for 2, a WeakReference to the
     * CameraActivity for 0. The no-argument constructor leaves it null, so for kind 1 callers must
     * set it to a WeakReference to the dialog.
     */
    public Object target;

    /**
     * Keeps a strong reference, because the web-activity branch casts target directly to
     * MainWebActivity.
     */
    public WebHandler(MainWebActivity activity) {
        this.kind = 2;
        this.target = activity;
        marker();
    }

    /**
     * Kind 1 needs target to be assigned afterwards, since the dialog branch reads it as a
     * WeakReference.
     */
    public WebHandler() {
        this.kind = 1;
        marker();
    }

    /**
     * Holds the activity only weakly; once it has been collected, the camera branch finds null and
     * ignores the message.
     */
    public WebHandler(CameraActivity activity) {
        this.kind = 0;
        this.target = new WeakReference<>(activity);
        marker();
    }

    // The decoded text carries its payload after the separator; undecodable input is returned as is.
    public static String decodeBase64Text(String input) {
        // Exceptions from bad Base64 input and from a missing separator are both caught and give
        // back the input unchanged. When there is no separator, split yields one element, and
        // index 1 throws. With two separators, as in A, sep, B, sep, C, only B is kept.
        String content;
        try {
            // The bytes become text using the platform's default charset.
            String decoded = new String(Base64.decode(input, Base64.DEFAULT));
            marker();
            content = decoded.split("ǖbĕ")[1];
        } catch (Exception e) {
            marker();
            return input;
        }
        marker();
        checkPair("\\'", "\\'");
        marker();
        // The replacements run in order. A payload holding backslash-quote, backslash-n and
        // backslash-r becomes a quote and a real newline, and the backslash-r pair is removed. So
        // it backslash-quote s backslash-n ends as it's followed by a newline.
        String unescaped = content.replace("\\'", "'");
        marker();
        marker();
        checkPair("\n", "\n");
        String unescapedNewline = unescaped.replace("\\n", "\n");
        marker();
        checkPair("\\r", "\\r");
        marker();
        String unescapedR = unescapedNewline.replace("\\r", "");
        marker();
        return unescapedR;
    }

    public static void checkPair(String str1, String str2) {
    }

    public static String marker() {
        return "tj8iie8zfvql9y1re5bb6s5lv85qs";
    }

    @Override // android.os.Handler
    public final void handleMessage(Message msg) {
        // Kinds 0 and 1 return on their own, and every other kind runs the web-activity switch in
        // default.
        switch (this.kind) {
            case 0:
                // The referent must be a CameraActivity that also implements util.ResultCallback,
                // because it is cast to both. A cleared reference or a null message skips all
                // work.
                util.ResultCallback host = (util.ResultCallback) ((WeakReference) this.target).get();
                if (host != null && msg != null) {
                    CameraActivity cameraActivity = (CameraActivity) host;
                    int what = msg.what;
                    marker();
                    checkPair("Zu6fiMSLx5ZixJVZc2VZeEpObHc3bkVnK2FKcStlZ2dlV2tzZWkwcFdYRHVjU0R4NVR1bjRqRWt3PT3HlmLElceUZMSN", "Zu6fiMSLx5ZixJVZc2VZeEpObHc3bkVnK2FKcStlZ2dlV2tzZWkwcFdYRHVjU0R4NVR1bjRqRWt3PT3HlmLElceUZMSN");
                    // The same decoded toast text serves both result codes, and it is decoded even
                    // when what matches neither code.
                    String toastText = StringCodec.decodeText(decodeBase64Text("Zu6fiMSLx5ZixJVZc2VZeEpObHc3bkVnK2FKcStlZ2dlV2tzZWkwcFdYRHVjU0R4NVR1bjRqRWt3PT3HlmLElceUZMSN"));
                    // For 101 the toast appears only when msg.obj is null or empty, and obj must
                    // be a String or null for the cast. For 102 the toast always appears. Other
                    // codes do nothing.
                    if (what == 101) {
                        if (TextUtils.isEmpty((String) msg.obj)) {
                            Toast.makeText(cameraActivity, toastText, Toast.LENGTH_SHORT).show();
                        }
                        // The activity finishes before its dialog is dismissed. The dialog can be
                        // null, so the check guards the dismiss call.
                        cameraActivity.finish();
                        if (cameraActivity.progressDialog != null) {
                            cameraActivity.progressDialog.dismiss();
                            break;
                        }
                    } else if (what == 102) {
                        Toast.makeText(cameraActivity, toastText, Toast.LENGTH_SHORT).show();
                        cameraActivity.finish();
                        if (cameraActivity.progressDialog != null) {
                            cameraActivity.progressDialog.dismiss();
                            break;
                        }
                    }
                }
                marker();
                return;
            case 1:
                // The button constants are negative, so a what of 1 can never clash with a button
                // id.
                int which = msg.what;
                // For a DialogInterface button, msg.obj must be the listener, and msg.what is passed
                // on as the button id. For what == 1, msg.obj must instead be the dialog itself.
                if (which == DialogInterface.BUTTON_NEUTRAL || which == DialogInterface.BUTTON_NEGATIVE || which == DialogInterface.BUTTON_POSITIVE) {
                    ((DialogInterface.OnClickListener) msg.obj).onClick((DialogInterface) ((WeakReference) this.target).get(), msg.what);
                } else if (which == 1) {
                    ((DialogInterface) msg.obj).dismiss();
                }
                marker();
                return;
            default:
                // What 0 is consumed without reaching super. What 1 builds the web view and then
                // falls through into default, so super.handleMessage runs after the setup too.
                switch (msg.what) {
                    case 0:
                        break;
                    case 1:
                        // Picks the engine. True builds the X5 wrapper and false builds the system
                        // WebView. The directory names decoded just below are shared by both
                        // paths.
                        boolean isX5Viewer = GlobalSettings.useX5;
                        marker();
                        checkPair("x5ZjxIHHlmLElVpPNmZpTVNKWmNPNXhJTm5aVzlzYjJOaGRHbHZibVhEdWNTRDdwK0lZOFNKx5ZixJXHmGHEgw==", "x5ZjxIHHlmLElVpPNmZpTVNKWmNPNXhJTm5aVzlzYjJOaGRHbHZibVhEdWNTRDdwK0lZOFNKx5ZixJXHmGHEgw==");
                        String geoDbDir = StringCodec.decodeText(decodeBase64Text("x5ZjxIHHlmLElVpPNmZpTVNKWmNPNXhJTm5aVzlzYjJOaGRHbHZibVhEdWNTRDdwK0lZOFNKx5ZixJXHmGHEgw=="));
                        marker();
                        checkPair("x5THmsSDx5ZixJU3cCtJeDV6RWkyWER1Y1NEWkdGMFlXSmhjMlZ6WmNPNXhJUEhtc2VjeElzPceWYsSVZGXEhQ==", "x5THmsSDx5ZixJU3cCtJeDV6RWkyWER1Y1NEWkdGMFlXSmhjMlZ6WmNPNXhJUEhtc2VjeElzPceWYsSVZGXEhQ==");
                        String sqlDir = StringCodec.decodeText(decodeBase64Text("x5THmsSDx5ZixJU3cCtJeDV6RWkyWER1Y1NEWkdGMFlXSmhjMlZ6WmNPNXhJUEhtc2VjeElzPceWYsSVZGXEhQ=="));
                        MainWebActivity activity = (MainWebActivity) this.target;
                        if (isX5Viewer) {
                            // altLayout picks which layout id is looked up. The found view must be
                            // an X5WebView, or the cast on the next line throws.
                            activity.webContainer = (ViewGroup) activity.findViewById(GlobalSettings.altLayout ? R.id.activity_web3_x5 : R.id.activity_web_x5_webview);
                            X5WebView x5Wrapper = (X5WebView) activity.webContainer;
                            activity.x5WebWrapper = x5Wrapper;
                            x5Wrapper.setDrawingCacheEnabled(true);
                            activity.x5WebWrapper.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
                            // Unless long-press is disabled, a long-click listener is attached and
                            // a PeriodicTask is posted after 2000 ms. It runs on a new Handler
                            // bound to the looper of the current thread.
                            if (!GlobalSettings.disableLongPress) {
                                activity.webContainer.setOnLongClickListener(new LongClickListener(0));
                                Handler handler = new Handler();
                                handler.postDelayed(new PeriodicTask(activity, handler, 0), 2000L);
                            }
                            // The progress bar is set up before ProgressHolder is built, because
                            // the holder is handed activity.progressBar.
                            activity.setupProgressBar();
                            activity.x5WebWrapper.setWebViewPage(activity);
                            activity.x5WebWrapper.setDownloadListener(new CallbackWrapper(16, activity));
                            new ProgressHolder(activity, activity.x5WebWrapper, activity.progressBar, activity.activityInstance);
                            activity.x5WebWrapper.setOnLongClickListener(new WebLongClickListener(activity, activity.x5WebWrapper));
                            // Settings turn on JavaScript, DOM storage, databases, app cache,
                            // geolocation and file access, and turn zoom and multiple windows off.
                            com.tencent.smtt.sdk.WebSettings x5Settings = activity.x5WebWrapper.getSettings();
                            x5Settings.setAllowFileAccess(true);
                            x5Settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
                            x5Settings.setSupportZoom(false);
                            x5Settings.setBuiltInZoomControls(false);
                            x5Settings.setDisplayZoomControls(false);
                            x5Settings.setUseWideViewPort(true);
                            x5Settings.setSupportMultipleWindows(false);
                            x5Settings.setLoadWithOverviewMode(true);
                            x5Settings.setAppCacheEnabled(true);
                            x5Settings.setDatabaseEnabled(true);
                            x5Settings.setDomStorageEnabled(true);
                            x5Settings.setJavaScriptEnabled(true);
                            x5Settings.setGeolocationEnabled(true);
                            // HTTPS pages will not load HTTP subresources under this mode.
                            x5Settings.setMixedContentMode(android.webkit.WebSettings.MIXED_CONTENT_NEVER_ALLOW);
                            x5Settings.setDisplayZoomControls(false);
                            x5Settings.setUseWideViewPort(true);
                            x5Settings.setLoadWithOverviewMode(true);
                            // Long.MAX_VALUE places no size limit on the app cache.
                            x5Settings.setAppCacheMaxSize(Long.MAX_VALUE);
                            marker();
                            // getDir with MODE_PRIVATE creates the directory if it is
                            // missing, and its path becomes the storage location.
                            x5Settings.setAppCachePath(activity.getDir(StringCodec.decodeText(decodeBase64Text("x5rDusSFx5ZixJVZMlBFaldYRHVjU0RZWEJ3WTJGamFHVmx3N25FZzhlVXc3ckVqUT09x5ZixJXDvO6fiMSH")), Context.MODE_PRIVATE).getPath());
                            // Database and geolocation storage each get their own private app
                            // folder, named by the decoded strings from above.
                            x5Settings.setDatabasePath(activity.getDir(sqlDir, Context.MODE_PRIVATE).getPath());
                            x5Settings.setGeolocationDatabasePath(activity.getDir(geoDbDir, Context.MODE_PRIVATE).getPath());
                            x5Settings.setPluginState(WebSettings.PluginState.ON_DEMAND);
                            activity.x5WebWrapper.setWebViewClient(new PageClient(0, activity));
                            // The home URL is built only when skipHome is false.
                            if (!GlobalSettings.skipHome) {
                                activity.buildHomeUrl();
                            }
                            // Measures the time spent between the two clock reads, which here is
                            // only the prefix decode. The result is the decoded prefix followed by
                            // the elapsed milliseconds, so 3 ms gives the prefix then 3, logged
                            // under a decoded tag.
                            long start = System.currentTimeMillis();
                            marker();
                            String prefix = StringCodec.decodeText(decodeBase64Text("ZcO5xIfHlmLElVpNTzV4STlsdzduRWcyTnZjM1FnZEdsdFpUb2daY081eElObFpzU1DHlmLElWPFq8SJ"));
                            String result = prefix + (System.currentTimeMillis() - start);
                            marker();
                            TbsLog.d(StringCodec.decodeText(decodeBase64Text("ZmbEiceWYsSVdzdsanhKRmx3N25FZzNScGJXVXRZMjl6ZEdYRHVjU0R4YXZIbXNTUseWYsSVZGHEiw==")), result);
                            // The cookie sync manager is created first, because getInstance below
                            // relies on an existing instance. setX5Options runs between creation
                            // and sync.
                            CookieSyncManager.createInstance(activity);
                            activity.setX5Options();
                            CookieSyncManager.getInstance().sync();
                        } else {
                            // Mirrors the X5 path for the system WebView, with its own layout ids,
                            // listeners, download adapter and page client. Unlike the X5 path, it
                            // sets no app cache path or size.
                            activity.webContainer = (ViewGroup) activity.findViewById(GlobalSettings.altLayout ? R.id.activity_web5_sys_webview : R.id.activity_web_sysemm_webview);
                            activity.systemWebWrapper = (SystemWebView) activity.webContainer;
                            activity.systemWebWrapper.setDrawingCacheEnabled(true);
                            activity.systemWebWrapper.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
                            if (!GlobalSettings.disableLongPress) {
                                activity.systemWebWrapper.setOnLongClickListener(new LongClickListener(1));
                                Handler handler = new Handler();
                                handler.postDelayed(new PeriodicTask(activity, handler, 1), 2000L);
                            }
                            activity.setupProgressBar();
                            activity.systemWebWrapper.setWebViewPage(activity);
                            activity.systemWebWrapper.setDownloadListener(new DownloadAdapter(activity));
                            new BrowserView(activity, activity.systemWebWrapper, activity.progressBar, activity.activityInstance);
                            activity.systemWebWrapper.setOnLongClickListener(new WebActivityHolder(activity, activity.systemWebWrapper));
                            activity.systemWebWrapper.setWebViewClient(new SystemPageClient(0, activity));
                            android.webkit.WebSettings sysSettings = activity.systemWebWrapper.getSettings();
                            sysSettings.setAllowFileAccess(true);
                            sysSettings.setLayoutAlgorithm(android.webkit.WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
                            sysSettings.setSupportZoom(false);
                            sysSettings.setBuiltInZoomControls(false);
                            sysSettings.setDisplayZoomControls(false);
                            sysSettings.setUseWideViewPort(true);
                            sysSettings.setSupportMultipleWindows(false);
                            sysSettings.setDomStorageEnabled(true);
                            sysSettings.setJavaScriptEnabled(true);
                            sysSettings.setGeolocationEnabled(true);
                            // The system WebView is told not to save form passwords; the X5
                            // settings have no such call.
                            sysSettings.setSavePassword(false);
                            sysSettings.setMixedContentMode(android.webkit.WebSettings.MIXED_CONTENT_NEVER_ALLOW);
                            sysSettings.setDisplayZoomControls(false);
                            sysSettings.setUseWideViewPort(true);
                            sysSettings.setLoadWithOverviewMode(true);
                            sysSettings.setDatabasePath(activity.getDir(sqlDir, Context.MODE_PRIVATE).getPath());
                            sysSettings.setGeolocationDatabasePath(activity.getDir(geoDbDir, Context.MODE_PRIVATE).getPath());
                            sysSettings.setPluginState(android.webkit.WebSettings.PluginState.ON_DEMAND);
                            if (!GlobalSettings.skipHome) {
                                activity.buildHomeUrl();
                            }
                            System.currentTimeMillis();
                            CookieSyncManager.createInstance(activity);
                            activity.setX5Options();
                            CookieSyncManager.getInstance().sync();
                        }
                        // The refresh container is chosen by the runtime type of webContainer, not
                        // by useX5.
                        if (activity.webContainer instanceof TouchWebView) {
                            PtrClassicFrameLayout refreshView = (PtrClassicFrameLayout) activity.findViewById(R.id.web_x5_ptr_viewx);
                            // With altLayout, the plain view
                            // is hidden and the refresh container is shown, and the reverse
                            // without it.
                            activity.findViewById(R.id.activity_web_x5_webview).setVisibility(GlobalSettings.altLayout ? View.GONE : View.VISIBLE);
                            refreshView.setVisibility(GlobalSettings.altLayout ? View.VISIBLE : View.GONE);
                            // Ties the last-update time shown by the refresh header to this
                            // handler object.
                            refreshView.setLastUpdateTimeRelateObject(this);
                            // The third argument tells RefreshHandler which container it serves: 0
                            // for the touch web view here, 1 for the system one below.
                            refreshView.setPtrHandler(new RefreshHandler(this, refreshView, 0));
                        } else {
                            PtrClassicFrameLayout sysRefresh = (PtrClassicFrameLayout) activity.findViewById(R.id.web_370_ptr_viewx);
                            activity.findViewById(R.id.activity_web_sysemm_webview).setVisibility(GlobalSettings.altLayout ? View.GONE : View.VISIBLE);
                            sysRefresh.setVisibility(GlobalSettings.altLayout ? View.VISIBLE : View.GONE);
                            sysRefresh.setLastUpdateTimeRelateObject(this);
                            sysRefresh.setPtrHandler(new RefreshHandler(this, sysRefresh, 1));
                        }
                    // Reached by every message other than 0, and by message 1 after it falls
                    // through.
                    default:
                        super.handleMessage(msg);
                        break;
                }
                marker();
                return;
        }
    }
}
