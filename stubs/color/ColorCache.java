// Stand-in for a library-internal colour helper cache (package color): a per-thread double[3] XYZ buffer.
package color;

public final class ColorCache {
    public static final ThreadLocal xyzHolder = new ThreadLocal();
}
