/*
 * Long-press handler for the system web view. It checks storage permission and that the pressed
 * element is an image, then shows a four-row menu. Each of its first three rows starts an
 * ImageSaveTask on a new thread with the image URL taken from the hit test.
 */
package app.web2;

import android.app.AlertDialog;
import android.view.View;
import android.webkit.WebView;

import app.loader.MainWebActivity;
import app.loader.R;
import app.loader.webshell.SystemWebView;
import app.settings.GlobalSettings;

/**
 * Long press on the system web view: on an image it offers save, open in browser and copy link,
 * like WebLongClickListener does for the X5 view.
 */
public final class WebActivityHolder implements View.OnLongClickListener {
    public final MainWebActivity activity;
    public final SystemWebView webView;

    public WebActivityHolder(MainWebActivity activity, SystemWebView webView) {
        this.activity = activity;
        this.webView = webView;
    }

    @Override
    public final boolean onLongClick(View view) {
        MainWebActivity activity = this.activity;
        // Without storage permission the press is not consumed, so the view's own long-press
        // handling still runs.
        if (!activity.requestStoragePermission()) {
            return false;
        }
        WebView.HitTestResult hitTestResult = this.webView.getHitTestResult();
        if (hitTestResult.getType() != WebView.HitTestResult.IMAGE_TYPE && hitTestResult.getType() != WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE) {
            return false;
        }
        // With long press turned off in the settings, a press on an image is still consumed, so
        // neither the menu nor the default handling appears.
        if (!GlobalSettings.longPressEnabled) {
            return true;
        }
        AppUtils.checkAndRequestPermissions(activity);
        String extra = hitTestResult.getExtra();
        String[] stringArray = new String[]{activity.getString(R.string.image_save), activity.getString(R.string.image_open_browser), activity.getString(R.string.image_copy_link), activity.getString(R.string.dialog_cancel)};
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        AlertDialog alertDialog = builder.setSingleChoiceItems(stringArray, 0, (dialog, which) -> {
            // Row 3 is Cancel and only closes the dialog. Rows 0 to 2 pass their index to
            // ImageSaveTask as which: save, open, copy link.
            if (which < 3) {
                new Thread(new ImageSaveTask(extra, activity, which, 0)).start();
            }
            dialog.cancel();
        }).create();
        alertDialog.setCancelable(true);
        alertDialog.setTitle(activity.getString(R.string.dialog_tips));
        alertDialog.show();
        return true;
    }
}
