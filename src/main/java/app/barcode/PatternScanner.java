/*
 * Finds a vertical band of rows in a bit matrix where a given run-length pattern appears, and
 * returns the band's four corner points. findFinderPatterns scans down five rows at a time until
 * findRun matches. It then climbs back to the first matching row and follows the match downward
 * while both edge columns stay within four pixels, tolerating gaps. findRun slides a window of run
 * widths along one row and accepts it when patternError scores it below 0.42. One counters array,
 * reset by findRun on entry, is reused by every call of one search.
 */
package app.barcode;

import app.matrix.BitMatrix;
import app.point.ScanDot;

import java.util.Arrays;

public abstract class PatternScanner {
    public static final int[] leftPattern = {0, 4, 1, 5};
    public static final int[] rightPattern = {6, 2, 7, 3};
    /**
     * Eight run widths that add up to 17 modules.
     */
    public static final int[] startSequence = {8, 1, 1, 1, 1, 1, 1, 3};
    /**
     * Nine run widths that add up to 18 modules.
     */
    public static final int[] sequenceRatios = {7, 1, 1, 3, 1, 1, 1, 2, 1};
    public static final int[] rotationAngles = {0, 180, 270, 90};

    /**
     * Returns top-left, top-right, bottom-left and bottom-right points in that order, or four
     * nulls when no row matches or the band spans fewer than 10 rows; pattern needs at least two
     * entries for findRun's window shift.
     */
    public static ScanDot[] findFinderPatterns(BitMatrix matrix, int height, int width, int startRow, int startColumn, int[] pattern) {
        ScanDot[] patterns = new ScanDot[4];
        int[] counters = new int[pattern.length];
        boolean found;
        while (true) {
            if (startRow >= height) {
                found = false;
                break;
            }
            // Each row probe starts at startColumn and reads up to width, so only columns in that
            // range are searched.
            int[] offsets = findRun(matrix, startColumn, startRow, width, pattern, counters);
            if (offsets != null) {
                // walk upwards while the previous row still holds the pattern
                while (startRow > 0) {
                    // Rows are probed five apart, so the real top edge can be up to four rows
                    // above the hit; e.g. a match starting at row 3 is first found at row 5 and
                    // this loop walks back to 3.
                    int[] newOffsets = findRun(matrix, startColumn, startRow - 1, width, pattern, counters);
                    if (newOffsets == null) {
                        break;
                    }
                    offsets = newOffsets;
                    startRow--;
                }
                patterns[0] = new ScanDot(offsets[0], startRow);
                patterns[1] = new ScanDot(offsets[1], startRow);
                found = true;
                break;
            }
            startRow += 5;
        }
        int stopRow = startRow + 1;
        if (found) {
            // Each lower row is searched from the last accepted start column, so the band may
            // drift a few pixels per row.
            int[] previousOffsets = new int[]{(int) patterns[0].x, (int) patterns[1].x};
            int skipped = 0;
            // follow the pattern downwards, tolerating up to 25 rows without a match
            for (; stopRow < height; stopRow++) {
                int[] newOffsets = findRun(matrix, previousOffsets[0], stopRow, width, pattern, counters);
                // A row counts only when both edges moved by at most four pixels from the last
                // accepted row; otherwise it is a miss.
                if (newOffsets != null && Math.abs(previousOffsets[0] - newOffsets[0]) < 5 && Math.abs(previousOffsets[1] - newOffsets[1]) < 5) {
                    previousOffsets = newOffsets;
                    skipped = 0;
                } else {
                    // skipped counts consecutive misses, so the scan ends on the 27th miss in a
                    // row.
                    if (skipped > 25) {
                        break;
                    }
                    skipped++;
                }
            }
            // Rewinds to the last matched row: after a match at row r and 26 misses, the break
            // happens at r+27 with skipped 26, giving r+27-27 = r.
            stopRow -= skipped + 1;
            patterns[2] = new ScanDot(previousOffsets[0], stopRow);
            patterns[3] = new ScanDot(previousOffsets[1], stopRow);
        }
        // Bands under 10 rows are treated as noise and the whole result is cleared.
        if (stopRow - startRow < 10) {
            Arrays.fill(patterns, null);
        }
        return patterns;
    }

    /**
     * Scans row yo for runs that alternate from set to unset pixels, starting at xo and stopping
     * before limit; returns the start and end columns of the first acceptable window, or null.
     */
    public static int[] findRun(BitMatrix matrix, int xo, int yo, int limit, int[] pattern, int[] counters) {
        Arrays.fill(counters, 0, counters.length, 0);
        int xx = xo;
        int overlow = 0;
        // step back over at most three set pixels before the start column
        while (xx > 0) {
            if (overlow >= 3 || !matrix.get(xx, yo)) {
                break;
            }
            xx--;
            overlow++;
        }
        int startx = xx;
        int patternPosition = 0;
        boolean blackAndWhite = false;
        while (xx < limit) {
            // The pixel continues the current run, so its width grows.
            if (matrix.get(xx, yo) != blackAndWhite) {
                counters[patternPosition] = counters[patternPosition] + 1;
            } else if (patternPosition == pattern.length - 1) {
                if (patternError(counters, pattern) < 0.42f) {
                    return new int[]{startx, xx};
                }
                // The start column moves past the two dropped runs.
                startx += counters[0] + counters[1];
                int sourceLength = patternPosition - 1;
                System.arraycopy(counters, 2, counters, 0, sourceLength);
                counters[sourceLength] = 0;
                counters[patternPosition] = 0;
                patternPosition--;
                counters[patternPosition] = 1;
                blackAndWhite ^= true;
            } else {
                patternPosition++;
                counters[patternPosition] = 1;
                blackAndWhite ^= true;
            }
            xx++;
        }
        // At the row's end only a completed window that still scores under 0.42 is returned,
        // ending at limit-1.
        if (patternPosition != pattern.length - 1 || patternError(counters, pattern) >= 0.42f) {
            return null;
        }
        return new int[]{startx, xx - 1};
    }

    /**
     * Here pattern holds measured run widths and original the expected module counts. It derives
     * pixels per module from the totals, rejects any run off by more than 0.8 module, and
     * otherwise returns summed deviation over total pixels. Example: original {1,1,1,1} and
     * pattern {2,2,3,1} give 2 pixels per module, deviations 0,0,1,1, score 2/8 = 0.25.
     */
    public static float patternError(int[] pattern, int[] original) {
        int length = pattern.length;
        int actual = 0;
        int total = 0;
        for (int a : pattern) {
            actual += a;
        }
        for (int x = 0; x < length; x++) {
            total += original[x];
        }
        // Fewer pixels than modules would mean less than one pixel per module, so the window is
        // rejected.
        if (actual < total) {
            return Float.POSITIVE_INFINITY;
        }
        float unitBarWidth = (float) actual / total;
        float allowed = 0.8f * unitBarWidth;
        float totalError = 0.0f;
        for (int x = 0; x < length; x++) {
            float diff;
            float expected = original[x] * unitBarWidth;
            if (pattern[x] > expected) {
                diff = pattern[x] - expected;
            } else {
                diff = expected - pattern[x];
            }
            if (diff > allowed) {
                return Float.POSITIVE_INFINITY;
            }
            totalError += diff;
        }
        return totalError / actual;
    }
}
