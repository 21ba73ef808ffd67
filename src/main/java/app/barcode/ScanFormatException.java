package app.barcode;

// The code was found but its content is malformed.
public final class ScanFormatException extends Exception {
}
