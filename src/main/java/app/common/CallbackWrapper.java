package app.common;

import android.util.Log;

import com.tencent.smtt.sdk.DownloadListener;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.tasks.TaskStarter;
import app.web2.AppUtils;
import app.webview.WebTask;

/**
 * Helper whose role is picked by {@code kind}; {@code owner} is the object it works for.
 * 16: the X5 web view's download listener of a MainWebActivity; 17 / 18: receives the outcome of
 * the permission request made for a BrowserChromeClient / ChromeClientImpl; 20: the background
 * executor behind AppUtils.getCache(). Other kinds only carry their owner (e.g. 7, read by
 * BackgroundTask kind 7; the download service held by ServiceHolder).
 */
public final class CallbackWrapper implements DownloadListener {
    public final int kind;
    public final Object owner;
    private final ExecutorService executor;

    public CallbackWrapper(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
        this.executor = kind == 20 ? Executors.newCachedThreadPool() : null;
    }

    // Kind 16: the download check may wait on the network, so WebTask kind 4 runs in the background
    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimeType, long contentLength) {
        AppUtils.getCache().submit(new WebTask(this, 4, url));
    }

    // Kinds 17 / 18: WebTask kinds 6 / 7 grant the page's request when the permission is held and
    // deny it otherwise; FALSE means the system was just asked and the answer arrives in the
    // activity's onRequestPermissionsResult
    public void onResult(Boolean granted) {
        Log.i("Permission", owner.getClass().getSimpleName() + " permission granted: " + granted);
    }

    // Kind 20: runs the task on a background thread
    public void submit(Runnable task) {
        executor.execute(task);
    }

    // The download service held by ServiceHolder: pauses the running download with this id
    public void pause(int id) {
        ((TaskStarter) owner).pause(id);
    }
}
