package app.barcode;

// No code was found in the image.
public final class ScanNotFoundException extends Exception {
}
