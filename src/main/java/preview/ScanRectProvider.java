package preview;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.SurfaceHolder;

import java.io.IOException;

/**
 * Owns the camera of the scan screen: opens it, runs the preview, hands single preview frames and
 * auto focus results to a handler, and gives the scan frame drawn by ScanOverlayView.
 */
@SuppressWarnings("deprecation")
public final class ScanRectProvider {
    public static ScanRectProvider instance;
    public static Camera camera;

    public final Context context;
    public boolean previewing;
    // Frames are asked for one at a time, so no preview callback stays installed.
    public final boolean oneShotPreview = true;
    public final PreviewCallback previewCallback = new PreviewCallback();
    public final AutoFocusCallback autoFocusCallback = new AutoFocusCallback();

    public ScanRectProvider(Context context) {
        this.context = context;
    }

    public final void startPreview(SurfaceHolder holder) throws IOException {
        if (camera == null) {
            camera = Camera.open();
        }
        if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            camera.setDisplayOrientation(90);
        }
        camera.setPreviewDisplay(holder);
        camera.startPreview();
        previewing = true;
    }

    // A square of three fifths of the screen's shorter side, centred on the screen.
    public final Rect getFrameRect() {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        int side = Math.min(metrics.widthPixels, metrics.heightPixels) * 3 / 5;
        int left = (metrics.widthPixels - side) / 2;
        int top = (metrics.heightPixels - side) / 2;
        return new Rect(left, top, left + side, top + side);
    }

    // The next preview frame goes to handler as message messageId.
    public final void requestPreviewFrame(Handler handler, int messageId) {
        if (camera != null && previewing) {
            previewCallback.handler = handler;
            previewCallback.messageId = messageId;
            camera.setOneShotPreviewCallback(previewCallback);
        }
    }

    // The end of the next focus run goes to handler as message messageId.
    public final void requestAutoFocus(Handler handler, int messageId) {
        if (camera != null && previewing) {
            autoFocusCallback.handler = handler;
            autoFocusCallback.messageId = messageId;
            camera.autoFocus(autoFocusCallback);
        }
    }
}
