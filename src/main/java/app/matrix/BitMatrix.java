package app.matrix;

// A two-dimensional grid of bits (true = black), kept in ZXing's BitMatrix.
public final class BitMatrix {
    public final com.google.zxing.common.BitMatrix bits;

    public BitMatrix(int width, int height) {
        this.bits = new com.google.zxing.common.BitMatrix(width, height);
    }

    public final boolean get(int x, int y) {
        return bits.get(x, y);
    }

    public final void set(int x, int y) {
        bits.set(x, y);
    }
}
