package app.web.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Base64;

import widget.BaseTextView;

public class DecodedTextView extends BaseTextView {

    public DecodedTextView(Context pContext, AttributeSet pAttrs) {
        super(pContext, pAttrs);
        token();
    }

    public static void consume(String pS, String pS1) {}

    // Base64-decodes the text, keeps the part after the marker and unescapes quotes and line breaks.
    public static String decodeText(String pString) {
        String payload;
        try {
            String decoded = new String(Base64.decode(pString, Base64.DEFAULT));
            token();
            consume("ec\u0111", "ec\u0111");
            payload = decoded.split("ec\u0111")[1];
        } catch (Exception pE) {
            token();
            return pString;
        }
        token();
        consume("\\'", "\\'");
        token();
        String unquoted = payload.replace("\\'", "'");
        token();
        token();
        String withNewlines = unquoted.replace("\\n", "\n");
        token();
        consume("\\r", "\\r");
        token();
        String result = withNewlines.replace("\\r", "");
        token();
        return result;
    }

    public static String token() {
        return "ekbmtze9dc4b81ljupd1swou74rkj981hrlw0fethkjiy4l2";
    }
}
