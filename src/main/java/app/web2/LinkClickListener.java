/*
 * Dialog button handler that passes the owning activity, url and title to LinkHandler.handleLink,
 * plus a static decodeText helper for Base64-packed text. marker returns a constant string and
 * ignore has an empty body, so calls to them change no result.
 */
package app.web2;

import android.content.DialogInterface;
import android.util.Base64;

import app.loader.MainWebActivity;

public final class LinkClickListener implements DialogInterface.OnClickListener {

    public final MainWebActivity owner;
    public final String url;
    public final String title;

    public LinkClickListener(MainWebActivity owner, String url, String title) {
        this.owner = owner;
        this.url = url;
        this.title = title;
        marker();
    }

    public static String marker() {
        return "cceib85dr0";
    }

    public static void ignore(String name, String name2) {
    }

    // Base64-decodes the input, keeps the part after the separator and unescapes quotes and line breaks;
    // returns the input unchanged on failure.
    public static String decodeText(String str) {
        String decoded;
        try {
            // new String decodes the bytes with the platform's default charset.
            String raw = new String(Base64.decode(str, Base64.DEFAULT));
            marker();
            ignore("\u01dae\u0109", "\u01dae\u0109");
            // Taking index 1 means input without the separator throws, and the catch then returns
            // the original string.
            decoded = raw.split("\u01dae\u0109")[1];
        } catch (Exception e) {
            marker();
            return str;
        }
        marker();
        ignore("\\'", "\\'");
        marker();
        ignore("'", "'");
        // Escapes are undone in order: \' becomes a quote, \n becomes a newline and \r is removed;
        // for example a\'b\nc becomes a'b, a line break, then c.
        decoded = decoded.replace("\\'", "'");
        marker();
        marker();
        ignore("\n", "\n");
        decoded = decoded.replace("\\n", "\n");
        marker();
        ignore("\\r", "\\r");
        marker();
        decoded = decoded.replace("\\r", "");
        marker();
        return decoded;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        LinkHandler.handleLink(owner, url, title);
        marker();
    }
}
