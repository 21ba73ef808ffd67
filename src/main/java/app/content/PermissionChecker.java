package app.content;

import android.content.Context;
import android.os.Process;

/**
 * Checks whether this app holds a permission; works below API 23 as well.
 */
public final class PermissionChecker {
    // PackageManager.PERMISSION_GRANTED (0) or PERMISSION_DENIED (-1)
    public static int check(Context context, String permission) {
        return context.checkPermission(permission, Process.myPid(), Process.myUid());
    }
}
