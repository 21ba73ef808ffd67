package app.barcode;

// Decoding hints CodeReader passes on to ZXing under the DecodeHintType of the same name.
public enum HintType {
    CHARACTER_SET
}
