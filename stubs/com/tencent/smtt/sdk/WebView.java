// Stand-in for Tencent X5's WebView (com.tencent.smtt.sdk): keeps what it is given (url, history, clients, settings); no rendering, no network.
package com.tencent.smtt.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.HashMap;

public class WebView extends FrameLayout {

    public static class HitTestResult {
        public static final int IMAGE_TYPE = 5;
        public static final int SRC_IMAGE_ANCHOR_TYPE = 8;
        private final int type;
        private final String extra;

        public HitTestResult(int type, String extra) {
            this.type = type;
            this.extra = extra;
        }

        public int getType() {
            return type;
        }

        public String getExtra() {
            return extra;
        }
    }

    private final WebSettings settings = new WebSettings();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final ArrayList<String> history = new ArrayList<>();
    private final HashMap<String, Object> javascriptInterfaces = new HashMap<>();
    private int historyIndex = -1;
    private String title;
    private WebViewClient webViewClient;
    private WebChromeClient webChromeClient;
    private DownloadListener downloadListener;

    public WebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    // The view that shows the page: with no separate engine view, this one.
    public View getView() {
        return this;
    }

    public WebSettings getSettings() {
        return settings;
    }

    public void setWebViewClient(WebViewClient client) {
        webViewClient = client;
    }

    public void setWebChromeClient(WebChromeClient client) {
        webChromeClient = client;
    }

    public void setDownloadListener(DownloadListener listener) {
        downloadListener = listener;
    }

    public void addJavascriptInterface(Object object, String name) {
        javascriptInterfaces.put(name, object);
    }

    // A "javascript:" url runs script in the current page; any other url becomes a new history entry.
    public void loadUrl(String url) {
        if (url.startsWith("javascript:")) {
            evaluateJavascript(url.substring("javascript:".length()), null);
            return;
        }
        while (history.size() > historyIndex + 1) {
            history.remove(history.size() - 1);
        }
        history.add(url);
        historyIndex = history.size() - 1;
        showPage(url);
    }

    public String getUrl() {
        return historyIndex < 0 ? null : history.get(historyIndex);
    }

    public String getTitle() {
        return title;
    }

    public boolean canGoBack() {
        return historyIndex > 0;
    }

    public void goBack() {
        if (canGoBack()) {
            historyIndex--;
            showPage(history.get(historyIndex));
        }
    }

    public void reload() {
        if (historyIndex >= 0) {
            showPage(history.get(historyIndex));
        }
    }

    // There is no script engine, so a script yields no value.
    public void evaluateJavascript(String script, ValueCallback<String> resultCallback) {
        if (resultCallback != null) {
            mainHandler.post(() -> resultCallback.onReceiveValue(null));
        }
    }

    // Nothing is drawn, so there is nothing under a touch.
    public HitTestResult getHitTestResult() {
        return new HitTestResult(0, null);
    }

    // Tells the clients, later on the main thread as an engine would, that the page started and finished.
    // With no network the page has no content; its title is its url.
    private void showPage(String url) {
        mainHandler.post(() -> {
            if (webViewClient != null) {
                webViewClient.onPageStarted(this, url, null);
            }
            title = url;
            if (webChromeClient != null) {
                webChromeClient.onProgressChanged(this, 100);
                webChromeClient.onReceivedTitle(this, title);
            }
            if (webViewClient != null) {
                webViewClient.onPageFinished(this, url);
            }
        });
    }
}
