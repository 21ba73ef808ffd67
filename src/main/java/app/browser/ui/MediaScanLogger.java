/*
 * Logs, under the tag Scan, each path the media scanner finishes and the content URI it got, which
 * is null when the scan failed.
 */
package app.browser.ui;

import android.media.MediaScannerConnection;
import android.net.Uri;
import android.util.Log;

public final class MediaScanLogger implements MediaScannerConnection.OnScanCompletedListener {
    @Override
    public final void onScanCompleted(String path, Uri uri) {
        Log.d("Scan", "Scanned " + path + ":");
        Log.d("Scan", "-> uri=" + uri);
    }
}
