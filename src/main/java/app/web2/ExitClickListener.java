/*
 * Dialog button handler that dismisses the dialog and, when keepAlive is false, ends the process
 * with System.exit(0).
 */
package app.web2;

import android.content.DialogInterface;

public final class ExitClickListener implements DialogInterface.OnClickListener {

    public final boolean keepAlive;

    public ExitClickListener(boolean keepAlive) {
        this.keepAlive = keepAlive;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        if (!keepAlive) {
            System.exit(0);
        }
    }
}
