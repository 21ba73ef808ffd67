/*
 * Long-presses the system WebView of MainWebActivity over a GIF given as a data URL and checks
 * every entry of the image menu. Save writes the decoded bytes to a .gif file named in a toast,
 * open starts ACTION_VIEW for the same URL, and copy puts the URL on the clipboard; a link hit
 * gets no menu. The menu's work can finish after the click returns, so each result is polled with
 * DownloadTest.await.
 */
package app.web2;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.util.Base64;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;
import java.nio.file.Files;

import app.browser.ui.DownloadTest;
import app.loader.MainWebActivity;
import app.loader.R;
import app.settings.GlobalSettings;

@RunWith(RobolectricTestRunner.class)
public class ImageMenuTest {

    // The system WebView hands performLongClick to its engine, so the installed listener is called.
    private static boolean longPress(MainWebActivity activity) {
        return shadowOf(activity.systemWebWrapper).getOnLongClickListener().onLongClick(activity.systemWebWrapper);
    }

    // Long-presses the page and picks a menu item; returns the menu's labels.
    private static CharSequence[] pick(MainWebActivity activity, int item) {
        assertTrue(longPress(activity));
        AlertDialog menu = ShadowAlertDialog.getLatestAlertDialog();
        CharSequence[] labels = shadowOf(menu).getItems();
        shadowOf(menu).clickOnItem(item);
        return labels;
    }

    @Test
    public void imageMenuSavesOpensAndCopiesTheImage() throws Exception {
        // Long-press handling is gated by this static setting.
        GlobalSettings.longPressEnabled = true;
        MainWebActivity activity = DownloadTest.open(false);
        byte[] gif = "GIF89a".getBytes();
        // The six GIF header bytes, base64-encoded into a data URL, so the saved file can be
        // compared byte for byte.
        String url = "data:image/gif;base64," + Base64.encodeToString(gif, Base64.NO_WRAP);
        // Hit type 5 is WebView.HitTestResult.IMAGE_TYPE; type 7, used at the end of the test, is
        // SRC_ANCHOR_TYPE.
        shadowOf(activity.systemWebWrapper).setHitTestResult(ShadowWebView.createHitTestResult(5, url));

        CharSequence[] labels = pick(activity, 0);
        // The label order fixes the item indexes that pick uses: 0 saves, 1 opens in the browser,
        // 2 copies the link and 3 cancels.
        assertArrayEquals(new CharSequence[]{activity.getString(R.string.image_save), activity.getString(R.string.image_open_browser),
                activity.getString(R.string.image_copy_link), activity.getString(R.string.dialog_cancel)}, labels);
        DownloadTest.await(() -> ShadowToast.getTextOfLatestToast() != null);
        // The toast text after the fixed prefix is the saved file's path.
        File saved = new File(ShadowToast.getTextOfLatestToast().substring("File saved at ".length()));
        assertTrue(saved.getName().endsWith(".gif"));
        assertArrayEquals(gif, Files.readAllBytes(saved.toPath()));

        pick(activity, 1);
        // Each long press also asks for the (hidden, empty) permissions: those requests are passed over.
        DownloadTest.await(() -> {
            Intent started = shadowOf(activity).getNextStartedActivity();
            return started != null && Intent.ACTION_VIEW.equals(started.getAction()) && url.equals(started.getDataString());
        });

        pick(activity, 2);
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        DownloadTest.await(clipboard::hasPrimaryClip);
        assertEquals(url, clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        shadowOf(activity.systemWebWrapper).setHitTestResult(ShadowWebView.createHitTestResult(7, "http://127.0.0.1/"));
        // For a link hit the listener returns false, so no menu is shown and the press is not
        // consumed.
        assertFalse(longPress(activity));
    }
}
