/*
 * A dialog button listener whose action is picked by the kind fixed at construction. owner is cast
 * to match that kind, so it must be a GeolocationPermissionsCallback for kind 0 and an
 * UpdateChecker for any other kind. The clicked button index is not read.
 */
package app.web;

import android.content.DialogInterface;

import com.tencent.smtt.export.external.interfaces.GeolocationPermissionsCallback;

import app.loader.MainWebActivity;
import app.web2.UpdateChecker;

/**
 * Kind 0: allows the origin's geolocation request. Kind 1: opens the update's download URL in
 * the browser.
 */
public final class DialogClickHandler implements DialogInterface.OnClickListener {
    public final Object owner;
    public final String value;
    public final int kind;

    public DialogClickHandler(Object owner, String value, int kind) {
        this.owner = owner;
        this.value = value;
        this.kind = kind;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (kind) {
            case 0:
                ((GeolocationPermissionsCallback) owner).invoke(value, true, false);
                break;
            default:
                MainWebActivity.openInBrowser(((UpdateChecker) owner).context, value);
                break;
        }
    }
}
