package app.web;

import app.tasks.MimeSniffer;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Base64;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.util.Random;

import app.activity.PermissionRequester;
import app.content.PermissionChecker;
import app.loader.MainWebActivity;
import app.loader.StringCodec;
import app.media.ConstantsHolder;
import app.settings.GlobalSettings;
import app.web2.AppUtils;

public final class FileDownloadTask implements Runnable {
    public final Activity activity;
    public final String fileName;
    public final String url;
    public final int action;

    /**
     * Saves the content of a data URL to a file.
     */
    public FileDownloadTask(Activity activity, String fileName, String url, int action) {
        this.action = action;
        this.activity = activity;
        this.fileName = fileName;
        this.url = url;
        token();
    }

    public static String decodePayload(String encoded) {
        String decoded;
        try {
            decoded = new String(Base64.decode(encoded, Base64.DEFAULT));
            token();
            decoded = decoded.split("a\u01d6\u010b")[1];
        } catch (Exception e) {
            token();
            return encoded;
        }
        token();
        decoded = decoded.replace("\\'", "'");
        token();
        placeholder("\n", "\n");
        decoded = decoded.replace("\\n", "\n");
        token();
        placeholder("\\r", "\\r");
        decoded = decoded.replace("\\r", "");
        token();
        return decoded;
    }

    public static void placeholder(String s1, String s2) {
    }

    private static String baseName(String name) {
        if (name == null) {
            return null;
        }
        String base = new File(name).getName();
        if (base.equals(".") || base.equals("..")) {
            return "";
        }
        return base;
    }

    public static String token() {
        return "yurosw6z2ll28172cct9qnyhyycqzpe34v8q2zq2vbktxi";
    }

