/*
 * A WebViewClient for the system WebView with two roles, picked by kind. With kind 0 it serves a
 * MainWebActivity target; with other kinds it serves a BrowserView target, and each callback casts
 * target to match. For kind 0, each finished page queues a timer message, refreshes the nav
 * buttons and runs scripts built from GlobalSettings and
 * StringCodec.decodeText(decodeScript(...)). Its links stay in the view, go to a browser or go to
 * an intent. For BrowserView, the progress bar and title follow page start and finish, and links
 * are loaded, handed to an activity or blocked by prefix. Both roles cancel on SSL errors.
 */
package app.browser.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import app.loader.MainWebActivity;
import app.loader.StringCodec;
import app.settings.GlobalSettings;
import app.web.BrowserView;

public final class SystemPageClient extends WebViewClient {

    public final int kind;
    public final Object target;

    public SystemPageClient(int kind, Object target) {
        this.kind = kind;
        this.target = target;
        trace();
    }

    public static void ignore(String value, String decodedValue) {}

    public static String trace() {
        return "u4sgbcgocmtdh9a4w3lhqkh8po83sfm9wum";
    }

    // Takes the part after the separator and unescapes quotes and line breaks;
    // returns the input unchanged if it cannot be split.
    public static String decodeScript(String encoded) {
        String part;
        try {
            // A Base64 decode that fails throws, and the catch then returns the input as it was
            // given.
            String decoded = new String(Base64.decode(encoded, Base64.DEFAULT));
            trace();
            ignore("ǖǖē", "ǖǖē");
            // Index 1 is the text between the first and second separator; text after a second
            // separator is dropped. With no separator the array has one element, the access
            // throws, and the input is returned.
            part = decoded.split("ǖǖē")[1];
        } catch (Exception ex) {
            trace();
            return encoded;
        }
        trace();
        ignore("\\'", "\\'");
        trace();
        // The replacements run in order. An escaped quote becomes a quote, an escaped n becomes a
        // real line break, and an escaped r is removed. For example, a\'b\nc\r becomes a'b, a line
        // break, then c.
        String unquoted = part.replace("\\'", "'");
        trace();
        trace();
        String withNewlines = unquoted.replace("\\n", "\n");
        trace();
        ignore("\\r", "\\r");
        trace();
        ignore("", "");
        String result = withNewlines.replace("\\r", "");
        trace();
        return result;
    }

