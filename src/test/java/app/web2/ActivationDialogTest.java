/*
 * Checks the activation dialog that AppUtils.showInfoDialog shows over MainWebActivity. The field
 * at child index 2 holds the device id and copies it to the clipboard when clicked, the field at
 * index 4 takes a code, the positive button refuses both an empty and a filled code while keeping
 * the dialog open, and the negative button finishes the activity.
 */
package app.web2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import app.loader.MainWebActivity;

@RunWith(RobolectricTestRunner.class)
public class ActivationDialogTest {

    @Test
    public void copiesDeviceIdRefusesEveryCodeAndLeavesOnCancel() {
        MainWebActivity activity = Robolectric.buildActivity(MainWebActivity.class).setup().get();
        AppUtils.showInfoDialog(activity, "Activate", "");
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        ViewGroup content = (ViewGroup) shadowOf(dialog).getView();
        // Both fields are found by child position in the dialog's view, so the dialog layout's
        // child order fixes these indexes.
        EditText idText = (EditText) content.getChildAt(2);
        EditText codeText = (EditText) content.getChildAt(4);
        assertEquals(AppUtils.getDeviceId(activity), idText.getText().toString());

        idText.performClick();
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(idText.getText().toString(), clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The toast for an empty code is kept only so that the filled code's reply can be shown to
        // differ from it.
        String askForCode = ShadowToast.getTextOfLatestToast();
        codeText.setText("ANY-CODE-123");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotEquals(askForCode, ShadowToast.getTextOfLatestToast());
        // Any code is refused: the dialog is still showing after the positive click.
        assertTrue(dialog.isShowing());

        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Cancel finishes the whole activity, not only the dialog.
        assertTrue(activity.isFinishing());
    }
}
