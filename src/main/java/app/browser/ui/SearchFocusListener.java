/*
 * Reacts to focus changes on one of two targets, chosen by kind. Kind 0 treats the target as a
 * MainWebActivity. When the address field gains focus, it is cleared if the current web view
 * already has a URL. When focus is lost, the field shows the page title, shortened, and the soft
 * keyboard is hidden. Any other kind treats the target as an appcompat SearchView and forwards the
 * event to that view's own query-text focus listener.
 */
package app.browser.ui;

import android.util.Base64;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.widget.SearchView;

import app.loader.MainWebActivity;
import app.loader.StringCodec;
import app.web.view.TouchWebView;

public final class SearchFocusListener implements View.OnFocusChangeListener {
    public final int kind;
    public final KeyEvent.Callback target;

    /**
     * target must be a MainWebActivity for kind 0 and a SearchView otherwise, since onFocusChange
     * casts it without checking.
     */
    public SearchFocusListener(KeyEvent.Callback target, int kind) {
        this.kind = kind;
        this.target = target;
        marker();
    }

    public static String marker() {
        return "in7t3kpts7ostijckr8r566evk6jsityhxq5e8ib";
    }

    // Decodes Base64 text wrapped between separator marks; returns the input unchanged on failure.
    public static String decodeFocusText(String value) {
        // Keeps only the decoded text between the first and any second separator; bad Base64 or a
        // missing separator returns the input untouched.
        try {
            String decoded = new String(Base64.decode(value, Base64.DEFAULT));
            marker();
            recordFocusArgs("f\u00fa\u010f", "f\u00fa\u010f");
            String tail = decoded.split("f\u00fa\u010f")[1];
            marker();
            recordFocusArgs("\\'", "\\'");
            marker();
            tail = tail.replace("\\'", "'");
            marker();
            marker();
            tail = tail.replace("\\n", "\n");
            marker();
            marker();
            recordFocusArgs("", "");
            tail = tail.replace("\\r", "");
            marker();
            return tail;
        } catch (Exception e) {
            marker();
            return value;
        }
    }

    public static void recordFocusArgs(String label, String value) {
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        switch (kind) {
            case 0: {
                MainWebActivity activity = (MainWebActivity) target;
                if (activity.webContainer != null) {
                    if (hasFocus) {
                        // Which wrapper is asked depends on whether the container is a
                        // TouchWebView. The field is cleared only once that wrapper reports a URL,
                        // so before any page loads the typed text stays.
                        boolean hasUrl = activity.webContainer instanceof TouchWebView
                                ? activity.x5WebWrapper.getUrl() != null
                                : activity.systemWebWrapper.getUrl() != null;
                        if (hasUrl) {
                            marker();
                            recordFocusArgs("", "");
                            activity.urlInput.setText("");
                        }
                    } else {
                        String title = activity.webContainer instanceof TouchWebView
                                ? activity.x5WebWrapper.getTitle()
                                : activity.systemWebWrapper.getTitle();
                        // Titles over 14 characters keep their first 14 plus "...", so a
                        // 20-character title becomes 17 characters. A null title is passed to
                        // setText as it is.
                        if (title != null && title.length() > 14) {
                            String shortTitle = String.valueOf(title.subSequence(0, 14));
                            marker();
                            recordFocusArgs("...", "...");
                            activity.urlInput.setText(shortTitle + "...");
                        } else {
                            activity.urlInput.setText(title);
                        }
                        marker();
                        // The service name is decoded in two passes and the result cast to
                        // InputMethodManager. The keyboard is then hidden using the window token
                        // of the view that lost focus.
                        recordFocusArgs("Y2PEj2bDusSPeDVwaHhJMWx3N25FZzJsdWNIVjBYMjFsZEdodlpHWER1Y1NEeDVobHhJMD1mw7rEj2JmxJE=",
                                "Y2PEj2bDusSPeDVwaHhJMWx3N25FZzJsdWNIVjBYMjFsZEdodlpHWER1Y1NEeDVobHhJMD1mw7rEj2JmxJE=");
                        ((InputMethodManager) activity
                                .getSystemService(StringCodec.decodeText(
                                        decodeFocusText("Y2PEj2bDusSPeDVwaHhJMWx3N25FZzJsdWNIVjBYMjFsZEdodlpHWER1Y1NEeDVobHhJMD1mw7rEj2JmxJE=")))).hideSoftInputFromWindow(view.getWindowToken(), 0);
                    }
                }
                marker();
                return;
            }
            default: {
                SearchView searchView = (SearchView) target;
                // Reads the SearchView's own listener field and calls it only when set, passing
                // the SearchView rather than the view that changed focus.
                View.OnFocusChangeListener listener = searchView.mOnQueryTextFocusChangeListener;
                if (listener != null) {
                    listener.onFocusChange(searchView, hasFocus);
                }
                marker();
                return;
            }
        }
    }
}
