/*
 * Watches text edits for two targets chosen by kind. For a SearchView (any kind but 0), each
 * change copies the query into the view and refreshes its submit, voice, close and submit-area
 * controls to match whether a query is present. For kind 0 the target is a MainWebActivity, and
 * afterTextChanged reads the address field's text but stores nothing. Before-change events only
 * call marker.
 */
package app.browser.ui;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Base64;
import android.view.KeyEvent;
import android.view.View;

import androidx.appcompat.widget.SearchView;

import app.loader.MainWebActivity;

public final class SearchTextWatcher implements TextWatcher {
    public final int kind;
    public final KeyEvent.Callback target;

    /**
     * target must be a MainWebActivity for kind 0 and a SearchView otherwise, because the
     * callbacks cast it without checking.
     */
    public SearchTextWatcher(KeyEvent.Callback target, int kind) {
        this.kind = kind;
        this.target = target;
        marker();
    }

    public static void recordWatchArgs(String label, String value) {
    }

    public static String marker() {
        return "kw9hhkn04mueclb6ywbsq";
    }

    // Decodes Base64 text wrapped between separator marks; returns the input unchanged on failure.
    public static String decodeWatchText(String value) {
        // A failure to decode Base64, or a missing separator, lands in the catch and returns the
        // input unchanged.
        try {
            String decoded = new String(Base64.decode(value, Base64.DEFAULT));
            marker();
            recordWatchArgs("\ue7c8b\u0111", "\ue7c8b\u0111");
            // Element 1 is the text between the first and second separator; for example, a decoded
            // "xSEPySEPz" gives "y".
            String tail = decoded.split("\ue7c8b\u0111")[1];
            marker();
            marker();
            recordWatchArgs("'", "'");
            tail = tail.replace("\\'", "'");
            marker();
            recordWatchArgs("\\n", "\\n");
            marker();
            recordWatchArgs("\n", "\n");
            // Runs after the quote step, so each escape sequence is handled on text already
            // unescaped by the earlier steps.
            tail = tail.replace("\\n", "\n");
            marker();
            recordWatchArgs("\\r", "\\r");
            marker();
            tail = tail.replace("\\r", "");
            marker();
            return tail;
        } catch (Exception e) {
            marker();
            return value;
        }
    }

    private void onTextEditEnd(int start, int before, int count, CharSequence text) {
        marker();
    }

    private void onTextEditProgress(int start, int before, int count, CharSequence text) {
        marker();
    }

    private void onTextEditStart(int start, int before, int count, CharSequence text) {
        marker();
    }

    private void onEditableChange(Editable s) {
        marker();
    }

    @Override
    public final void afterTextChanged(Editable s) {
        switch (kind) {
            case 0: {
                MainWebActivity activity = (MainWebActivity) target;
                // getText is checked for null before toString is called; the later comparison's
                // result is not kept, so this branch changes no state.
                String text = activity.urlInput.getText() != null ? activity.urlInput.getText().toString() : null;
                if (text != null) {
                    String value = activity.urlInput.getText().toString();
                    marker();
                    recordWatchArgs("", "");
                    value.equalsIgnoreCase("");
                }
                marker();
                return;
            }
            default: {
                marker();
                return;
            }
        }
    }

    @Override
    public final void beforeTextChanged(CharSequence text, int start, int before, int count) {
        // Before-change events are ignored for every kind.
        marker();
    }

    @Override
    public final void onTextChanged(CharSequence text, int start, int before, int count) {
        switch (kind) {
            case 0: {
                marker();
                return;
            }
            default: {
                SearchView searchView = (SearchView) target;
                // The query is read from the internal text view rather than from the text
                // argument, so it reflects the view's current contents.
                searchView.mUserQuery = searchView.mSearchSrcTextView.getText();
                // One emptiness flag drives both the submit button and the voice decision below,
                // so the two controls stay consistent.
                boolean hasText = !TextUtils.isEmpty(searchView.mUserQuery);
                searchView.updateSubmitButton(hasText);
                // The voice button shows only when enabled, expanded and the query is empty, and
                // the go button is then hidden.
                int voiceVisibility = View.GONE;
                if (searchView.mVoiceButtonEnabled && !searchView.mIconified && !hasText) {
                    searchView.mGoButton.setVisibility(View.GONE);
                    voiceVisibility = View.VISIBLE;
                }
                searchView.mVoiceButton.setVisibility(voiceVisibility);
                // The close button and submit area are refreshed last, after the go and voice
                // buttons get their visibility.
                searchView.updateCloseButton();
                searchView.updateSubmitArea();
                text.toString();
                marker();
                return;
            }
        }
    }
}
