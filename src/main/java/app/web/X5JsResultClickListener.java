/*
 * Finishes the JsResult that a page script waits on when a dialog button is clicked. Only the kind
 * given at construction chooses between cancel and confirm; the button index is ignored.
 */
package app.web;

import android.content.DialogInterface;

import com.tencent.smtt.export.external.interfaces.JsResult;

/**
 * Answers an X5 JavaScript dialog: kinds 0 and 2 cancel it, every other kind confirms it.
 */
public final class X5JsResultClickListener implements DialogInterface.OnClickListener {

    public final int kind;
    public final JsResult result;

    public X5JsResultClickListener(JsResult jsResult, int kind) {
        this.kind = kind;
        this.result = jsResult;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        switch (kind) {
            case 0:
                // A null result makes the click do nothing here.
                if (result != null)
                    result.cancel();
                break;
            case 1:
                if (result != null)
                    result.confirm();
                break;
            case 2:
                if (result != null)
                    result.cancel();
                break;
            default:
                if (result != null)
                    result.confirm();
                break;
        }
    }
}
