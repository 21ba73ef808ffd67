/*
 * QbSdk pre-init callback that ignores core initialization and logs, under tag "app", whether the
 * view finished with the X5 core.
 */
package app.web2;

import android.util.Log;

import com.tencent.smtt.sdk.QbSdk;

public final class X5InitCallback implements QbSdk.PreInitCallback {

    @Override
    public final void onCoreInitFinished() {
    }

    @Override
    public final void onViewInitFinished(boolean isX5Core) {
        Log.d("app", " onViewInitFinished is " + isX5Core);
    }
}
