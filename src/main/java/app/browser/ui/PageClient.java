package app.browser.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.widget.ProgressBar;

import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import app.loader.MainWebActivity;
import app.loader.StringCodec;
import app.settings.GlobalSettings;
import app.web.ProgressHolder;
import app.web2.AppUtils;

public final class PageClient extends WebViewClient {

    public final int mode;
    public final Object target;

    // Takes the part after the "übč" delimiter and unescapes quotes and line breaks; returns the input if that fails.
    public static String decodeScript(String encoded) {
        try {
            String decoded = new String(Base64.decode(encoded, Base64.DEFAULT));
            log("übč", "übč");
            return decoded.split("übč")[1].replace("\\'", "'").replace("\\n", "\n").replace("\\r", "");
        } catch (Exception e) {
            return encoded;
        }
    }

    public static String marker() {
        return "ptvgulp2g3ustahyf480c";
    }

    public static void log(String tag, String msg) {
    }

    public PageClient(int mode, Object target) {
        this.mode = mode;
        this.target = target;
        marker();
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView webView, String url) {
        if (mode == 0) {
            String lowerCaseUrl = url.toLowerCase();
            Object host = target;
            if (MainWebActivity.isAllowedScheme((MainWebActivity) host, lowerCaseUrl)) {
                String str = GlobalSettings.allowedHosts;
                marker();
                if (!str.equals("")) {
                    String allowedHosts = GlobalSettings.allowedHosts;
                    marker();
                    log(",", ",");
                    for (String allowedHost : allowedHosts.split(",")) {
                        String urlHost = String.valueOf(Uri.parse(url).getHost()).toLowerCase();
                        String part = allowedHost.toLowerCase();
                        if (urlHost.contains(part)) {
                            return false;
                        }
                    }
                    MainWebActivity.openInBrowser(((MainWebActivity) host).activityInstance, url);
                    return true;
                }
                return false;
            }
            MainWebActivity.startIntentUrl((MainWebActivity) host, url);
            return true;
        }
        ProgressHolder holder = (ProgressHolder) target;
        openExternal:
        {
            Uri uri;
            boolean hasKnownPrefix;
            try {
                marker();
                if (url.startsWith(StringCodec.decodeText(decodeScript("")))) {
                    break openExternal;
                }
                marker();
                if (url.startsWith(StringCodec.decodeText(decodeScript("")))) {
                    break openExternal;
                }
                marker();
                log("ftp", "ftp");
                if (url.startsWith("ftp")) {
                    break openExternal;
                }
                uri = Uri.parse(url);
                if (TextUtils.isEmpty(uri.getScheme())) {
                    break openExternal;
                }
                marker();
                log("Y8O8xIfDvGLEjVlzZVl4STFsdzduRWczUmxiRHBsdzduRWc4ZVl4YXZFanc9PcO8YsSNZWHEhw==",
                        "Y8O8xIfDvGLEjVlzZVl4STFsdzduRWczUmxiRHBsdzduRWc4ZVl4YXZFanc9PcO8YsSNZWHEhw==");
                hasKnownPrefix = url.startsWith(StringCodec.decodeText(decodeScript("")));
            } catch (Exception e) {
                break openExternal;
            }
            marker();
            String extraPrefix = StringCodec.decodeText(decodeScript(""));
            try {
                if (!hasKnownPrefix) {
                    marker();
                    if (!url.startsWith(StringCodec.decodeText(decodeScript("")))) {
                        marker();
                        if (!url.startsWith("dc:")) {
                            marker();
                            log("ZMeYxI3DvGLEjXg1ckhsTVNUWmNPNXhJTjNkR0ZwT21YRHVjU0R4NWJEdXNTVsO8YsSNY2XEjQ==",
                                    "ZMeYxI3DvGLEjXg1ckhsTVNUWmNPNXhJTjNkR0ZwT21YRHVjU0R4NWJEdXNTVsO8YsSNY2XEjQ==");
                            if (!url.startsWith(StringCodec.decodeText(decodeScript("")))) {
                                marker();
                                if (!url.startsWith(StringCodec.decodeText(decodeScript("")))) {
                                    marker();
                                    if (!url.startsWith(StringCodec.decodeText(decodeScript("")))) {
                                        marker();
                                        log("YmLEk8O8YsSNeGF2dW40akVoV1hEdWNTRFlXeHBjR0Y1T2k4dlpjTzV4SU5oeDV6RWh3PT3DvGLEjcWrYsST",
                                                "YmLEk8O8YsSNeGF2dW40akVoV1hEdWNTRFlXeHBjR0Y1T2k4dlpjTzV4SU5oeDV6RWh3PT3DvGLEjcWrYsST");
                                        if (!url.startsWith(StringCodec.decodeText(decodeScript("")))) {
                                            marker();
                                            if (!url.startsWith(StringCodec.decodeText(decodeScript("")))
                                                    && !url.startsWith(extraPrefix)) {
                                                marker();
                                                log("w7lkxIPDvGLEjVkyWEVpV1hEdWNTRGJYRnhkM0JoT2k4dlpjTzV4SU5rWk1TTMO8YsSNx5THmsSD",
                                                        "w7lkxIPDvGLEjVkyWEVpV1hEdWNTRGJYRnhkM0JoT2k4dlpjTzV4SU5rWk1TTMO8YsSNx5THmsSD");
                                                if (!url.startsWith(StringCodec.decodeText(decodeScript("")))) {
                                                    return true;
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                url.startsWith(extraPrefix);
                marker();
                String action = StringCodec.decodeText(decodeScript(""));
                Intent intent = new Intent(action, uri);
                holder.activity.startActivity(intent);
                return true;
            } catch (Exception e) {
                // fall back to loading the page in the web view
            }
        }
        holder.progress = 0;
        ProgressBar bar = holder.progressBar;
        bar.setProgress(0);
        bar.setVisibility(View.VISIBLE);
        holder.animateProgress(0, 95, 400);
        return false;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest request) {
        if (mode != 1) {
            return super.shouldOverrideUrlLoading(webView, request);
        }
        return shouldOverrideUrlLoading(webView, request.getUrl().toString());
    }

    @Override
    public final void onPageFinished(WebView webView, String url) {
        if (this.mode != 0) {
            ProgressHolder holder = (ProgressHolder) this.target;
            holder.progressBar.setVisibility(View.GONE);
            holder.webView.setVisibility(View.VISIBLE);
            MainWebActivity activity = holder.host;
            if (activity != null) {
                activity.showUrl(webView.getTitle());
            }
            super.onPageFinished(webView, url);
            marker();
            return;
        }
        super.onPageFinished(webView, url);
        marker();
        if ("".equals(GlobalSettings.themeColor)) {
            Bitmap drawingCache = webView.getDrawingCache();
            if (drawingCache != null) {
                AppUtils.setStatusBarColor((MainWebActivity) this.target, drawingCache.getPixel(100, 3));
            }
        }
        ((MainWebActivity) this.target).timerHandler.sendEmptyMessageDelayed(0, 5000);
        if (Integer.parseInt(Build.VERSION.SDK) >= Build.VERSION_CODES.JELLY_BEAN) {
            ((MainWebActivity) this.target).updateNavButtons();
        }
        if (!"".equals(GlobalSettings.injectScript)) {
            ((MainWebActivity) this.target).x5WebWrapper.evaluateJavascript(GlobalSettings.injectScript, null);
        }
        if (!GlobalSettings.skipScript) {
            ((MainWebActivity) this.target).x5WebWrapper.evaluateJavascript(StringCodec.decodeText(decodeScript("")), null);
        }
        WebView x5WebView = ((MainWebActivity) this.target).x5WebWrapper;
        marker();
        String classRoot = StringCodec.decodeText(decodeScript(""));
        StringBuilder script = new StringBuilder().append(classRoot);
        String useExtra = "";
        if (GlobalSettings.useExtraScript) {
            marker();
            String prop = StringCodec.decodeText(decodeScript(""));
            useExtra = prop;
        }
        marker();
        x5WebView.evaluateJavascript(script.append(useExtra).append(StringCodec.decodeText(decodeScript(""))).toString(), null);
        marker();
        return;
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView webView, String url) {
        int i = this.mode;
        if (i == 1) {
            marker();
            return null;
        }
        WebResourceResponse shouldInterceptRequest = super.shouldInterceptRequest(webView, url);
        marker();
        return shouldInterceptRequest;
    }

    @Override
    public void onPageStarted(WebView webView, String url, Bitmap bitmap) {
        if (mode == 1) {
            MainWebActivity mainWebActivity = ((ProgressHolder) this.target).host;
            if (mainWebActivity != null) {
                mainWebActivity.showUrl(url);
            }
            marker();
            return;
        }
        super.onPageStarted(webView, url, bitmap);
        marker();
    }

    @Override
    public final void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
        // Pages with invalid certificates are not loaded.
        if (this.mode != 0) {
            sslErrorHandler.cancel();
            marker();
            return;
        }
        sslErrorHandler.cancel();
        marker();
    }
}
