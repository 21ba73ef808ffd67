/*
 * Checks a remote XML document for another app version and shows a non-cancelable dialog offering
 * the download. Unless force is set, it first compares a stored preference string with today's
 * date and returns early when they match. Otherwise it reads the whole response body and parses it
 * as XML. It then takes the text of four elements whose names come from StringCodec.decodeText and
 * compares one of them with the installed versionCode. run prepares and loops a Looper, so it is
 * run on a worker thread and blocks there while the dialog is up.
 */
package app.web2;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Looper;
import android.util.Base64;

import app.browser.ui.DialogActionListener2;
import app.loader.MainWebActivity;
import app.loader.R;
import app.loader.StringCodec;
import app.web.DialogClickHandler;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.StringReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.DateFormat;
import java.util.Date;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.xml.sax.InputSource;

public final class UpdateChecker implements Runnable {
    public final MainWebActivity context;
    public final boolean force;
    public final String url;

    public UpdateChecker(boolean force, MainWebActivity context, String url) {
        this.force = force;
        this.context = context;
        this.url = url;
        marker();
    }

    // Base64-decodes the input and keeps its second segment; returns the input unchanged on failure.
    public static String decodeText(String str) {
        String decoded = "";
        try {
            decoded = new String(Base64.decode(str, Base64.DEFAULT));
            marker();
            str = decoded.split("")[1];
        } catch (Exception e) {
            marker();
            return str;
        }
        marker();
        ignore("\\'", "\\'");
        marker();
        ignore("'", "'");
        str = str.replace("\\'", "'");
        marker();
        ignore("", "");
        marker();
        str = str.replace("", "\n");
        marker();
        marker();
        str = str.replace("", "");
        marker();
        return str;
    }

    public static String marker() {
        return "";
    }

    @Override
    public final void run() {
        marker();
        // force skips the once-per-day gate.
        if (!force) {
            marker();
            SharedPreferences preferences = context.getSharedPreferences(StringCodec.decodeText(decodeText("")), Context.MODE_PRIVATE);
            marker();
            // Today is formatted with the default locale's date style, so the stored value must
            // use the same format to match.
            if (preferences.getString(StringCodec.decodeText(decodeText("")), "").equals(DateFormat.getDateInstance().format(new Date()))) {
                marker();
                return;
            }
        }
        String urlString = this.url;
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        String response = "";
        // Any failure while connecting or reading jumps out of this block and leaves response
        // empty.
        download: {
            HttpURLConnection connection = null;
            try {
                connection = (HttpURLConnection) new URL(urlString).openConnection();
                InputStream inputStream = connection.getInputStream();
                byte[] buffer = new byte[1024];
                while (true) {
                    int read = inputStream.read(buffer);
                    if (read == -1) {
                        break;
                    }
                    byteArrayOutputStream.write(buffer, 0, read);
                }
                inputStream.close();
            } catch (Exception e) {
                break download;
            } finally {
                // Runs on success and failure alike, so the connection is always released.
                if (connection != null) {
                    connection.disconnect();
                }
            }
            // Bytes are turned into text with the platform default charset.
            response = byteArrayOutputStream.toString();
            marker();
            ignore("", "");
            if (response.startsWith(StringCodec.decodeText(decodeText("")))) {
                // substring(1) drops a single character, whatever the length of the matched
                // prefix.
                response = response.substring(1);
            }
        }
        marker();
        ignore("", "");
        String versionTag = StringCodec.decodeText(decodeText(""));
        if (response.contains(versionTag)) {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            // Entity references stay as nodes instead of being replaced by their text.
            factory.setExpandEntityReferences(false);
            try {
                Document document = factory.newDocumentBuilder().parse(new InputSource(new StringReader(response)));
                // item(0) is null when a tag is absent, and the resulting exception lands in the
                // catch below, so no dialog appears.
                String latestVersion = document.getElementsByTagName(versionTag).item(0).getTextContent().trim();
                marker();
                ignore("", "");
                String forceUpdate = document.getElementsByTagName(StringCodec.decodeText(decodeText(""))).item(0).getTextContent().toLowerCase().trim();
                marker();
                String updateMessage = document.getElementsByTagName(StringCodec.decodeText(decodeText(""))).item(0).getTextContent().trim();
                marker();
                String downloadUrl = document.getElementsByTagName(StringCodec.decodeText(decodeText(""))).item(0).getTextContent().trim();
                long versionCode = 0L;
                try {
                    versionCode = context.getApplicationContext().getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
                } catch (Exception e) {
                    // the version stays 0 when the package info is unavailable
                }
                // This is a string inequality, not a greater-than test: installed 12 with remote
                // "12" shows nothing, while remote "11" or "13" both show the dialog.
                if (!String.valueOf(versionCode).equals(latestVersion)) {
                    // The dialog needs a Looper on this thread; Looper.loop below then dispatches
                    // its events and blocks the thread.
                    Looper.prepare();
                    AlertDialog dialog = new AlertDialog.Builder(context).create();
                    marker();
                    ignore("", "");
                    dialog.setTitle(StringCodec.decodeText(decodeText("")));
                    marker();
                    ignore("", "");
                    dialog.setMessage(StringCodec.decodeText(decodeText("")) + updateMessage);
                    dialog.setButton(DialogInterface.BUTTON_POSITIVE, context.getString(R.string.dialog_ok), new DialogClickHandler(this, downloadUrl, 1));
                    // The negative button gets the lowercased, trimmed force-update text.
                    dialog.setButton(DialogInterface.BUTTON_NEGATIVE, context.getString(R.string.dialog_cancel), new DialogActionListener2(2, forceUpdate));
                    // The dialog cannot be cancelled and the search key is consumed, so it closes
                    // only through a button.
                    dialog.setCancelable(false);
                    dialog.setOnKeyListener(new SearchKeyListener(0));
                    dialog.show();
                    Looper.loop();
                }
            } catch (Exception e) {
                // Parse and lookup failures are only printed.
                e.printStackTrace();
            }
        }
        marker();
    }

    public static void ignore(String name, String name2) {
    }
}
