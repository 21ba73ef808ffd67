package app.activity;

import android.app.Activity;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import app.webview.WebTask;

/**
 * Asks the user for permissions; the answer comes back to the activity's
 * onRequestPermissionsResult with request code 1.
 */
public final class PermissionRequester {
    public static void request(Activity activity, String[] permissions) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            activity.requestPermissions(permissions, 1);
        } else {
            // Before API 23 permissions are granted at install: WebTask kind 12 reports their state
            new Handler(Looper.getMainLooper()).post(new WebTask(activity, 12, permissions));
        }
    }
}
