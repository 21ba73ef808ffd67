/*
 * Static values shared across the app: two file-extension lists, a lazily created parameter map, a
 * counter and the screen width, plus a helper that shows a toast from any context.
 */
package app.web2;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import app.webview.WebTask;

import java.util.HashMap;

public abstract class DisplayInfo {

    public static final String[] imageExtensions = {".bmp", ".gif", ".jpeg", ".jpg", ".png"};
    public static final String[] videoExtensions = {".mp3", ".3gp", ".avi", ".m3u", ".m4a", ".m4b", ".m4p", ".m4u", ".m4v", ".mov", ".mp2", ".mp3", ".mpc", ".mpe", ".mpeg", ".mpg", ".mpg4", ".rmvb"};
    /**
     * Stays null until the first putParam call.
     */
    public static HashMap<String, String> params;
    public static int count = 0;
    // Screen width in pixels, set at start-up by AppLoader
    public static int screenWidth;

    public static final void putParam(String key, String value) {
        if (params == null) {
            params = new HashMap<>();
        }
        // The first value stored for a key wins; later puts for it are ignored.
        if (params.containsKey(key)) {
            return;
        }
        // for "name=value" input only the value part is stored, without quotes and brackets
        if (value != null && value.contains("=")) {
            // Only the first '=' splits, so a value like id="42"] is stored as 42.
            String[] parts = value.split("=", 2);
            if (parts != null && parts.length >= 2) {
                params.put(key, parts[1].replace("\"", "").replace("]", ""));
            }
        } else {
            params.put(key, value);
        }
    }

    public static final void showToast(Context context, String message) {
        // An Activity posts a WebTask to its UI thread, so callers on any thread can use it.
        if (context instanceof Activity) {
            ((Activity) context).runOnUiThread(new WebTask(context, message, 9, false));
        } else {
            // Other contexts show the toast directly, which needs a thread with a Looper.
            Toast.makeText(context, message, Toast.LENGTH_LONG).show();
        }
    }
}
