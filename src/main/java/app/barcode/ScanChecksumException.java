package app.barcode;

// The code was found but its error correction failed.
public final class ScanChecksumException extends Exception {
}
