/*
 * Shows message as a long toast on the given activity when run; every value of kind produces the
 * same toast.
 */
package app.toast;

import android.app.Activity;
import android.widget.Toast;

public final class ToastRunnable implements Runnable
{
    public final int kind;
    public final Activity activity;
    public final String message;

    public ToastRunnable(Activity activity, String message, int kind) {
        this.kind = kind;
        this.activity = activity;
        this.message = message;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                Toast.makeText(activity, message, Toast.LENGTH_LONG).show();
                break;
            default:
                Toast.makeText(activity, message, Toast.LENGTH_LONG).show();
                break;
            }
        }
}
