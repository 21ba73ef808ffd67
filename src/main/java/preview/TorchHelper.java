package preview;

import android.os.IBinder;

import java.lang.reflect.Method;

/**
 * Torch switch of older devices, reached through the system's hardware service by reflection.
 * Where that service does not exist, service and torchMethod stay null.
 */
public final class TorchHelper {
    public static Object service;
    public static Method torchMethod;

    static {
        try {
            Method getService = Class.forName("android.os.ServiceManager").getMethod("getService", String.class);
            Object binder = getService.invoke(null, "hardware");
            Method asInterface = Class.forName("android.os.IHardwareService$Stub").getMethod("asInterface", IBinder.class);
            service = asInterface.invoke(null, binder);
            torchMethod = service.getClass().getMethod("setFlashlightEnabled", boolean.class);
        } catch (Exception e) {
            service = null;
            torchMethod = null;
        }
    }

    // Calls the method on the target; returns null when the call fails.
    public static Object invoke(Method method, Object target, Object[] args) {
        try {
            return method.invoke(target, args);
        } catch (Exception e) {
            return null;
        }
    }
}
