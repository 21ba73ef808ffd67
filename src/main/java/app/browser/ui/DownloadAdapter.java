package app.browser.ui;

import android.webkit.DownloadListener;

import app.loader.MainWebActivity;
import app.web2.AppUtils;
import app.webview.WebTask;

/**
 * The system WebView's download listener: runs WebTask kind 5 for the URL off the UI thread.
 */
public final class DownloadAdapter implements DownloadListener {
    public final MainWebActivity host;

    public DownloadAdapter(MainWebActivity host) {
        this.host = host;
    }

    @Override
    public final void onDownloadStart(String url, String userAgent, String contentDisposition, String mimeType, long contentLength) {
        AppUtils.getCache().submit(new WebTask(this, 5, url));
    }
}
