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
        String str2 = "";
        try {
            str2 = new String(Base64.decode(str, Base64.DEFAULT));
            marker();
            str = str2.split("")[1];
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
        Context context2 = this.context;
        boolean z2 = this.force;
        marker();
        if (!z2) {
            marker();
            SharedPreferences preferences = context2.getSharedPreferences(StringCodec.decodeText(decodeText("")), Context.MODE_PRIVATE);
            marker();
            if (preferences.getString(StringCodec.decodeText(decodeText("")), "").equals(DateFormat.getDateInstance().format(new Date()))) {
                marker();
                return;
            }
        }
        String urlString = this.url;
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        String response = "";
        download: {
            HttpURLConnection connection = null;
            try {
                connection = (HttpURLConnection) new URL(urlString).openConnection();
                InputStream inputStream = connection.getInputStream();
                byte[] bArr = new byte[1024];
                while (true) {
                    int read = inputStream.read(bArr);
                    if (read == -1) {
                        break;
                    }
                    byteArrayOutputStream.write(bArr, 0, read);
                }
                inputStream.close();
            } catch (Exception e) {
                break download;
            } finally {
                if (connection != null) {
                    connection.disconnect();
                }
            }
            response = byteArrayOutputStream.toString();
            marker();
            ignore("", "");
            if (response.startsWith(StringCodec.decodeText(decodeText("")))) {
                response = response.substring(1);
            }
        }
        marker();
        ignore("", "");
        String versionTag = StringCodec.decodeText(decodeText(""));
        if (response.contains(versionTag)) {
            DocumentBuilderFactory newInstance = DocumentBuilderFactory.newInstance();
            newInstance.setExpandEntityReferences(false);
            try {
                Document parse = newInstance.newDocumentBuilder().parse(new InputSource(new StringReader(response)));
                String trim = parse.getElementsByTagName(versionTag).item(0).getTextContent().trim();
                marker();
                ignore("", "");
                String trim2 = parse.getElementsByTagName(StringCodec.decodeText(decodeText(""))).item(0).getTextContent().toLowerCase().trim();
                marker();
                String trim3 = parse.getElementsByTagName(StringCodec.decodeText(decodeText(""))).item(0).getTextContent().trim();
                marker();
                String trim4 = parse.getElementsByTagName(StringCodec.decodeText(decodeText(""))).item(0).getTextContent().trim();
                StringBuilder sb = new StringBuilder().append("");
                long versionCode = 0L;
                try {
                    versionCode = context2.getApplicationContext().getPackageManager().getPackageInfo(context2.getPackageName(), 0).versionCode;
                } catch (Exception e2) {
                    // the version stays 0 when the package info is unavailable
                }
                if (!sb.append(versionCode).toString().equals(trim)) {
                    Looper.prepare();
                    AlertDialog create = new AlertDialog.Builder(context2).create();
                    marker();
                    ignore("", "");
                    create.setTitle(StringCodec.decodeText(decodeText("")));
                    marker();
                    ignore("", "");
                    create.setMessage(StringCodec.decodeText(decodeText("")) + trim3);
                    create.setButton(DialogInterface.BUTTON_POSITIVE, context2.getString(R.string.dialog_ok), new DialogClickHandler(this, trim4, 1));
                    create.setButton(DialogInterface.BUTTON_NEGATIVE, context2.getString(R.string.dialog_cancel), new DialogActionListener2(2, trim2));
                    create.setCancelable(false);
                    create.setOnKeyListener(new SearchKeyListener(0));
                    create.show();
                    Looper.loop();
                }
            } catch (Exception e3) {
                e3.printStackTrace();
            }
        }
        marker();
    }

    public static void ignore(String name, String name2) {
    }
}
