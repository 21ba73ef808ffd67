package app.media;

import android.content.Context;
import android.media.MediaScannerConnection;
import android.webkit.MimeTypeMap;
import android.widget.Toast;

import java.io.File;

import app.browser.ui.MediaScanLogger;

/**
 * File helpers shared by the download and open-file code.
 */
public final class ConstantsHolder {
    public static final int toastDuration = Toast.LENGTH_SHORT;

    // MIME type from the file name's extension, e.g. "a.PNG" gives "image/png"; null when unknown
    public static String mimeTypeOf(File file) {
        String name = file.getName();
        String extension = name.substring(name.lastIndexOf('.') + 1).toLowerCase();
        return MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
    }

    // Asks the media scanner to index the saved file so galleries and players list it
    public static void notifyMediaScan(Context context, File file) {
        MediaScannerConnection.scanFile(context,
                new String[]{file.getAbsolutePath()},
                new String[]{mimeTypeOf(file)},
                new MediaScanLogger());
    }
}
