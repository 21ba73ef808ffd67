package app.binarizer;

import com.google.zxing.Binarizer;
import com.google.zxing.LuminanceSource;
import com.google.zxing.common.HybridBinarizer;

// Turns a grey image into black and white with ZXing's HybridBinarizer.
public final class ImageBinarizer {
    public final Binarizer binarizer;

    public ImageBinarizer(LuminanceSource source) {
        this.binarizer = new HybridBinarizer(source);
    }
}
