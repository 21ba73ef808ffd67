package app.settings;

import android.content.Context;
import android.util.Base64;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The app's settings, filled by AppLoader at start and read by the screens and clients.
 */
public final class GlobalSettings {
    public static boolean debugMode;
    public static boolean testMode;
    public static boolean enableLog;
    public static boolean useProxy;
    public static boolean showSplash;
    /** The home URL the main screen opens. */
    public static String splashUrl = "";
    public static String splashTitle = "";
    public static boolean autoStart;
    public static boolean useX5;
    public static boolean enableUpdate;
    public static boolean enableAd;
    public static boolean enableShare;
    public static boolean enableLogin;
    public static String appKey = "";
    public static boolean enablePush;
    public static String channelId = "";
    /** Address of the update check. */
    public static String serverUrl = "";
    public static boolean enableCrash;
    public static String apiUrl = "";
    public static boolean enableStat;
    public static String userAgent = "";
    public static String cookie = "";
    public static String downloadUrl = "";
    public static String logUrl = "";
    public static boolean enableDownload;
    public static String hostName = "";
    public static boolean enableCache;
    public static boolean enableHttps;
    public static boolean enableDebugLog;
    public static boolean enableFast;
    public static boolean enableSafe;
    public static String label = "";
    public static String token = "";
    public static boolean enableWeb;
    public static boolean enableSecure;
    public static Context appContext;

    // Read by the screens and clients; AppLoader sets none of them.
    public static boolean altLayout;
    public static boolean skipHome;
    public static boolean disableLongPress;
    public static boolean longPressEnabled = true;
    /** Comma-separated host names (or parts of them) whose pages stay in the app; other web links open in the outside browser. */
    public static String allowedHosts = "";
    public static String excludedUrlParts = "";
    public static String themeColor = "";
    public static String initScript = "";
    public static String injectScript = "";
    public static boolean scriptDisabled;
    public static boolean skipScript;
    public static boolean extraScriptEnabled;
    public static boolean useExtraScript;
    public static boolean codecs;
    public static boolean customViewBlocked;
    public static String savedValue = "";
    public static String orientation = "";
    public static boolean link;
    public static boolean fullscreen;
    public static boolean showPopup;
    public static boolean popupEnabled;

    /** Writes the bytes of a base64 text to the given path. */
    public static void saveBase64File(String base64, String path) throws IOException {
        byte[] bytes = Base64.decode(base64, Base64.DEFAULT);
        try (FileOutputStream out = new FileOutputStream(path)) {
            out.write(bytes);
        }
    }

    /** A warning line about the given object. */
    public static void warn(Object source, String format, Object... args) {
        Log.w(String.valueOf(source), String.format(format, args));
    }

    /** Whether the target of a download already stands complete, so it needs no new start. */
    public static boolean inspectExisting(int id, String path, boolean checkSize, boolean logIt) {
        if (path == null) {
            return false;
        }
        File file = new File(path);
        boolean exists = file.isFile() && file.length() > 0;
        if (exists && logIt) {
            Log.i("GlobalSettings", "download " + id + " already at " + path);
        }
        return exists;
    }
}
