/*
 * Builds exponent and logarithm tables once per instance so that inverse and multiply become table
 * lookups, and exposes the constants zero and one as TaskEntry values over this field.
 */
package app.galois;

import app.web2.TaskEntry;

// Arithmetic in GF(929), using power and log tables built from the generator 3.
public final class GaloisField {
    public static final int P = 929;
    public final int[] powers = new int[P];
    public final int[] logs = new int[P];
    public final TaskEntry zero, one;

    public static final GaloisField instance = new GaloisField();

    public GaloisField() {
        int base = 1;
        // powers[i] is 3^i mod 929.
        for (int i = 0; i < P; i++) {
            powers[i] = base;
            base = (base * 3) % P;
        }
        // logs[0] stays 0; it is never read because multiply checks for zero first.
        for (int i = 0; i < 928; i++) {
            logs[powers[i]] = i;
        }
        zero = new TaskEntry(this, new int[]{0});
        one = new TaskEntry(this, new int[]{1});
    }

    public final int inverse(int a) {
        if (a == 0) {
            throw new ArithmeticException();
        }
        // The inverse is 3 raised to 928 minus log a; for a = 3 that is powers[927], and 3 * 3^927
        // = 3^928 = 1.
        return powers[928 - logs[a]];
    }

    public final int add(int a, int b) {
        // Inputs are expected in 0..928 so a single modulo keeps the sum in range.
        return (a + b) % P;
    }

    public final int multiply(int a, int b) {
        if (a != 0 && b != 0) {
            int idx = (logs[a] + logs[b]) % 928;
            return powers[idx];
        }
        return 0;
    }
}
