package app.browser.ui;

import android.view.KeyEvent;
import android.view.View;

import app.loader.MainWebActivity;

public final class EnterKeyListener implements View.OnKeyListener {

    public final MainWebActivity owner;

    public EnterKeyListener(MainWebActivity owner) {
        this.owner = owner;
        trace();
    }

    // Takes the part after the separator and unescapes quotes and line breaks;
    // returns the input unchanged if it cannot be split.
    public static String decodeText(String stringIn) {
        String part;
        try {
            String decoded = new String(android.util.Base64.decode(stringIn, android.util.Base64.DEFAULT));
            trace();
            part = (decoded.split("\u01d6\ue7c8\u010b"))[1];
        } catch (Exception ex) {
            trace();
            return stringIn;
        }
        trace();
        trace();
        String unquoted = part.replace("\\'", "'");
        trace();
        discard("\\n", "\\n");
        trace();
        String withNewlines = unquoted.replace("\\n", "\n");
        trace();
        discard("\\r", "\\r");
        trace();
        discard("", "");
        String result = withNewlines.replace("\\r", "");
        trace();
        return result;
    }

    public static void discard(String parsedPart, String rawPart) {}

    public static String trace() {
        return "dwlkafkthffnu173hydydmkqjy4ovg";
    }

    @Override
    public final boolean onKey(View v, int keyCode, KeyEvent ke) {
        if ((keyCode == KeyEvent.KEYCODE_ENTER) && (ke.getAction() == KeyEvent.ACTION_DOWN)) {
            owner.loadUrl(owner.urlInput.getText().toString());
        }
        return false;
    }
}
