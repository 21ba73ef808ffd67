package capture;

import android.os.Handler;
import android.os.Message;

import app.camera.activity.CameraActivity;
import app.loader.R;
import preview.ScanRectProvider;

/**
 * Drives live decoding on the scan screen. state: 1 = decoding frames, 2 = a code was found,
 * 3 = done (set by CameraActivity.onPause). A frame that holds no code asks for the next one;
 * a found code goes to the activity's callbackHandler as message 101 with the text.
 */
public final class CaptureHandler extends Handler {
    // Message of the AutoFocusCallback: a focus run ended.
    public static final int AUTO_FOCUS = 1;

    public final CameraActivity activity;
    public final DecodeThread decodeThread;
    public int state;

    public CaptureHandler(CameraActivity activity) {
        this.activity = activity;
        decodeThread = new DecodeThread(this);
        decodeThread.start();
        try {
            decodeThread.readyLatch.await();
        } catch (InterruptedException e) {
        }
        state = 1;
        ScanRectProvider.instance.requestPreviewFrame(decodeThread.handler, DecodeThread.DECODE);
        ScanRectProvider.instance.requestAutoFocus(this, AUTO_FOCUS);
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            case AUTO_FOCUS:
                // Keep focusing while frames are decoded.
                if (state == 1) {
                    ScanRectProvider.instance.requestAutoFocus(this, AUTO_FOCUS);
                }
                break;
            case R.id.decode_succeeded:
                state = 2;
                Message result = new Message();
                result.what = 101;
                result.obj = msg.obj;
                activity.callbackHandler.sendMessage(result);
                break;
            case R.id.decode_failed:
                state = 1;
                ScanRectProvider.instance.requestPreviewFrame(decodeThread.handler, DecodeThread.DECODE);
                break;
        }
    }
}
