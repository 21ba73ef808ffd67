/*
 * Adapts an Android Bitmap for ZXing by copying every pixel into an RGBLuminanceSource once. Row
 * and matrix reads are then forwarded to that copy, so later changes to the bitmap are not seen.
 */
package app.imaging;

import android.graphics.Bitmap;

import com.google.zxing.LuminanceSource;
import com.google.zxing.RGBLuminanceSource;

// The grey levels of a Bitmap's pixels, as ZXing reads them.
public final class BitmapSource extends LuminanceSource {
    public final LuminanceSource source;

    public BitmapSource(Bitmap bitmap) {
        super(bitmap.getWidth(), bitmap.getHeight());
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        // The stride equals the width, so pixel (x, y) lands at index y * width + x; a 640x480
        // bitmap fills 307200 ints.
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        this.source = new RGBLuminanceSource(width, height, pixels);
    }

    @Override
    public final byte[] getRow(int y, byte[] row) {
        return source.getRow(y, row);
    }

    @Override
    public final byte[] getMatrix() {
        return source.getMatrix();
    }
}
