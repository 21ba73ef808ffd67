package app.web2;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.Toast;

/**
 * Activation dialog's positive button. The licence check stays in force: there is no key, so no
 * code is accepted; an empty field asks for a code, any other code is refused, and the dialog is
 * shown again.
 */
public final class DialogAction implements DialogInterface.OnClickListener {
    public final EditText codeText;
    public final Activity activity;

    public DialogAction(EditText codeText, Activity activity, EditText idText, String extra) {
        this.codeText = codeText;
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        String code = codeText.getText().toString().trim();
        if (code.isEmpty()) {
            Toast.makeText(activity, "Please enter an activation code", Toast.LENGTH_LONG).show();
        } else {
            Toast.makeText(activity, "Invalid activation code", Toast.LENGTH_LONG).show();
        }
        // The button closes the dialog after this call; posting the show puts it back after that.
        activity.getWindow().getDecorView().post(((Dialog) dialog)::show);
    }
}
