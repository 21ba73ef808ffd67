// Stand-in for a library-internal reflection helper (package lifecycle): ActivityThread methods taking (token, boolean[, reason]), looked up once.
package lifecycle;

import android.os.IBinder;

import java.lang.reflect.Method;

public final class ReflectHelper {
    public static final Method registerMethod = find(IBinder.class, boolean.class, String.class);
    public static final Method fallbackMethod = find(IBinder.class, boolean.class);

    private static Method find(Class<?>... types) {
        try {
            Method method = Class.forName("android.app.ActivityThread")
                .getDeclaredMethod("performStopActivity", types);
            method.setAccessible(true);
            return method;
        } catch (Throwable t) {
            return null;
        }
    }
}
