package action;

import android.content.Intent;
import android.view.View;

import app.camera.activity.CameraActivity;

/**
 * Click listener of the scan screen, chosen by kind: 0 picks a picture from the gallery
 * (answered in onActivityResult with request code 100), 1 toggles the flash, 2 closes the screen.
 */
public final class ActionClickListener implements View.OnClickListener {
    public final CameraActivity activity;
    public final int kind;

    public ActionClickListener(CameraActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0: {
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType("image/*");
                activity.startActivityForResult(intent, 100);
                break;
            }
            case 1:
                activity.flashOn = !activity.flashOn;
                activity.updateFlash();
                break;
            default:
                activity.finish();
                break;
        }
    }
}