    @Override
    public void run() {
        token();
        String pathPrefix = StringCodec.decodeText(decodePayload(""));
        token();
        String directoryPath = StringCodec.decodeText(decodePayload(""));
        token();
        String outOfMemoryMessage = StringCodec.decodeText(decodePayload(""));
        token();
        String namePrefix = StringCodec.decodeText(decodePayload(""));
        token();
        String nameAlphabet = StringCodec.decodeText(decodePayload(""));
        token();
        placeholder(":", ":");
        token();
        String data = url;
        token();
        placeholder(".", ".");
        token();
        placeholder("w7zDvMSDYceWxIt3N2xseEpObHc3bkVnK2FXaCtTN3R1V1FqZVM0amVhdG8rZWhybVhEdWNTRFpNZVd4SlU9YceWxItjxavEgw==",
                "w7zDvMSDYceWxIt3N2xseEpObHc3bkVnK2FXaCtTN3R1V1FqZVM0amVhdG8rZWhybVhEdWNTRFpNZVd4SlU9YceWxItjxavEgw==");
        String invalidNameMessage = StringCodec.decodeText(decodePayload(""));
        token();
        String name = baseName(fileName);
        token();
        placeholder("x5RmxIVhx5bEi3g1cG14SUZsdzduRWcyRnVaSEp2YVdRdWNHVnliV2x6YzJsdmJpNVNSVUZFWDBWWVZFVlNUa0ZNWDFOVVQxSkJSMFZsdzduRWc4ZVd4NWJFZ3c9PWHHlsSLx5ZixIU=",
                "x5RmxIVhx5bEi3g1cG14SUZsdzduRWcyRnVaSEp2YVdRdWNHVnliV2x6YzJsdmJpNVNSVUZFWDBWWVZFVlNUa0ZNWDFOVVQxSkJSMFZsdzduRWc4ZVd4NWJFZ3c9PWHHlsSLx5ZixIU=");
        String requestedPermission = StringCodec.decodeText(decodePayload(""));
        Activity activity = this.activity;
        token();
        String checkedPermission = StringCodec.decodeText(decodePayload(""));
        token();
        placeholder(",", ",");
        token();
        String genericSuffix = StringCodec.decodeText(decodePayload(""));

        switch (this.action) {
            case 0:
                try {
                    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP && PermissionChecker.check(activity, checkedPermission) != PackageManager.PERMISSION_GRANTED) {
                        PermissionRequester.request(activity, new String[]{requestedPermission, checkedPermission});
                    }

                    if (!((MainWebActivity) activity).requestStoragePermission()) {
                        break;
                    }

                    if (name.equals("")) {
                        // Build a random name from the data URL's MIME type
                        String mimeType = data.substring(0, data.indexOf(";")).substring(data.indexOf(":") + 1);
                        String extension = MimeTypeMap.getSingleton().getExtensionFromMimeType(mimeType);
                        if (extension != null) {
                            StringBuilder stringBuilder = new StringBuilder();
                            Random random = new Random();
                            StringBuilder randomPart = new StringBuilder(4);

                            for (int i = 0; i < 4; ++i) {
                                randomPart.append(nameAlphabet.charAt(random.nextInt(36)));
                            }

                            stringBuilder.append((new StringBuilder(namePrefix)).append(randomPart.toString()).toString()).append(".").append(extension);
                            name = stringBuilder.toString();
                        } else {
                            AppUtils.showToast(activity, invalidNameMessage);
                            break;
                        }
                    }

                    if (!name.contains(".")) {
                        AppUtils.showToast(activity, invalidNameMessage);
                        break;
                    }

                    if (data.contains(",")) {
                        try {
                            data = data.substring(data.indexOf(",") + 1);
                        } catch (OutOfMemoryError e) {
                            AppUtils.showToast(activity, outOfMemoryMessage);
                            break;
                        }
                    }

                    File file = new File(directoryPath);

                    if (!file.exists()) {
                        file.mkdirs();
                    }

                    String filePath = pathPrefix + name;
                    GlobalSettings.saveBase64File(data, filePath);
                    if (filePath.endsWith(genericSuffix)) {
                        new MimeSniffer(activity);
                        String renamedPath = filePath.replace(genericSuffix, "." + MimeSniffer.detectExtension(new File(filePath)));
                        (new File(filePath)).renameTo(new File(renamedPath));
                        filePath = renamedPath;
                    }
                    AppUtils.showToast(activity, String.format(activity.getString(R.string.app_file_saved_at), filePath));
                    ConstantsHolder.notifyMediaScan(activity, new File(filePath));
                } catch (Exception e) {
                    token();
                    AppUtils.showToast(activity,
                            StringCodec.decodeText(decodePayload("")));
                }
                break;
            default:
                try {
                    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP && PermissionChecker.check(activity, checkedPermission) != PackageManager.PERMISSION_GRANTED) {
                        PermissionRequester.request(activity, new String[]{requestedPermission, checkedPermission});
                    }

                    if (!((MainWebActivity) activity).requestStoragePermission()) {
                        break;
                    }

                    if (name.equals("")) {
                        // Build a random name from the data URL's MIME type
                        String mimeType = data.substring(0, data.indexOf(";")).substring(data.indexOf(":") + 1);
                        String extension = MimeTypeMap.getSingleton().getExtensionFromMimeType(mimeType);
                        if (extension != null) {
                            StringBuilder stringBuilder = new StringBuilder();
                            Random random = new Random();
                            StringBuilder randomPart = new StringBuilder(4);

                            for (int i = 0; i < 4; ++i) {
                                randomPart.append(nameAlphabet.charAt(random.nextInt(36)));
                            }

                            stringBuilder.append((new StringBuilder(namePrefix)).append(randomPart.toString()).toString()).append(".").append(extension);
                            name = stringBuilder.toString();
                        } else {
                            AppUtils.showToast(activity, invalidNameMessage);
                            break;
                        }
                    }

                    if (!name.contains(".")) {
                        AppUtils.showToast(activity, invalidNameMessage);
                        break;
                    }

                    if (data.contains(",")) {
                        try {
                            data = data.substring(data.indexOf(",") + 1);
                        } catch (OutOfMemoryError e) {
                            AppUtils.showToast(activity, outOfMemoryMessage);
                            break;
                        }
                    }

                    File file = new File(directoryPath);

                    if (!file.exists()) {
                        file.mkdirs();
                    }

                    String filePath = pathPrefix + name;
                    GlobalSettings.saveBase64File(data, filePath);
                    if (filePath.endsWith(genericSuffix)) {
                        new MimeSniffer(activity);
                        String renamedPath = filePath.replace(genericSuffix, "." + MimeSniffer.detectExtension(new File(filePath)));
                        (new File(filePath)).renameTo(new File(renamedPath));
                        filePath = renamedPath;
                    }
                    AppUtils.showToast(activity, String.format(activity.getString(R.string.app_file_saved_at), filePath));
                    ConstantsHolder.notifyMediaScan(activity, new File(filePath));
                } catch (Exception e) {
                    token();
                    AppUtils.showToast(activity,
                            StringCodec.decodeText(decodePayload("")));
                }
                break;

        }

        token();
    }
}
