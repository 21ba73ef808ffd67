/*
 * Carries out one long-press image action on whatever thread calls run. Toasts, opening the
 * browser and clipboard access are posted to the activity's UI thread. Saving gets the bytes,
 * writes them to a timestamped file in the public pictures folder, then renames it with an
 * extension sniffed from the content. It then requests a media scan and shows the path, or the
 * exception, in a toast.
 */
package app.web2;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Environment;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import app.loader.MainWebActivity;
import app.loader.R;
import app.tasks.MimeSniffer;
import app.toast.ToastRunnable;
import app.media.ConstantsHolder;

/**
 * The long-press image menu's actions, run on a worker thread: which 0 saves the image (http(s)
 * or data: URL) into the pictures folder, 1 opens it in the browser, 2 copies its link.
 */
public final class ImageSaveTask implements Runnable {
    public final String url;
    public final Activity activity;
    public final int which;
    public final int kind;

    public ImageSaveTask(String url, Activity activity, int which, int kind) {
        this.url = url;
        this.activity = activity;
        this.which = which;
        this.kind = kind;
    }

    @Override
    public final void run() {
        // which is the index of the chosen menu row. 0 saves, 1 opens in the browser, and any
        // other value copies the link.
        switch (which) {
            case 0: {
                try {
                    byte[] data;
                    if (url.startsWith("data:")) {
                        // For a data: URL only the text after the first comma is Base64-decoded;
                        // the media type before it is ignored.
                        data = Base64.decode(url.substring(url.indexOf(",") + 1), Base64.DEFAULT);
                    } else {
                        // Other URLs are read whole into memory in 8 KB chunks. An HTTP error
                        // status makes getInputStream throw, which ends up in the catch below.
                        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                        InputStream in = connection.getInputStream();
                        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                        byte[] buffer = new byte[8192];
                        int read;
                        while ((read = in.read(buffer)) != -1) {
                            bytes.write(buffer, 0, read);
                        }
                        in.close();
                        connection.disconnect();
                        data = bytes.toByteArray();
                    }
                    File folder = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
                    folder.mkdirs();
                    // The name gets its extension only after writing, because MimeSniffer reads
                    // the saved file to choose it.
                    File file = new File(folder, "IMG_" + System.currentTimeMillis());
                    FileOutputStream out = new FileOutputStream(file);
                    out.write(data);
                    out.close();
                    File image = new File(file.getPath() + "." + MimeSniffer.detectExtension(file));
                    file.renameTo(image);
                    // The scan and the toast use the renamed path, so they point to the file with
                    // its extension.
                    ConstantsHolder.notifyMediaScan(activity, image);
                    activity.runOnUiThread(new ToastRunnable(activity,
                            String.format(activity.getString(R.string.app_file_saved_at), image.getPath()), 0));
                } catch (Exception e) {
                    activity.runOnUiThread(new ToastRunnable(activity, e.toString(), 0));
                }
                break;
            }
            case 1: {
                activity.runOnUiThread(() -> MainWebActivity.openInBrowser(activity, url));
                break;
            }
            default: {
                activity.runOnUiThread(() -> {
                    ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
                    // The copied link is put on the clipboard as plain text labelled "url".
                    clipboard.setPrimaryClip(ClipData.newPlainText("url", url));
                });
                break;
            }
        }
    }
}