    @Override
    public final void onPageFinished(WebView v, String url) {
        switch (kind) {
            case 0:
                super.onPageFinished(v, url);
                MainWebActivity browserActivity = (MainWebActivity) target;

                // Each finished page queues another what=0 message for 5000 ms later. Earlier
                // queued messages are not removed, so quick successive loads can leave several
                // pending.
                browserActivity.timerHandler.sendEmptyMessageDelayed(0, 5000L);

                // Build.VERSION.SDK holds the API level as text, so it is parsed before being
                // compared with JELLY_BEAN.
                if(Integer.parseInt(Build.VERSION.SDK) >= Build.VERSION_CODES.JELLY_BEAN)
                    browserActivity.updateNavButtons();

                String initScript = GlobalSettings.initScript;
                trace();
                String extraScript = "";
                ignore("", "");
                // A non-empty init script from GlobalSettings runs first, before the other
                // scripts, on every finished page.
                if(!"".equals(initScript))
                    browserActivity.systemWebWrapper.evaluateJavascript(GlobalSettings.initScript, null);

                // scriptDisabled turns off only this one script; the combined script below runs
                // either way.
                if(!GlobalSettings.scriptDisabled) {
                    WebView systemWebWrapper = browserActivity.systemWebWrapper;
                    trace();
                    systemWebWrapper.evaluateJavascript(StringCodec.decodeText(decodeScript("")),
                            null);
                }

                WebView systemWebWrapper = browserActivity.systemWebWrapper;
                trace();
                ignore("7p+Iw7zEgceWx5bEk3hhdkR2TVNKWmNPNXhJTjJZWElnZG1sa1pXOXpQV1J2WTNWdFpXNTBMbWRsZEVWc1pXMWxiblJ6UW5sVVlXZE9ZVzFsS0Z3bmRtbGtaVzljSnlrN1hHNW1iM0lvYVQwd08yazhkbWxrWlc5ekxteGxibWQwYUR0cEt5c3BYRzU3WEc1MmFXUmxiM05iYVYwdVlXUmtSWFpsYm5STWFYTjBaVzVsY2loY0ozZGxZbXRwZEdaMWJHeHpZM0psWlc1amFHRnVaMlZjSnl3Z1puVnVZM1JwYjI0b1pTa2dlMXh1WmNPNXhJUER1Y082eElrPceWx5bEk2FhxIM=",
                        "7p+Iw7zEgceWx5bEk3hhdkR2TVNKWmNPNXhJTjJZWElnZG1sa1pXOXpQV1J2WTNWdFpXNTBMbWRsZEVWc1pXMWxiblJ6UW5sVVlXZE9ZVzFsS0Z3bmRtbGtaVzljSnlrN1hHNW1iM0lvYVQwd08yazhkbWxrWlc5ekxteGxibWQwYUR0cEt5c3BYRzU3WEc1MmFXUmxiM05iYVYwdVlXUmtSWFpsYm5STWFYTjBaVzVsY2loY0ozZGxZbXRwZEdaMWJHeHpZM0psWlc1amFHRnVaMlZjSnl3Z1puVnVZM1JwYjI0b1pTa2dlMXh1WmNPNXhJUER1Y082eElrPceWx5bEk2FhxIM=");
                String pageScript = StringCodec.decodeText(decodeScript(""));
                // The page script, the extra script and one more decoded part are joined in that
                // order and sent as a single evaluateJavascript call. The extra script is added
                // only when extraScriptEnabled is set.
                StringBuilder sb = new StringBuilder(pageScript);
                if(GlobalSettings.extraScriptEnabled) {
                    trace();
                    ignore("w7lhxIPHlseWxJN4NWJEdWNTTFpjTzV4SU1nSUNBZ0lDQWdJR3h2WTJGMGFXOXVMbWh5WldZOVpYWmxiblF1YzNKalJXeGxiV1Z1ZEM1amRYSnlaVzUwVTNKak8xeHVaY081eElOaHc3bkVpdz09x5bHlsSTx5plxIU=",
                            "w7lhxIPHlseWxJN4NWJEdWNTTFpjTzV4SU1nSUNBZ0lDQWdJR3h2WTJGMGFXOXVMbWh5WldZOVpYWmxiblF1YzNKalJXeGxiV1Z1ZEM1amRYSnlaVzUwVTNKak8xeHVaY081eElOaHc3bkVpdz09x5bHlsSTx5plxIU=");
                    extraScript = StringCodec.decodeText(decodeScript(""));
                }

                sb.append(extraScript);
                trace();
                systemWebWrapper.evaluateJavascript(sb
                        .append(StringCodec.decodeText(decodeScript("")))
                        .toString(), null);
                trace();
                return;

            default:
                BrowserView view = (BrowserView) target;
                view.progressBar.setVisibility(View.GONE);
                // The progress bar is hidden and the web view shown only once the page is
                // finished.
                view.webView.setVisibility(View.VISIBLE);

                MainWebActivity activity = view.browserActivity;
                // browserActivity may be null, and then no title is shown. On page start the URL
                // is shown instead of the title.
                if(activity != null)
                    activity.showUrl(v.getTitle());

                super.onPageFinished(v, url);
                trace();
                return;
        }
    }

    @Override
    public void onPageStarted(WebView v, String url, Bitmap favicon) {
        switch (kind) {
            case 1:
                MainWebActivity activity = ((BrowserView) target).browserActivity;
                if(activity != null)
                    activity.showUrl(url);

                trace();
                return;

            default:
                super.onPageStarted(v, url, favicon);
                trace();
                return;
        }
    }

