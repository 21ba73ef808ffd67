package app.point;

// A point found in a scanned image, in pixels.
public final class ScanDot {
    public final float x;
    public final float y;

    public ScanDot(float x, float y) {
        this.x = x;
        this.y = y;
    }
}
