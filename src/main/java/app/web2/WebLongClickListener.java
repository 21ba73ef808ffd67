package app.web2;

import android.app.Activity;
import android.app.AlertDialog;
import android.util.Base64;
import android.view.View;

import com.tencent.smtt.sdk.WebView;

import app.loader.MainWebActivity;
import app.loader.R;
import app.settings.GlobalSettings;
import app.web.view.TouchWebView;

public final class WebLongClickListener implements View.OnLongClickListener {
    public final Activity activity;
    public final TouchWebView webView;

    public WebLongClickListener(Activity activity, TouchWebView touchWebView) {
        this.activity = activity;
        this.webView = touchWebView;
        getMarker();
    }

    public static String decodeString(String str) {
        String value;
        try {
            String decoded = new String(Base64.decode(str, Base64.DEFAULT));
            getMarker();
            value = decoded.split("\ue7c8\u01d4\u0107")[1];
        } catch (Exception e) {
            getMarker();
            return str;
        }
        getMarker();
        getMarker();
        String unquoted = value.replace("\\'", "'");
        getMarker();
        sink("\\n", "\\n");
        getMarker();
        String withNewlines = unquoted.replace("\\n", "\n");
        getMarker();
        getMarker();
        sink("", "");
        String result = withNewlines.replace("\\r", "");
        getMarker();
        return result;
    }

    public static String getMarker() {
        return "ezg72e2j5vanibq019qf38ahic4wlcyv7323e0bakc";
    }

    public static void sink(String s1, String s2) {
    }

    @Override
    public final boolean onLongClick(View view) {
        Activity activity = this.activity;
        if (!((MainWebActivity) activity).requestStoragePermission()) {
            return false;
        }
        WebView.HitTestResult hitTestResult = this.webView.getHitTestResult();
        if (hitTestResult.getType() != WebView.HitTestResult.IMAGE_TYPE && hitTestResult.getType() != WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE) {
            return false;
        }
        if (!GlobalSettings.longPressEnabled) {
            return true;
        }
        AppUtils.checkAndRequestPermissions(activity);
        String[] stringArray = new String[]{activity.getString(R.string.image_save), activity.getString(R.string.image_open_browser), activity.getString(R.string.image_copy_link), activity.getString(R.string.dialog_cancel)};
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        AlertDialog alertDialog = builder.setSingleChoiceItems(stringArray, 0, new ImageMenuClickListener(this, hitTestResult)).create();
        alertDialog.setCancelable(true);
        alertDialog.setTitle(activity.getString(R.string.dialog_tips));
        alertDialog.show();
        return true;
    }
}
