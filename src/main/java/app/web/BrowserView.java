package app.web;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ProgressBar;

import app.browser.ui.SystemPageClient;
import app.loader.MainWebActivity;

/**
 * Page state of the system web view: sets its chrome client and page client, and holds what
 * those read (progress, the full-screen video view).
 */
public final class BrowserView {
    public final Activity activity;
    public final WebView webView;
    public final ProgressBar progressBar;
    public final MainWebActivity browserActivity;
    public int progress;
    public View customView;
    public WebChromeClient.CustomViewCallback customViewCallback;
    public View customViewContainer;

    public BrowserView(Activity activity, WebView webView, ProgressBar progressBar, MainWebActivity browserActivity) {
        this.activity = activity;
        this.webView = webView;
        this.progressBar = progressBar;
        this.browserActivity = browserActivity;
        webView.setWebChromeClient(new BrowserChromeClient(this));
        webView.setWebViewClient(new SystemPageClient(1, this));
    }

    // Moves the progress bar from one value to another over the given time.
    public void animateProgress(int from, int to, long duration) {
        ValueAnimator animator = ValueAnimator.ofInt(from, to);
        animator.setDuration(duration);
        animator.addUpdateListener(new ProgressAnimationListener(0, this));
        animator.start();
    }
}
