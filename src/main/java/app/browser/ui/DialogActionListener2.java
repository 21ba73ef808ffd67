/*
 * Handles a dialog button press, choosing the action by the kind fixed at construction and reading
 * its inputs from the untyped data object. Kind 0 expects a UrlTitleTask whose context is a
 * MainWebActivity and whose path is a URL string. It shows the activity's overlay, wires the
 * confirm button to a ClickActionListener for that path and clicks it at once. Kind 1 expects a
 * WebTask with a Context in extra and a File in payload, and asks the system to open that file by
 * its MIME type. Any other kind compares the data string with a decoded constant and may end the
 * process.
 */
package app.browser.ui;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.util.Base64;
import android.view.View;

import androidx.core.content.FileProvider;

import java.io.File;

import app.loader.MainWebActivity;
import app.loader.StringCodec;
import app.media.ConstantsHolder;
import app.toast.ToastRunnable;
import app.webview.WebTask;

public final class DialogActionListener2 implements DialogInterface.OnClickListener {
    public final int kind;
    public final Object data;

    /**
     * kind selects the branch in onClick, and data must have the type that branch casts to, or
     * onClick throws ClassCastException.
     */
    public DialogActionListener2(int kind, Object data) {
        this.kind = kind;
        this.data = data;
        marker();
    }

    public static void recordDialogArgs(String label, String value) {
    }

    public static String marker() {
        return "sregv1dxckfzx";
    }

    // Decodes Base64 text wrapped between separator marks; returns the input unchanged on failure.
    public static String decodeDialogText(String value) {
        // Input that is not valid Base64, or whose decoded text lacks the separator, throws inside
        // the try, and the original value comes back unchanged.
        try {
            String decoded = new String(Base64.decode(value, Base64.DEFAULT));
            marker();
            // Only element 1 of the split is kept, so text before the first separator and after
            // any second one is dropped; for example, a decoded "aSEPbSEPc" yields "b".
            String tail = decoded.split("\u01dc\ue7c8\u0103")[1];
            marker();
            marker();
            recordDialogArgs("'", "'");
            // These replaces act on literal backslash sequences, turning an escaped quote into a
            // quote and an escaped n into a real newline.
            tail = tail.replace("\\'", "'");
            marker();
            marker();
            recordDialogArgs("\n", "\n");
            tail = tail.replace("\\n", "\n");
            marker();
            recordDialogArgs("\\r", "\\r");
            marker();
            // Escaped carriage returns are deleted rather than converted.
            tail = tail.replace("\\r", "");
            marker();
            return tail;
        } catch (Exception e) {
            marker();
            return value;
        }
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        Object data = this.data;
        switch (kind) {
            case 0: {
                String path = (String) ((UrlTitleTask) data).path;
                MainWebActivity activity = (MainWebActivity) ((UrlTitleTask) data).context;
                activity.overlayView.setVisibility(View.VISIBLE);
                // The listener is installed before performClick, so the click runs the new
                // ClickActionListener immediately; the extra and refresh buttons get actions 1 and
                // 2 afterwards.
                activity.confirmButton.setOnClickListener(new ClickActionListener(activity, path, 0));
                activity.confirmButton.performClick();
                activity.extraButton.setOnClickListener(new ActionClickListener(activity, 1));
                activity.refreshButton.setOnClickListener(new ActionClickListener(activity, 2));
                dialog.dismiss();
                marker();
                return;
            }
            case 1: {
                // The dialog is dismissed before the intent is built, so it closes even when no
                // activity can open the file.
                dialog.dismiss();
                try {
                    marker();
                    recordDialogArgs("7p+Iw7zEhcec7p+IxINaTVdyeEpObHc3bkVnMkZ1WkhKdmFXUXVhVzUwWlc1MExtRmpkR2x2Ymk1V1NVVlhaY081eElOaHc3ckVrdz09x5zun4jEg8eaxavEhw==",
                            "7p+Iw7zEhcec7p+IxINaTVdyeEpObHc3bkVnMkZ1WkhKdmFXUXVhVzUwWlc1MExtRmpkR2x2Ymk1V1NVVlhaY081eElOaHc3ckVrdz09x5zun4jEg8eaxavEhw==");
                    // The intent action comes from two passes: decodeDialogText first, then
                    // StringCodec.decodeText.
                    String action = StringCodec.decodeText(
                            decodeDialogText("7p+Iw7zEhcec7p+IxINaTVdyeEpObHc3bkVnMkZ1WkhKdmFXUXVhVzUwWlc1MExtRmpkR2x2Ymk1V1NVVlhaY081eElOaHc3ckVrdz09x5zun4jEg8eaxavEhw=="));
                    Intent intent = new Intent(action);
                    // From API 24 the file is shared through a FileProvider content URI. Its
                    // authority is the package name plus a decoded suffix, and it must match a
                    // provider declared in the manifest, or getUriForFile throws
                    // IllegalArgumentException, which the catch below does not take.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        Context context = (Context) ((WebTask) data).extra;
                        String pkg = context.getPackageName();
                        marker();
                        String providerPath = pkg + StringCodec.decodeText(
                                decodeDialogText("w7run4jEh8ec7p+IxIN4NXJIbk1TVlpjTzV4SU11Wm1sc1pWQnliM1pwWkdWeVpjTzV4SU5qWmNTQsec7p+IxIPun4jHmsSJ"));
                        Uri uri = FileProvider.getUriForFile(context, providerPath, (File) ((WebTask) data).payload);
                        // setFlags first replaces any flags, then the read grant is added.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        intent.setDataAndType(uri, ConstantsHolder.mimeTypeOf((File) ((WebTask) data).payload));
                    } else {
                        // Below API 24 a plain file URI is passed, with no read grant added.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.setDataAndType(Uri.fromFile((File) ((WebTask) data).payload), ConstantsHolder.mimeTypeOf((File) ((WebTask) data).payload));
                    }
                    ((Context) ((WebTask) data).extra).startActivity(intent);
                } catch (ActivityNotFoundException throwable) {
                    // Reached when no installed activity handles the action and type; extra must
                    // then be an Activity, and the exception text is shown as a toast on the UI
                    // thread.
                    Activity activity = (Activity) ((WebTask) data).extra;
                    String message = throwable.toString();
                    activity.runOnUiThread(new ToastRunnable(activity, message, 0));
                }
                marker();
                return;
            }
            default: {
                marker();
                // Only an exact, case-sensitive match ends the process; data here must be a
                // non-null String, or a cast or NullPointerException follows.
                if (((String) data).equals(decodeDialogText("w7rHmMSDx5zun4jEg3RydWXHnO6fiMSD7p+Ix5jEhQ=="))) {
                    System.exit(0);
                }
                marker();
                return;
            }
        }
    }
}
