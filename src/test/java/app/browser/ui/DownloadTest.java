/*
 * Robolectric tests of the main screen's download path for both web views. A local HTTP server
 * serves report.txt, and each test starts a download by calling the web view's download listener
 * directly, then accepts the confirmation dialog. The test then waits on the main looper while the
 * background work runs. The system-view test checks the saved file, the broadcast with its URI and
 * the offer to open it. The X5 test checks that a missing file hides the loading view, shows the
 * failure toast, offers nothing and leaves no file.
 */
package app.browser.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

import app.loader.MainWebActivity;
import app.loader.R;
import app.settings.GlobalSettings;

@RunWith(RobolectricTestRunner.class)
public class DownloadTest {

    @After
    public void reset() {
        // useX5 is static, so it is reset after each test to keep one test's web view choice from
        // reaching the next.
        GlobalSettings.useX5 = false;
    }

    // Builds the main screen with storage granted; useX5 picks the web view.
    public static MainWebActivity open(boolean x5) {
        GlobalSettings.useX5 = x5;
        GlobalSettings.splashUrl = "about:blank";
        MainWebActivity activity = Robolectric.buildActivity(MainWebActivity.class).setup().get();
        // Write permission is granted on the application shadow so the download's permission check
        // passes.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    // Idles the main looper until the background work has done what is awaited.
    public static void await(BooleanSupplier done) throws InterruptedException {
        // Waits at most ten seconds. Each turn runs the main-looper tasks that the background work
        // posts, then sleeps 10 ms so that work can progress.
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    // The confirmation shows the message, then the OK button of DialogBuilder is clicked.
    static String confirm() throws InterruptedException {
        await(() -> ShadowDialog.getLatestDialog() instanceof DialogBuilder);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The dialog layout is read by position: the content root's second child holds the
        // message, and its last child holds the buttons, whose last one is clicked.
        ViewGroup content = (ViewGroup) ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
        ViewGroup buttons = (ViewGroup) content.getChildAt(content.getChildCount() - 1);
        String message = ((TextView) content.getChildAt(1)).getText().toString();
        buttons.getChildAt(buttons.getChildCount() - 1).performClick();
        return message;
    }

    static HttpServer serve() throws Exception {
        // Port 0 lets the system choose a free port, which the tests read back from getAddress.
        // Only /files/report.txt is served, so any other path gets a 404.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/files/report.txt", exchange -> {
            byte[] body = "hello".getBytes();
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        return server;
    }

    @Test
    public void systemViewDownloadsConfirmedLinkAndOffersToOpenIt() throws Exception {
        HttpServer server = serve();
        try {
            MainWebActivity activity = open(false);
            String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/files/report.txt";
            // The content length of 5 matches the five-byte body served.
            shadowOf(activity.systemWebWrapper).getDownloadListener().onDownloadStart(url, "", "", "text/plain", 5);
            assertEquals(activity.getString(R.string.download_question, "report.txt"), confirm());
            // The overlay shows as soon as the download is confirmed, before it finishes.
            assertEquals(View.VISIBLE, activity.overlayView.getVisibility());
            // Done means the loading view is hidden and the offer to open the file has appeared.
            await(() -> activity.loadingView.getVisibility() == View.GONE && ShadowAlertDialog.getLatestAlertDialog() != null);

            File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "report.txt");
            assertEquals("hello", new String(Files.readAllBytes(file.toPath())));
            // The first broadcast the application sent carries the saved file's URI.
            assertEquals(Uri.fromFile(file).toString(),
                    shadowOf(activity.getApplication()).getBroadcastIntents().get(0).getData().toString());
            AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
            assertEquals(activity.getString(R.string.download_open_question, file), shadowOf(offer).getMessage().toString());
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void x5ViewFailedDownloadHidesLoadingAndSaysSo() throws Exception {
        HttpServer server = serve();
        try {
            MainWebActivity activity = open(true);
            Field field = com.tencent.smtt.sdk.WebView.class.getDeclaredField("downloadListener");
            // The X5 view's listener is read from its private downloadListener field by
            // reflection.
            field.setAccessible(true);
            // No context serves missing.txt, so the request fails with a 404.
            String missing = "http://127.0.0.1:" + server.getAddress().getPort() + "/files/missing.txt";
            ((com.tencent.smtt.sdk.DownloadListener) field.get(activity.x5WebWrapper))
                    .onDownloadStart(missing, "", "", "text/plain", 0);
            confirm();
            await(() -> activity.loadingView.getVisibility() == View.GONE
                    && activity.getString(R.string.download_failed).equals(ShadowToast.getTextOfLatestToast()));
            // After a failed download no offer to open a file is shown.
            assertNull(ShadowAlertDialog.getLatestAlertDialog());
            assertFalse(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "missing.txt").exists());
        } finally {
            server.stop(0);
        }
    }
}
