package preview;

import android.hardware.Camera;
import android.os.Handler;

// Reports the end of an auto focus run to the handler that asked for it, 1.5 s later.
@SuppressWarnings("deprecation")
public final class AutoFocusCallback implements Camera.AutoFocusCallback {
    public Handler handler;
    public int messageId;

    @Override
    public final void onAutoFocus(boolean success, Camera camera) {
        if (handler != null) {
            handler.sendMessageDelayed(handler.obtainMessage(messageId, success), 1500L);
            handler = null;
        }
    }
}
