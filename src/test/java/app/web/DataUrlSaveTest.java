/*
 * Saves a base64 data URL through the page's JsBridge on an X5 activity and checks the saved file
 * and the toast it reports.
 */
package app.web;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.util.Base64;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.Map;

import app.browser.ui.DownloadTest;
import app.loader.MainWebActivity;
import app.settings.GlobalSettings;

@RunWith(RobolectricTestRunner.class)
public class DataUrlSaveTest {

    /**
     * useX5 is cleared so that later tests start on the system WebView.
     */
    @After
    public void reset() {
        GlobalSettings.useX5 = false;
    }

    @Test
    public void pageDataUrlIsSavedAndNamelessOneRefused() throws Exception {
        MainWebActivity activity = DownloadTest.open(true);
        Field field = com.tencent.smtt.sdk.WebView.class.getDeclaredField("javascriptInterfaces");
        field.setAccessible(true);
        // The bridge is read through reflection from the X5 WebView's private map of JavaScript
        // interfaces.
        JsBridge bridge = (JsBridge) ((Map<?, ?>) field.get(activity.x5WebWrapper)).get("");
        // The payload is the 8-byte PNG signature sent with a generic octet-stream type, so the
        // ".png" suffix can only come from sniffing the bytes.
        byte[] png = {(byte) 0x89, 'P', 'N', 'G', 13, 10, 26, 10};
        String dataUrl = "data:application/octet-stream;base64," + Base64.encodeToString(png, Base64.NO_WRAP);

        bridge.down(dataUrl, "pic.png");
        // Hidden folder and generic suffix: the file lands in the working directory, and the
        // empty suffix "matches", so the sniffed ".png" is put between every character of the name.
        String saved = ShadowToast.getTextOfLatestToast().substring("File saved at ".length());
        File file = new File(saved);
        try {
            assertTrue(saved.endsWith(".png"));
            assertArrayEquals(png, Files.readAllBytes(file.toPath()));
        } finally {
            file.delete();
        }

        // A name without an extension is refused: the toast text is empty and no file called
        // picture is written.
        bridge.down(dataUrl, "picture");
        assertEquals("", ShadowToast.getTextOfLatestToast());
        assertFalse(new File("picture").exists());
    }
}
