package app.web2;

import android.app.AlertDialog;
import android.view.View;
import android.webkit.WebView;

import app.loader.MainWebActivity;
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
        if (!activity.requestStoragePermission()) {
            return false;
        }
        WebView.HitTestResult hitTestResult = this.webView.getHitTestResult();
        if (hitTestResult.getType() != 5 && hitTestResult.getType() != 8) {
            return false;
        }
        if (!GlobalSettings.longPressEnabled) {
            return true;
        }
        AppUtils.checkAndRequestPermissions(activity);
        String extra = hitTestResult.getExtra();
        String[] stringArray = new String[]{activity.getString(2131492931), activity.getString(2131492935), activity.getString(2131492934), activity.getString(2131492909)};
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        AlertDialog alertDialog = builder.setSingleChoiceItems(stringArray, 0, (dialog, which) -> {
            if (which < 3) {
                new Thread(new ImageSaveTask(extra, activity, which, 0)).start();
            }
            dialog.cancel();
        }).create();
        alertDialog.setCancelable(true);
        alertDialog.setTitle(activity.getString(2131492933));
        alertDialog.show();
        return true;
    }
}
