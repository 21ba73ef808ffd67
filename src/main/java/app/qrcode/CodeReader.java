/*
 * Decodes a QR code from a binary image. App hint keys are mapped to ZXing's by name, ZXing's
 * QRCodeReader does the decoding, and its three checked failures come back as the app's own scan
 * exceptions.
 */
package app.qrcode;

import com.google.zxing.ChecksumException;
import com.google.zxing.DecodeHintType;
import com.google.zxing.FormatException;
import com.google.zxing.NotFoundException;
import com.google.zxing.qrcode.QRCodeReader;

import java.util.EnumMap;
import java.util.Hashtable;
import java.util.Map;

import app.barcode.BinaryImage;
import app.barcode.HintType;
import app.barcode.ScanChecksumException;
import app.barcode.ScanFormatException;
import app.barcode.ScanNotFoundException;
import app.barcode.ScanResult;

// Reads a QR code with ZXing's QRCodeReader.
public final class CodeReader {

    public final ScanResult decode(BinaryImage image, Hashtable<HintType, Object> hints)
            throws ScanNotFoundException, ScanChecksumException, ScanFormatException {
        Map<DecodeHintType, Object> zxingHints = new EnumMap<>(DecodeHintType.class);
        for (Map.Entry<HintType, Object> hint : hints.entrySet()) {
            // Keys are matched by constant name, so each HintType needs a DecodeHintType of the
            // same name; any other name makes valueOf throw IllegalArgumentException.
            zxingHints.put(DecodeHintType.valueOf(hint.getKey().name()), hint.getValue());
        }
        try {
            // Only the decoded text is kept in the ScanResult.
            return new ScanResult(new QRCodeReader().decode(image.bitmap, zxingHints).getText());
        } catch (NotFoundException e) {
            throw new ScanNotFoundException();
        } catch (ChecksumException e) {
            throw new ScanChecksumException();
        } catch (FormatException e) {
            throw new ScanFormatException();
        }
    }
}
