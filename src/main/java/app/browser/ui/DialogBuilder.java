/*
 * Builds the whole layout in code when show is called, from fields the caller sets after
 * construction, so those fields must be set before show. A null title, message or button text
 * leaves that part out. The negative button is added before the positive one, so it sits on the
 * left. Cancelling with back or an outside touch calls the negative listener with BUTTON_NEGATIVE,
 * so the caller handles "no" in one place. showError only shows a short Toast and does not use the
 * dialog.
 */
package app.browser.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

/**
 * A dialog with a title, a message and up to two buttons; each button calls its listener with
 * BUTTON_POSITIVE or BUTTON_NEGATIVE, then the dialog is dismissed. Cancelling it calls the
 * negative listener.
 */
public final class DialogBuilder extends Dialog {
    public Activity activity;
    public CharSequence title;
    public CharSequence message;
    public CharSequence positiveText;
    public DialogInterface.OnClickListener positiveListener;
    public CharSequence negativeText;
    public DialogInterface.OnClickListener negativeListener;
    /**
     * Window size in pixels, applied only when width is non-zero; with width 0 the height is
     * ignored as well.
     */
    public int width;
    public int height;

    public DialogBuilder(Activity activity) {
        super(activity);
        this.activity = activity;
    }

    public DialogBuilder(Activity activity, int themeId) {
        super(activity, themeId);
        this.activity = activity;
    }

    public static void showError(Activity activity, String message) {
        Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void show() {
        // requestWindowFeature has to run before setContentView below, which is why the layout is
        // built inside show.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout content = new LinearLayout(getContext());
        content.setOrientation(LinearLayout.VERTICAL);
        // The padding values are raw pixels, so the spacing differs between screen densities.
        content.setPadding(30, 30, 30, 30);
        if (title != null) {
            TextView titleView = new TextView(getContext());
            titleView.setText(title);
            titleView.setTextSize(18);
            content.addView(titleView);
        }
        if (message != null) {
            TextView messageView = new TextView(getContext());
            messageView.setText(message);
            messageView.setPadding(0, 20, 0, 20);
            content.addView(messageView);
        }
        LinearLayout buttons = new LinearLayout(getContext());
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        if (negativeText != null) {
            buttons.addView(button(negativeText, negativeListener, DialogInterface.BUTTON_NEGATIVE));
        }
        if (positiveText != null) {
            buttons.addView(button(positiveText, positiveListener, DialogInterface.BUTTON_POSITIVE));
        }
        content.addView(buttons);
        setContentView(content);
        if (width != 0) {
            getWindow().setLayout(width, height);
        }
        // A new cancel listener is set on every show, which replaces any cancel listener the
        // caller set earlier.
        setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                if (negativeListener != null) {
                    negativeListener.onClick(DialogBuilder.this, DialogInterface.BUTTON_NEGATIVE);
                }
            }
        });
        super.show();
    }

    private Button button(CharSequence text, DialogInterface.OnClickListener listener, int which) {
        Button button = new Button(getContext());
        button.setText(text);
        // A width of 0 with weight 1 makes one or two buttons share the row equally.
        button.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // The listener runs before dismiss, so it still sees the dialog showing; with
                    // a null listener the button only dismisses.
                    listener.onClick(DialogBuilder.this, which);
                }
                dismiss();
            }
        });
        return button;
    }
}
