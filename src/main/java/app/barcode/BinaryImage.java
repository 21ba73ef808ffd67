package app.barcode;

import com.google.zxing.BinaryBitmap;

import app.binarizer.ImageBinarizer;

// The black and white image a CodeReader decodes: ZXing's BinaryBitmap over the binarizer.
public final class BinaryImage {
    public final BinaryBitmap bitmap;

    public BinaryImage(ImageBinarizer binarizer) {
        this.bitmap = new BinaryBitmap(binarizer.binarizer);
    }
}
