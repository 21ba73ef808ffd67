// Stand-in for Tencent X5's QbSdk (com.tencent.smtt.sdk): starts the engine; this stand-in has no X5 core to load.
package com.tencent.smtt.sdk;

import android.content.Context;

public class QbSdk {

    public interface PreInitCallback {
        void onCoreInitFinished();

        void onViewInitFinished(boolean isX5Core);
    }

    // Reports at once: setup is done and no X5 core was loaded (pages use this stand-in's plain view).
    public static void initX5Environment(Context context, PreInitCallback callback) {
        if (callback != null) {
            callback.onCoreInitFinished();
            callback.onViewInitFinished(false);
        }
    }
}
