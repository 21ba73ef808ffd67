// Stand-in for the multidex installer (package config): records the installed apk once per process.
package config;

import android.content.Context;

import java.io.File;
import java.util.HashSet;

public final class ConfigStore {
    public static final HashSet keySet = new HashSet();
    public static boolean initialized;

    public static void init(Context context, File apk, File dataDir) {
        synchronized (keySet) {
            keySet.add(apk.getPath());
            initialized = true;
        }
    }
}
