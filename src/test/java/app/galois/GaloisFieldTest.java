/*
 * Checks GaloisField against plain integer arithmetic modulo 929, across every nonzero element,
 * and checks that zero has no inverse.
 */
package app.galois;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class GaloisFieldTest {
    private final GaloisField field = new GaloisField();

    @Test
    public void arithmeticAgreesWithModulo929() {
        // Every element from 1 to 928 must have an inverse. The second operand is spread over the
        // field by b = (37a + 11) mod 929; for a = 1, b = 48, so the product is 48 and the sum is
        // 49. The largest product, 928 * 928 = 861184, still fits in an int.
        for (int a = 1; a < 929; a++) {
            assertEquals(1, field.multiply(a, field.inverse(a)));
            int b = (a * 37 + 11) % 929;
            assertEquals(a * b % 929, field.multiply(a, b));
            assertEquals((a + b) % 929, field.add(a, b));
        }
        assertEquals(0, field.multiply(0, 5));
    }

    @Test(expected = ArithmeticException.class)
    public void zeroHasNoInverse() {
        field.inverse(0);
    }
}
