/*
 * Handles two kinds of click on the browser screen, picked by kind. Kind 0 treats value as a URL:
 * it shows the loading view and starts a thread that runs this same object. That run downloads the
 * file into the public downloads folder, then posts its outcome to the host's uiHandler. Any other
 * kind treats value as an EditText and copies its text to the clipboard. Each path casts value
 * without a check, so its type must match the kind.
 */
package app.browser.ui;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Environment;
import android.view.View;
import android.webkit.URLUtil;
import android.widget.EditText;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import app.common.CallbackWrapper;
import app.loader.MainWebActivity;
import app.loader.R;
import app.tasks.BackgroundTask;
import app.web2.AppUtils;
import app.webview.WebTask;

/**
 * Kind 0: downloads the URL into the downloads folder on a worker thread, then hides the loading
 * view and offers to open the file. Kind 1: copies the EditText's text to the clipboard.
 */
public final class ClickActionListener implements View.OnClickListener, Runnable {
    public final MainWebActivity host;
    /**
     * A String URL for kind 0 and an EditText for any other kind; the wrong type fails with
     * ClassCastException at the cast.
     */
    public final Object value;
    public final int kind;

    public ClickActionListener(MainWebActivity host, Object value, int kind) {
        this.host = host;
        this.value = value;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0: {
                host.loadingView.setVisibility(View.VISIBLE);
                // The new thread runs run() on this same listener, so the network and file work
                // stays off the UI thread.
                new Thread(this).start();
                break;
            }
            default: {
                String text = ((EditText) value).getText().toString();
                ClipboardManager clipboard = (ClipboardManager) host.getSystemService(Context.CLIPBOARD_SERVICE);
                clipboard.setPrimaryClip(ClipData.newPlainText("text", text));
                break;
            }
        }
    }

    // The download itself, run off the UI thread.
    @Override
    public final void run() {
        String url = (String) value;
        File file = null;
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            // The file name is guessed from the Content-Disposition header and the content type;
            // reading these headers opens the connection before the body stream is requested.
            String name = URLUtil.guessFileName(url, connection.getHeaderField("Content-Disposition"), connection.getContentType());
            File folder = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
            folder.mkdirs();
            file = new File(folder, name);
            InputStream in = connection.getInputStream();
            OutputStream out = new FileOutputStream(file);
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            out.close();
            in.close();
            connection.disconnect();
        } catch (Exception e) {
            // Any exception, including one in the middle of writing, sets file to null so that
            // only the failure message is shown below.
            file = null;
        }
        // Posted whether or not the download worked, and ahead of the success or failure step, so
        // the loading state ends first on the UI thread.
        host.uiHandler.post(new BackgroundTask(7, new CallbackWrapper(7, this)));
        if (file != null) {
            // WebTask kind 8 receives the saved file and the host, and runs on the UI thread
            // through uiHandler.
            host.uiHandler.post(new WebTask(file, 8, host));
        } else {
            AppUtils.showOnUiThread(host, host.getString(R.string.download_failed));
        }
    }
}
