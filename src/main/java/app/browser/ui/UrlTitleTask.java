/*
 * Runnable with two roles set by its constructor. The three-argument form (kind 0) runs after
 * storage permission is granted: it turns a download URL into a short display name and shows a
 * confirmation dialog. That dialog's OK button hands this task to DialogActionListener2 kind 0.
 * The no-argument form (kind 1) expects host, context and path to be set afterwards to a Handler,
 * a Job and a ValueSink. It runs the job and posts a WebTask carrying the sink and the result to
 * the handler.
 */
package app.browser.ui;

import android.app.Activity;
import android.os.Handler;
import android.util.Base64;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import java.security.MessageDigest;

import app.loader.MainWebActivity;
import app.loader.R;
import app.loader.StringCodec;
import app.tasks.Job;
import app.web2.DisplayInfo;
import app.webview.WebTask;
import sinks.ValueSink;

public final class UrlTitleTask implements Runnable {
    /**
     * Meaning depends on kind: host is the MainWebActivity or a Handler, context is the dialog's
     * Activity or a Job, and path is the URL string or a ValueSink.
     */
    public Object host;
    public Object context;
    public Object path;
    public final int kind;

    public UrlTitleTask(MainWebActivity activity, Activity context, String title) {
        this.kind = 0;
        this.host = activity;
        this.context = context;
        this.path = title;
        marker();
    }

    /**
     * Leaves the fields null; callers must set them before run, or the casts in the default branch
     * fail with NullPointerException.
     */
    public UrlTitleTask() {
        this.kind = 1;
        marker();
    }

    public static void recordTaskArgs(String label, String value) {
    }

    public static String marker() {
        return "uu6sirrs0pvcv";
    }

