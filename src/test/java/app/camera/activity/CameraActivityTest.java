/*
 * Tests the QR scanning screen under Robolectric: how the overlay is drawn, decoding a QR code
 * from a camera preview frame and from a gallery picture, the flash toggle, and teardown on pause.
 * Each test builds the activity only up to start and then drives it by calling its callbacks,
 * clicking its buttons or feeding it synthetic images. ScanRectProvider keeps the frame rectangle
 * and the open camera in static fields, which the tests read directly and clear after each test.
 * Decode results arrive as messages on the main looper, so the tests pump that looper before
 * checking whether the screen closed.
 */
package app.camera.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.RectF;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Looper;
import android.view.SurfaceView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowCanvas;
import org.robolectric.shadows.ShadowLegacyCanvas;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import app.main.core.R;
import app.scan.view.ScanOverlayView;
import app.tasks.BackgroundTask;
import capture.CaptureHandler;
import preview.ScanRectProvider;

@RunWith(RobolectricTestRunner.class)
public class CameraActivityTest {

    /**
     * The static ScanRectProvider fields outlive a single test, so they are cleared here.
     * Otherwise the next test would find a provider and a camera left over from this one.
     */
    @After
    public void reset() {
        ScanRectProvider.instance = null;
        ScanRectProvider.camera = null;
    }

    // onResume reads a hidden (empty) audio service name, so the screen is built up to start().
    private static ActivityController<CameraActivity> open() {
        return Robolectric.buildActivity(CameraActivity.class).create().start();
    }