    @Override
    public final void onReceivedSslError(WebView v, SslErrorHandler handler, SslError er){

        switch (kind) {
            case 0:
                // Both roles cancel the load on any SSL error, so a page with a certificate
                // problem does not load.
                handler.cancel();
                trace();
                return;

            default:
                handler.cancel();
                trace();
                return;
        }
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
        switch (kind) {
            // Kind 1 returns null, so the WebView fetches every resource itself. Other kinds defer
            // to the default behaviour.
            case 1:
                trace();
                return null;

            default:
                WebResourceResponse result = super.shouldInterceptRequest(view, url);
                trace();
                return result;
        }
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        switch (kind) {
            case 1:
                // Kind 1 sends the request-based callback to the String overload, so both
                // callbacks follow the same rules.
                return shouldOverrideUrlLoading(view, request.getUrl().toString());

            default:
                return super.shouldOverrideUrlLoading(view, request);
        }
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView v, String urlS) {
        switch (kind) {
            case 0:
                // The lowercased copy is used only for the checks; the original urlS is what gets
                // opened.
                String url = urlS.toLowerCase();
                MainWebActivity activity = (MainWebActivity) target;
                boolean result;

                // Returning true keeps the WebView from loading the URL. A URL with an allowed
                // scheme stays in the view if excludedUrlParts is empty or if the URL contains one
                // of its parts. Any other allowed URL is opened in a browser. For example, with
                // parts "shop,pay", a URL containing PAY stays in the view and one containing
                // neither is opened outside. A URL whose scheme is not allowed goes to
                // startIntentUrl.
                if (MainWebActivity.isAllowedScheme(activity, url)) {
                    String excludedUrlParts = GlobalSettings.excludedUrlParts;
                    trace();
                    if (!excludedUrlParts.equals("")) {
                        String partsList = GlobalSettings.excludedUrlParts;
                        trace();
                        boolean found = false;

                        // The parts are split on commas only, so surrounding spaces stay in each
                        // part and must also appear in the URL for it to match.
                        for (String excludedPart : partsList.split(",")) {
                            if (urlS.toLowerCase().contains(excludedPart.toLowerCase())) {
                                found = true;
                                break;
                            }
                        }

                        if (!found) {
                            MainWebActivity.openInBrowser(activity.activityInstance, urlS);
                            result = true;
                        } else {
                            result = false;
                        }
                    } else {
                        result = false;
                    }
                } else {
                    MainWebActivity.startIntentUrl(activity, urlS);
                    result = true;
                }
                return result;

            default:
                BrowserView view = (BrowserView) target;
                // Leaving this block lets the view load the URL itself.
                loadInView:
                {
                    Uri uri;
                    boolean hasSpecialPrefix;
                    // A match in any of the early checks, or any exception, breaks out of the
                    // labelled block, and the view then loads the URL.
                    try {
                        trace();
                        ignore("Y8WrxIfHlseWxJN4NWJEdk1TUFpjTzV4SU5vZEhSd1pjTzV4SVB1bjRoanhJOD3HlseWxJNmw7nEiQ==",
                                "Y8WrxIfHlseWxJN4NWJEdk1TUFpjTzV4SU5vZEhSd1pjTzV4SVB1bjRoanhJOD3HlseWxJNmw7nEiQ==");
                        // Two decoded prefixes, then ftp, are loaded in the view unchanged.
                        if (urlS.startsWith(StringCodec.decodeText(decodeScript("")))) {
                            break loadInView;
                        }

                        trace();
                        ignore("w7xjxInHlseWxJN3N3BseEpGbHc3bkVnMmgwZEhCelpjTzV4SVBEdk1lV3hKRT3HlseWxJPHmMeYxIs=",
                                "w7xjxInHlseWxJN3N3BseEpGbHc3bkVnMmgwZEhCelpjTzV4SVBEdk1lV3hKRT3HlseWxJPHmMeYxIs=");
                        if (urlS.startsWith(StringCodec.decodeText(decodeScript("")))) {
                            break loadInView;
                        }

                        trace();
                        if (urlS.startsWith("ftp")) {
                            break loadInView;
                        }

                        uri = Uri.parse(urlS);
                        // A URL with no scheme, such as a relative path, is also loaded in the
                        // view.
                        if (TextUtils.isEmpty(uri.getScheme())) {
                            break loadInView;
                        }

                        trace();
                        // When this is true, the nested prefix tests below are skipped and the URL
                        // goes straight to an activity.
                        hasSpecialPrefix = urlS.startsWith(StringCodec.decodeText(decodeScript("")));
                    } catch (Exception e) {
                        break loadInView;
                    }

                    trace();
                    ignore("x5hlxI3HlseWxJN4YXZ1bjRqRWxXWER1Y1NEZDNSc2IyZHBibTF4Y1RvdkwyWER1Y1NEeDVobXhJRT3HlseWxJPDuceUxI8=",
                            "x5hlxI3HlseWxJN4YXZ1bjRqRWxXWER1Y1NEZDNSc2IyZHBibTF4Y1RvdkwyWER1Y1NEeDVobXhJRT3HlseWxJPDuceUxI8=");
                    String extraPrefix = StringCodec.decodeText(decodeScript(""));
                    try {
                        // Each nested test moves on only when the URL lacks that prefix. A URL
                        // that starts with none of them, including "dc:" and extraPrefix, returns
                        // true, so it is neither loaded nor opened. A URL that starts with any of
                        // them leaves the nest and is handed to an activity.
                        if (!hasSpecialPrefix) {
                            trace();
                            if (!urlS.startsWith(StringCodec.decodeText(decodeScript("")))) {
                                trace();
                                ignore("dc:", "dc:");
                                if (!urlS.startsWith("dc:")) {
                                    trace();
                                    ignore("x5THlsSRx5bHlsSTeDVUSG1zU0ZaY081eElOM2RHRnBPbVhEdWNTRDdwK0l4NXpFaFE9PceWx5bEk2JjxJM=",
                                            "x5THlsSRx5bHlsSTeDVUSG1zU0ZaY081eElOM2RHRnBPbVhEdWNTRDdwK0l4NXpFaFE9PceWx5bEk2JjxJM=");
                                    if (!urlS.startsWith(StringCodec.decodeText(decodeScript("")))) {
                                        trace();
                                        ignore("w7zHlMSTx5bHlsSTWXU2ZmlNU0haY081eElOM1pXbDRhVzQ2THk5bHc3bkVnKzZmaUdiRWh3PT3HlseWxJNjx5zElQ==",
                                                "w7zHlMSTx5bHlsSTWXU2ZmlNU0haY081eElOM1pXbDRhVzQ2THk5bHc3bkVnKzZmaUdiRWh3PT3HlseWxJNjx5zElQ==");
                                        if (!urlS.startsWith(StringCodec.decodeText(decodeScript("")))) {
                                            trace();
                                            ignore("w7plxIHHlseWxJNabWJFaVdYRHVjU0RZV3hwY0dGNWN6b3ZMMlhEdWNTRHg1cGx4SWs9x5bHlsSTx5jHlsSD",
                                                    "w7plxIHHlseWxJNabWJFaVdYRHVjU0RZV3hwY0dGNWN6b3ZMMlhEdWNTRHg1cGx4SWs9x5bHlsSTx5jHlsSD");
                                            if (!urlS.startsWith(StringCodec.decodeText(decodeScript("")))) {
                                                trace();
                                                if (!urlS.startsWith(StringCodec.decodeText(decodeScript("")))) {
                                                    trace();
                                                    if (!urlS.startsWith(StringCodec.decodeText(decodeScript("")))
                                                            && !urlS.startsWith(extraPrefix)) {
                                                        trace();
                                                        ignore("YsO5xIfHlseWxJNac2VZeEk5bHc3bkVnMjF4Y1hkd1lUb3ZMMlhEdWNTRHg1Umh4STg9x5bHlsSTYWLEiQ==",
                                                                "YsO5xIfHlseWxJNac2VZeEk5bHc3bkVnMjF4Y1hkd1lUb3ZMMlhEdWNTRHg1Umh4STg9x5bHlsSTYWLEiQ==");
                                                        if (!urlS.startsWith(StringCodec.decodeText(decodeScript("")))) {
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

                        urlS.startsWith(extraPrefix);
                        trace();
                        String intentAction = StringCodec.decodeText(decodeScript(""));
                        // The intent takes its action from a decoded string and its data from the
                        // parsed uri. If no activity accepts it, startActivity throws, and the
                        // catch lets the view load the URL instead.
                        Intent in = new Intent(intentAction, uri);

                        view.activity.startActivity(in);
                        return true;
                    } catch (Exception e) {
                        // Falls back to loading the URL in the view.
                    }
                }

                // Before the view loads the URL, progress is reset to 0, the bar is shown and
                // animateProgress(0, 95, 400) runs; onPageFinished hides the bar again. Returning
                // false lets the WebView load the URL.
                view.progress = 0;
                ProgressBar bar = view.progressBar;
                bar.setProgress(0);
                bar.setVisibility(View.VISIBLE);
                view.animateProgress(0, 95, 400);
                return false;
        }
    }
}