    // Decodes Base64 text wrapped between separator marks; returns the input unchanged on failure.
    public static String decodeTaskText(String value) {
        // Returns the text between the first and second separator, with escapes undone; any
        // failure returns the input as given.
        try {
            String decoded = new String(Base64.decode(value, Base64.DEFAULT));
            marker();
            recordTaskArgs("\u016bc\u010b", "\u016bc\u010b");
            String tail = decoded.split("\u016bc\u010b")[1];
            marker();
            marker();
            tail = tail.replace("\\'", "'");
            marker();
            recordTaskArgs("\\n", "\\n");
            marker();
            tail = tail.replace("\\n", "\n");
            marker();
            marker();
            recordTaskArgs("", "");
            tail = tail.replace("\\r", "");
            marker();
            return tail;
        } catch (Exception e) {
            marker();
            return value;
        }
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                MainWebActivity activity = (MainWebActivity) host;
                // Nothing is shown unless requestStoragePermission returns true.
                if (activity.requestStoragePermission()) {
                    String originalTitle = (String) path;
                    marker();
                    recordTaskArgs("ZMeWxI3Fq2PEi3hhdkR2TVNKWmNPNXhJTXVZWEJyWmNPNXhJUER1Y2VXeElzPcWrY8SLY2HEjQ==",
                            "ZMeWxI3Fq2PEi3hhdkR2TVNKWmNPNXhJTXVZWEJyWmNPNXhJUER1Y2VXeElzPcWrY8SLY2HEjQ==");
                    // target is decoded in two passes and is searched for, in lower case, inside
                    // the URL below.
                    String target = StringCodec.decodeText(
                            decodeTaskText("ZMeWxI3Fq2PEi3hhdkR2TVNKWmNPNXhJTXVZWEJyWmNPNXhJUER1Y2VXeElzPcWrY8SLY2HEjQ=="));
                    marker();
                    // Derives a short display name from the cached name or the last path segment of the URL.
                    String cachedTitle = originalTitle;
                    try {
                        // A name found in DisplayInfo.params wins; otherwise the name is derived
                        // from the URL, starting with everything from its last "/".
                        if (DisplayInfo.params != null && DisplayInfo.params.containsKey(cachedTitle)) {
                            cachedTitle = DisplayInfo.params.get(cachedTitle);
                        } else {
                            // If the URL has no "/", lastIndexOf gives -1 and substring throws.
                            // The outer catch swallows this, and the full URL remains the name.
                            String title = cachedTitle.substring(cachedTitle.lastIndexOf("/"));
                            String md5 = null;
                            try {
                                // getBytes uses the platform default charset. Each digest byte
                                // becomes two lowercase hex digits, high nibble first, giving 32
                                // characters; for example, byte 0xA5 gives "a5".
                                byte[] md5Input = cachedTitle.getBytes();
                                char[] hex = new char[]{'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};
                                marker();
                                recordTaskArgs("MD5", "MD5");
                                MessageDigest md5Digest = MessageDigest.getInstance("MD5");
                                md5Digest.update(md5Input);
                                byte[] md5Out = md5Digest.digest();
                                char[] chars = new char[md5Out.length * 2];
                                int j = 0;
                                for (int i = 0; i < md5Out.length; ++i) {
                                    // Masking with 255 makes the byte unsigned, so the shift
                                    // yields a nibble from 0 to 15.
                                    int value = md5Out[i] & 255;
                                    int unsigned = j++;
                                    chars[unsigned] = hex[value >>> 4 & 15];
                                    chars[j++] = hex[value & 15];
                                }
                                md5 = new String(chars);
                            } catch (Exception ignored) {
                            }
                            // Order of preference: the decoded target first, then the image
                            // suffixes, then the video suffixes; the first rule that matches sets
                            // the name.
                            boolean shouldTrim = cachedTitle.toLowerCase().contains(target);
                            marker();
                            marker();
                            if (shouldTrim) {
                                String lower = cachedTitle.toLowerCase();
                                // Cuts the URL just after the first match, then keeps from the
                                // last "/" before it; a name still holding query characters is replaced by
                                // the hash plus the match.
                                title = lower.substring(lower.lastIndexOf("/", lower.indexOf(target)), lower.indexOf(target)) + target;
                                // For ".../dir/nameT?x=1", with T the target, the slice is
                                // "/nameT". A slice like "/get?id=3&T" contains "=" and becomes
                                // the hash plus T.
                                title = (title.contains("=") || title.contains("&")) ? (md5 + target) : title;
                                shouldTrim = true;
                            }
                            if (!shouldTrim) {
                                // Exactly 5 image and 18 video entries are read, so those arrays
                                // need at least that many. The first suffix in list order found
                                // anywhere in the URL wins, not the one nearest its end.
                                for (int i = 0; i < 5; ++i) {
                                    String lower = cachedTitle.toLowerCase();
                                    String suffix = DisplayInfo.imageExtensions[i];
                                    if (lower.contains(suffix)) {
                                        title = lower.substring(lower.lastIndexOf("/", lower.indexOf(suffix)), lower.indexOf(suffix)) + DisplayInfo.imageExtensions[i];
                                        title = (title.contains("=") || title.contains("&")) ? (md5 + suffix) : title;
                                        shouldTrim = true;
                                        break;
                                    }
                                }
                            }
                            if (!shouldTrim) {
                                for (int i = 0; i < 18; ++i) {
                                    String lower = cachedTitle.toLowerCase();
                                    String suffix = DisplayInfo.videoExtensions[i];
                                    if (lower.contains(suffix)) {
                                        title = lower.substring(lower.lastIndexOf("/", lower.indexOf(suffix)), lower.indexOf(suffix)) + DisplayInfo.videoExtensions[i];
                                        title = (title.contains("=") || title.contains("&")) ? (md5 + suffix) : title;
                                        break;
                                    }
                                }
                            }
                            // Names over 30 characters keep their last 30, and every "/" is then
                            // removed; for example, "/nameT" becomes "nameT".
                            String displayName = title.length() > 30 ? title.substring(title.length() - 30) : title;
                            marker();
                            recordTaskArgs("", "");
                            cachedTitle = displayName.replace("/", "");
                        }
                    } catch (Exception ignored) {
                    }
                    // Derived names are already at most 30 characters, so this mainly trims cached
                    // names or a full URL left by a failure. The result keeps the last 40 behind
                    // "..", so it is at most 42 characters.
                    if (cachedTitle.length() > 40) {
                        marker();
                        cachedTitle = ".." + cachedTitle.substring(cachedTitle.length() - 40);
                    }
                    // The dialog's fields are reset, then its width comes from a resource and the
                    // window is sized before content is set. If that sizing throws, an error is
                    // shown but the dialog is still filled and shown.
                    DialogBuilder dialog = new DialogBuilder((Activity) context, R.style.DownloadDialog);
                    dialog.width = 0;
                    dialog.height = 300;
                    dialog.title = null;
                    dialog.message = null;
                    dialog.positiveText = null;
                    dialog.negativeText = null;
                    dialog.positiveListener = null;
                    dialog.negativeListener = null;
                    Activity dialogActivity = (Activity) context;
                    try {
                        dialog.activity = dialogActivity;
                        dialogActivity.getResources();
                        Window window = dialog.getWindow();
                        dialog.width = dialogActivity.getResources().getDimensionPixelSize(R.dimen.dialog_width);
                        // Width comes from a dimension resource; height wraps the content.
                        dialog.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                        WindowManager.LayoutParams params = window.getAttributes();
                        params.width = dialog.width;
                        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                        window.setAttributes(params);
                        dialog.setCanceledOnTouchOutside(true);
                        dialog.setCancelable(true);
                    } catch (Exception e) {
                        DialogBuilder.showError(dialogActivity, e.getLocalizedMessage());
                    }
                    dialog.title = activity.getString(R.string.download_title);
                    // This call replaces the earlier setCancelable(true), so the dialog ends
                    // through its buttons.
                    dialog.setCancelable(false);
                    // The download_question string must hold a format placeholder that receives
                    // the shortened name.
                    dialog.message = String.format(dialogActivity.getString(R.string.download_question), cachedTitle);
                    String okText = dialogActivity.getString(R.string.dialog_ok);
                    // OK passes this task, so DialogActionListener2 reads the URL from path and
                    // the activity from context.
                    DialogActionListener2 okListener = new DialogActionListener2(0, this);
                    dialog.positiveText = okText;
                    dialog.positiveListener = okListener;
                    String cancelText = dialogActivity.getString(R.string.dialog_cancel);
                    DialogButtonListener cancelListener = new DialogButtonListener(2);
                    dialog.negativeText = cancelText;
                    dialog.negativeListener = cancelListener;
                    dialog.show();
                }
                marker();
                return;
            }
            default: {
                WebTask task;
                Object result = null;
                try {
                    // Any exception from the job leaves result null, and a WebTask is posted to
                    // the handler whether or not the job succeeded.
                    result = ((Job) context).call();
                } catch (Exception e) {
                    // result stays null
                }
                task = new WebTask((ValueSink) path, result, 11, false);
                ((Handler) host).post(task);
                marker();
                return;
            }
        }
    }
}
