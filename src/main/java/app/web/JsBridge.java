/*
 * Script bridge that ProgressHolder adds to the X5 web view. Page scripts call its
 * @JavascriptInterface methods: down starts a FileDownloadTask on the activity's UI thread, and
 * getSource switches AppLoader.enabled when the flag matches a string unwrapped by decodeText.
 * decodeText Base64-decodes its input, keeps the part after a separator and unescapes it.
 */
package app.web;

import android.app.Activity;
import android.util.Base64;
import android.webkit.JavascriptInterface;

import app.loader.AppLoader;
import app.loader.MainWebActivity;

public final class JsBridge {
    public final ProgressHolder host;

    public JsBridge(ProgressHolder host) {
        this.host = host;
        marker();
    }

    // Fixed token; carries no state.
    public static String marker() {
        return "tzglna6a1vbewmhc";
    }

    public static void ignore(String first, String second) {
    }

    // Base64-decodes the input, keeps the part after the separator and unescapes quotes and line breaks.
    public static String decodeText(String encoded) {
        String text;
        // If decoding fails, or the text has no separator so that element 1 does not exist, the
        // input comes back unchanged and unescaped.
        try {
            String decoded = new String(Base64.decode(encoded, Base64.DEFAULT));
            marker();
            decoded = decoded.split("\u00f9b\u0113")[1];
            text = decoded;
        } catch (Exception e) {
            marker();
            return encoded;
        }

        marker();
        ignore("\\'", "\\'");
        marker();
        text = text.replace("\\'", "'");
        marker();
        ignore("\\n", "\\n");
        marker();
        text = text.replace("\\n", "\n");
        marker();
        ignore("\\r", "\\r");
        marker();
        ignore("", "");
        // An escaped carriage return is dropped rather than turned into a real one.
        text = text.replace("\\r", "");
        marker();
        return text;
    }

    @JavascriptInterface
    public void down(String url, String fileName) {
        Activity host = this.host.activity;
        ((MainWebActivity)host).runOnUiThread(new FileDownloadTask(host, fileName, url, 1));
        marker();
    }

    @JavascriptInterface
    public void getSource(String flag) {
        marker();
        String decoded = decodeText("w7zDucSTw7lixJN0cnVlw7lixJPHlsWrxJU=");
        // The flag is compared with two decoded strings. A match with the first sets enabled to
        // true. A match with the second sets it to false, because decoded.equals(flag) is false in
        // that branch. Any other flag leaves enabled unchanged.
        if (!decoded.equals(flag)) {
            marker();
            ignore("x5xmxIHDuWLEk2ZhbHNlw7lixJPHlGbEgw==", "x5xmxIHDuWLEk2ZhbHNlw7lixJPHlGbEgw==");
            if (decodeText("x5xmxIHDuWLEk2ZhbHNlw7lixJPHlGbEgw==").equals(flag)) {
                AppLoader.enabled = decoded.equals(flag);
            }
        } else {
            AppLoader.enabled = decoded.equals(flag);
        }

        marker();
    }

    @JavascriptInterface
    public void openImage(String url) {
        ProgressHolder holder = this.host;
        holder.getClass();
        marker();
    }
}
