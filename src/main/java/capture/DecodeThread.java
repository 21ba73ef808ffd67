package capture;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.google.zxing.PlanarYUVLuminanceSource;

import java.util.Hashtable;
import java.util.concurrent.CountDownLatch;

import app.barcode.BinaryImage;
import app.barcode.ScanChecksumException;
import app.barcode.ScanFormatException;
import app.barcode.ScanNotFoundException;
import app.barcode.ScanResult;
import app.binarizer.ImageBinarizer;
import app.loader.R;
import app.qrcode.CodeReader;

/**
 * Decodes preview frames off the UI thread. Its handler exists once readyLatch is released; a frame
 * (message DECODE: data in obj, width in arg1, height in arg2) is answered to the CaptureHandler with
 * R.id.decode_succeeded (text in obj) or R.id.decode_failed; R.id.decode_quit
 * ends the thread.
 */
public final class DecodeThread extends Thread implements Handler.Callback {
    // Message of the PreviewCallback: a preview frame to decode.
    public static final int DECODE = 1;

    public final CaptureHandler captureHandler;
    public final CountDownLatch readyLatch = new CountDownLatch(1);
    public Handler handler;

    public DecodeThread(CaptureHandler captureHandler) {
        this.captureHandler = captureHandler;
    }

    @Override
    public final void run() {
        Looper.prepare();
        handler = new Handler(Looper.myLooper(), this);
        readyLatch.countDown();
        Looper.loop();
    }

    @Override
    public final boolean handleMessage(Message msg) {
        if (msg.what == R.id.decode_quit) {
            Looper.myLooper().quit();
        } else if (msg.what == DECODE) {
            decode((byte[]) msg.obj, msg.arg1, msg.arg2);
        }
        return true;
    }

    // The frame's luminance (the Y plane of the YUV preview) is read whole; QR codes read at any rotation.
    public final void decode(byte[] data, int width, int height) {
        ScanResult result = null;
        PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, width, height, 0, 0, width, height, false);
        try {
            result = new CodeReader().decode(new BinaryImage(new ImageBinarizer(source)), new Hashtable<>());
        } catch (ScanNotFoundException | ScanChecksumException | ScanFormatException e) {
        }
        if (result != null) {
            Message.obtain(captureHandler, R.id.decode_succeeded, result.text).sendToTarget();
        } else {
            Message.obtain(captureHandler, R.id.decode_failed).sendToTarget();
        }
    }
}
