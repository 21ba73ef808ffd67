/*
 * Tests PatternScanner on matrices drawn by startPattern. It checks where the four corners of a
 * start pattern are found, and that a pattern spanning too few rows, or none at all, gives four
 * nulls. It also checks how patternError and findRun measure runs against a pattern's proportions.
 */
package app.barcode;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import app.matrix.BitMatrix;
import app.point.ScanDot;

public class PatternScannerTest {

    // Draws the start pattern, two pixels a module, from column 5 over the given rows, and the
    // first bar of the next codeword behind it.
    private static BitMatrix startPattern(int firstRow, int lastRow) {
        BitMatrix matrix = new BitMatrix(60, 40);
        for (int y = firstRow; y <= lastRow; y++) {
            int x = 5;
            boolean black = true;
            for (int width : PatternScanner.startSequence) {
                // Each module is two pixels wide, and modules alternate black and white starting
                // with black.
                for (int i = 0; i < width * 2; i++, x++) {
                    if (black) {
                        matrix.set(x, y);
                    }
                }
                black = !black;
            }
            for (int i = 0; i < 4; i++, x++) {
                matrix.set(x, y);
            }
        }
        return matrix;
    }

    @Test
    public void findsTheFourCornersOfAStartPattern() {
        // With rows 3 to 22 drawn from column 5, the top corners are on row 3 and the bottom ones
        // on row 22. The right edge, 39, is column 5 plus the pattern's width at two pixels a
        // module.
        ScanDot[] corners = PatternScanner.findFinderPatterns(startPattern(3, 22), 40, 60, 0, 0, PatternScanner.startSequence);
        assertEquals(5f, corners[0].x, 0f);
        assertEquals(3f, corners[0].y, 0f);
        assertEquals(39f, corners[1].x, 0f);
        assertEquals(5f, corners[2].x, 0f);
        assertEquals(22f, corners[2].y, 0f);
        assertEquals(22f, corners[3].y, 0f);
    }

    @Test
    public void shortOrAbsentPatternGivesFourNulls() {
        // Rows 3 to 10 are too few for the scanner to accept, and an empty matrix has no pattern;
        // both give an array of four nulls.
        ScanDot[] shortOne = PatternScanner.findFinderPatterns(startPattern(3, 10), 40, 60, 0, 0, PatternScanner.startSequence);
        ScanDot[] none = PatternScanner.findFinderPatterns(new BitMatrix(60, 40), 40, 60, 0, 0, PatternScanner.startSequence);
        assertArrayEquals(new ScanDot[4], shortOne);
        assertArrayEquals(new ScanDot[4], none);
    }

    @Test
    public void patternErrorAndRunTolerance() {
        // Runs of 2 and 2 against proportions 1 and 1 scale exactly, so the error is 0.
        assertEquals(0f, PatternScanner.patternError(new int[]{2, 2}, new int[]{1, 1}), 0f);
        // 10 against 5.5 expected is more than 0.8 of a module off
        assertTrue(Float.isInfinite(PatternScanner.patternError(new int[]{10, 1}, new int[]{1, 1})));
        int[] counters = new int[8];
        // On row 0, findRun reports where the pattern starts and ends: column 5 and column 39.
        assertArrayEquals(new int[]{5, 39}, PatternScanner.findRun(startPattern(0, 0), 0, 0, 60, PatternScanner.startSequence, counters));
        // the same row measured against a pattern of other proportions stays above 0.42
        assertNull(PatternScanner.findRun(startPattern(0, 0), 0, 0, 60, new int[]{1, 1, 1, 1, 1, 1, 1, 8}, counters));
    }
}
