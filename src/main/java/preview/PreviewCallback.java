package preview;

import android.hardware.Camera;
import android.os.Handler;

// Hands one preview frame (data, width in arg1, height in arg2) to the handler that asked for it.
@SuppressWarnings("deprecation")
public final class PreviewCallback implements Camera.PreviewCallback {
    public Handler handler;
    public int messageId;

    @Override
    public final void onPreviewFrame(byte[] data, Camera camera) {
        if (handler != null) {
            Camera.Size size = camera.getParameters().getPreviewSize();
            handler.obtainMessage(messageId, size.width, size.height, data).sendToTarget();
            handler = null;
        }
    }
}
