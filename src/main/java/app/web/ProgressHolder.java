package app.web;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.view.View;
import android.widget.ProgressBar;

import com.tencent.smtt.export.external.interfaces.IX5WebChromeClient;

import app.browser.ui.PageClient;
import app.loader.MainWebActivity;
import app.loader.StringCodec;
import app.web.view.TouchWebView;

/**
 * Page state of the X5 web view: sets its chrome client, page client and script bridge, and
 * holds what those read (progress, the full-screen video view).
 */
public final class ProgressHolder {
    public final Activity activity;
    public final TouchWebView webView;
    public final ProgressBar progressBar;
    public final MainWebActivity host;
    public int progress;
    public View customView;
    public IX5WebChromeClient.CustomViewCallback customViewCallback;
    public View loadingView;

    public ProgressHolder(Activity activity, TouchWebView webView, ProgressBar progressBar, MainWebActivity host) {
        this.activity = activity;
        this.webView = webView;
        this.progressBar = progressBar;
        this.host = host;
        webView.setWebChromeClient(new ChromeClientImpl(this));
        webView.setWebViewClient(new PageClient(1, this));
        webView.addJavascriptInterface(new JsBridge(this), StringCodec.decodeText(""));
    }

    // Moves the progress bar from one value to another over the given time.
    public void animateProgress(int from, int to, long duration) {
        ValueAnimator animator = ValueAnimator.ofInt(from, to);
        animator.setDuration(duration);
        animator.addUpdateListener(new ProgressAnimationListener(1, this));
        animator.start();
    }
}
