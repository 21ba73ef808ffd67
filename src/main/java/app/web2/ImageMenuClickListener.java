package app.web2;

import android.app.Activity;
import android.content.DialogInterface;

import com.tencent.smtt.sdk.WebView;

public final class ImageMenuClickListener implements DialogInterface.OnClickListener {
    public final WebLongClickListener owner;
    public final WebView.HitTestResult hitTestResult;

    public ImageMenuClickListener(WebLongClickListener owner, WebView.HitTestResult result) {
        this.owner = owner;
        this.hitTestResult = result;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        String extra = this.hitTestResult.getExtra();
        if (which < 3) {
            Activity activity = this.owner.activity;
            new Thread(new ImageSaveTask(extra, activity, which, 0)).start();
        }

        dialog.cancel();
    }
}