    /**
     * ZXing scales the code up to the requested 200 by 200 pixels, so callers read the real size
     * from the matrix and do not assume it.
     */
    private static BitMatrix qr(String text) throws Exception {
        return new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 200, 200);
    }

    /**
     * This polls at most 200 times with a 10 ms sleep each time, so it waits about two seconds in
     * all. It returns as soon as the activity is finishing. If the activity never finishes, it
     * returns anyway and the caller's assertion fails.
     */
    private static void idleUntilFinishing(Activity activity) throws InterruptedException {
        for (int i = 0; i < 200 && !activity.isFinishing(); i++) {
            Thread.sleep(10);
            // Each pass runs the main-looper tasks that are due, which includes any result message
            // the decoder posted in the meantime.
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * The drawing history is recorded in order, so fixed positions identify each piece of the
     * overlay relative to the frame rectangle.
     */
    @Test
    public void overlayDrawsMaskBorderAndCornersAroundFrame() {
        CameraActivity activity = open().get();
        assertNotNull(activity.findViewById(R.id.view_surface));
        ScanOverlayView view = activity.scannerView;
        Rect f = ScanRectProvider.instance.getFrameRect();
        // A 480 by 800 bitmap sets the canvas size, so the top mask strip is expected to span the
        // full 480-pixel width.
        Canvas canvas = new Canvas(Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888));
        view.draw(canvas);
        // Legacy graphics record what is drawn; colours come from the layout via ATTRS indices.
        ShadowLegacyCanvas c = Shadow.extract(canvas);
        // Rectangles 0, 4 and 8 in the history are the top mask strip, the top border line and a
        // top-left corner bar.
        ShadowCanvas.RectPaintHistoryEvent mask = c.getDrawnRect(0), border = c.getDrawnRect(4),
                corner = c.getDrawnRect(8);
        assertEquals(new RectF(0, 0, 480, f.top), mask.rect);
        assertEquals(0x60000000, mask.paint.getColor());
        // The border line is 2 pixels tall and reaches one pixel past the frame's right edge.
        assertEquals(new RectF(f.left, f.top, f.right + 1, f.top + 2), border.rect);
        assertEquals(0xFFFFFFFF, border.paint.getColor());
        // The corner bar is 8 pixels wide and 40 pixels tall and starts at the frame's top-left
        // point.
        assertEquals(new RectF(f.left, f.top, f.left + 8, f.top + 40), corner.rect);
        assertEquals(0xFF00FF00, corner.paint.getColor());
        ShadowCanvas.TextHistoryEvent label = c.getDrawnTextEvent(0);
        assertEquals("Put the code inside the frame", label.text);
        // The hint text's baseline sits 40 pixels above the frame, and the text is drawn at 36
        // pixels.
        assertEquals(f.top - 40, label.y, 0);
        assertEquals(36f, label.paint.getTextSize(), 0);
    }

    @Test
    public void previewFrameWithQrIsDecodedAndPauseReleasesCamera() throws Exception {
        ActivityController<CameraActivity> controller = open();
        CameraActivity activity = controller.get();
        SurfaceView surface = activity.findViewById(R.id.view_surface);
        // surfaceCreated is called directly. As the assertions below show, it opens the camera
        // into ScanRectProvider.camera, starts the preview and requests autofocus.
        activity.surfaceCreated(surface.getHolder());
        Camera camera = ScanRectProvider.camera;
        // The handler is kept in a local variable because pausing sets the activity's field to
        // null. The test still needs to check the handler's state and thread after the pause.
        CaptureHandler handler = activity.captureHandler;
        assertTrue(shadowOf(camera).isPreviewing());
        assertTrue(shadowOf(camera).hasRequestedAutoFocus());

        BitMatrix m = qr("http://127.0.0.1/live");
        int w = m.getWidth(), h = m.getHeight();
        // The buffer is laid out as a full luma plane of w*h bytes followed by half that many
        // chroma bytes. For a 200 by 200 code that is 40000 + 20000 = 60000 bytes. The chroma
        // bytes stay zero.
        byte[] yuv = new byte[w * h * 3 / 2];
        for (int y = 0; y < h; y++)
            for (int x = 0; x < w; x++) yuv[y * w + x] = (byte) (m.get(x, y) ? 0 : 255);
        Camera.Parameters p = camera.getParameters();
        // The preview size is set to the matrix size so that the decoder reads the buffer with the
        // same width and height it was filled with.
        p.setPreviewSize(w, h);
        camera.setParameters(p);
        // This hands the frame to the preview callback the activity installed, the same path a
        // real camera frame would take.
        shadowOf(camera).invokePreviewCallback(yuv);
        idleUntilFinishing(activity);
        assertTrue(activity.isFinishing());
        // After a successful decode the handler's state reads 2.
        assertEquals(2, handler.state);

        // Pausing moves the handler's state to 3. It also clears the activity's handler, ends the
        // decode thread, stops and releases the camera, and clears the static camera.
        controller.pause();
        assertEquals(3, handler.state);
        assertNull(activity.captureHandler);
        assertFalse(handler.decodeThread.isAlive());
        assertFalse(shadowOf(camera).isPreviewing());
        assertTrue(shadowOf(camera).isReleased());
        assertNull(ScanRectProvider.camera);
    }

    @Test
    public void flashButtonTogglesIcon() {
        CameraActivity activity = open().get();
        // Each click flips flashOn and swaps the button background between the on and off
        // drawables, so two clicks bring it back to off.
        activity.flashButton.performClick();
        assertTrue(activity.flashOn);
        assertEquals(R.drawable.ic_flash_on,
                shadowOf(activity.flashButton.getBackground()).getCreatedFromResId());
        activity.flashButton.performClick();
        assertFalse(activity.flashOn);
        assertEquals(R.drawable.ic_flash_off,
                shadowOf(activity.flashButton.getBackground()).getCreatedFromResId());
    }

    @Test
    public void galleryPictureWithQrIsDecodedAndClosesScreen() throws Exception {
        CameraActivity activity = open().get();
        // The gallery button starts an ACTION_GET_CONTENT picker with request code 100.
        // onActivityResult later uses the same code to recognise the result.
        activity.galleryButton.performClick();
        ShadowActivity.IntentForResult sent = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(100, sent.requestCode);
        assertEquals(Intent.ACTION_GET_CONTENT, sent.intent.getAction());

        // Alphanumeric text: byte-mode data would meet the hidden (empty) CHARACTER_SET hint.
        BitMatrix m = qr("PIC 42");
        // Dark modules are drawn opaque black and light modules opaque white. PNG is lossless, so
        // every module survives the file round trip exactly.
        Bitmap bmp = Bitmap.createBitmap(m.getWidth(), m.getHeight(), Bitmap.Config.ARGB_8888);
        for (int y = 0; y < m.getHeight(); y++)
            for (int x = 0; x < m.getWidth(); x++) bmp.setPixel(x, y, m.get(x, y) ? 0xFF000000 : 0xFFFFFFFF);
        File png = File.createTempFile("qrcode", ".png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The picker is not answered. Instead, imagePath is set to the temporary file, the same
        // field a real gallery result would fill.
        activity.imagePath = png.getPath();
        // The task with code 12 runs synchronously on the test thread. It decodes the file at
        // imagePath and posts message 101 carrying the decoded text to callbackHandler.
        new BackgroundTask(12, activity).run();
        assertTrue(activity.callbackHandler.hasEqualMessages(101, "PIC 42"));
        // Delivering message 101 closes the screen without showing a toast.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
        assertNull(ShadowToast.getLatestToast());
    }

    @Test
    public void galleryResultWithoutFoundPictureReports102() throws Exception {
        CameraActivity activity = open().get();
        // A cancelled result with no data does nothing, so no progress dialog is created.
        activity.onActivityResult(100, Activity.RESULT_CANCELED, null);
        assertNull(activity.progressDialog);

        // The lookup uses hidden (empty) column names, so no path is found and 102 is reported.
        Intent data = new Intent().setData(Uri.parse("content://com.android.providers.media.documents/document/image%3A7"));
        // An OK result shows a progress dialog at once. The lookup then runs in the background.
        activity.onActivityResult(100, Activity.RESULT_OK, data);
        assertNull(activity.imagePath);
        assertTrue(activity.progressDialog.isShowing());
        // The failure message 102 is handled on the main looper. It shows a toast, dismisses the
        // dialog and finishes the activity.
        idleUntilFinishing(activity);
        assertTrue(activity.isFinishing());
        assertNotNull(ShadowToast.getLatestToast());
        assertFalse(activity.progressDialog.isShowing());
    }
}
