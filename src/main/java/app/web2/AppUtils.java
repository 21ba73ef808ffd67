package app.web2;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.text.InputType;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.DecimalFormat;
import java.text.NumberFormat;

import app.loader.MainWebActivity;
import app.loader.StringCodec;
import app.common.CallbackWrapper;
import app.content.PermissionChecker;
import color.ColorCache;
import app.activity.PermissionRequester;
import app.toast.ToastRunnable;
import app.browser.ui.ClickActionListener;
import app.browser.ui.DialogActionListener;

public abstract class AppUtils {
    public static int requestCode = 100;
    public static Toast toast;
    public static final TrustAllManager trustManager = new TrustAllManager();

    static {
        getMarker();
    }

    public static String getMarker() {
        return "jye54i7dc6eiykm1ke8htriczoh";
    }

    public static void sink(String s1, String s2) {
    }

    public static String formatSize(long size) {
        getMarker();
        sink("w7run4jEk8eWZMSReDVqRHVjU0paY081eElNakxqQXdaY081eElOaVpjU0zHlmTEkceaxavEkw==", "w7run4jEk8eWZMSReDVqRHVjU0paY081eElNakxqQXdaY081eElOaVpjU0zHlmTEkceaxavEkw==");
        String pattern = StringCodec.decodeText(decodeString(""));
        NumberFormat formatter = new DecimalFormat(pattern);
        if (size == 0L) {
            getMarker();
            getMarker();
            return "0B";
        }
        String result;
        if (size < 1024L) {
            result = formatter.format((double) size);
            getMarker();
            sink("B", "B");
            result = result + "B";
        } else if (size < 1048576L) {
            result = formatter.format((double) size / 1024.0);
            getMarker();
            result = result + "KB";
        } else if (size < 1073741824L) {
            result = formatter.format((double) size / 1048576.0);
            getMarker();
            result = result + "MB";
        } else {
            result = formatter.format((double) size / 1073741824.0);
            getMarker();
            sink("GB", "GB");
            result = result + "GB";
        }
        getMarker();
        return result;
    }

    public static void checkAndRequestPermissions(Activity activity) {
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
            getMarker();
            sink("Y2HEg8eWZMSReGF2SGxzU05aY081eElOaGJtUnliMmxrTG5CbGNtMXBjM05wYjI0dVVrVkJSRjlGV0ZSRlVrNUJURjlUVkU5U1FVZEZaY081eElObXhhdkVqdz09x5ZkxJFkx5bEgw==", "Y2HEg8eWZMSReGF2SGxzU05aY081eElOaGJtUnliMmxrTG5CbGNtMXBjM05wYjI0dVVrVkJSRjlGV0ZSRlVrNUJURjlUVkU5U1FVZEZaY081eElObXhhdkVqdz09x5ZkxJFkx5bEgw==");
            String firstPermission = StringCodec.decodeText(decodeString(""));
            int result = PermissionChecker.check(activity, firstPermission);
            getMarker();
            String secondPermission = StringCodec.decodeText(decodeString(""));
            getMarker();
            String thirdPermission = StringCodec.decodeText(decodeString(""));
            getMarker();
            String fourthPermission = StringCodec.decodeText(decodeString(""));
            if (result != PackageManager.PERMISSION_GRANTED || PermissionChecker.check(activity, fourthPermission) != PackageManager.PERMISSION_GRANTED
                    || PermissionChecker.check(activity, thirdPermission) != PackageManager.PERMISSION_GRANTED
                    || PermissionChecker.check(activity, secondPermission) != PackageManager.PERMISSION_GRANTED) {
                PermissionRequester.request(activity, new String[]{thirdPermission, secondPermission, firstPermission, fourthPermission});
            }
        }
        getMarker();
    }

    public static boolean hasPermissions(Context context, String[] permissions) {
        boolean result = false;
        if (context != null) {
            int length = permissions.length;
            result = false;
            for (int i = 0; i < length; i++) {
                String permission = permissions[i];
                if (permission != null) {
                    getMarker();
                    sink("", "");
                    if (!permission.equals("")) {
                        int checkPermission = context.checkSelfPermission(permission);
                        result = checkPermission == PackageManager.PERMISSION_GRANTED;
                        getMarker();
                        sink(":", ":");
                        String message = permission + ":" + result;
                        getMarker();
                        String tag = StringCodec.decodeText(decodeString(""));
                        Log.i(tag, message);
                        if (!result) {
                            break;
                        }
                    }
                }
            }
        }
        return result;
    }

    public static void requestPermissions(Activity activity, CallbackWrapper callbackWrapper, String... permissions) {
        if (activity == null) {
            getMarker();
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int length = permissions.length;
            int i = 0;
            while (true) {
                if (i >= length) {
                    callbackWrapper.onResult(Boolean.TRUE);
                    break;
                }
                if (PermissionChecker.check(activity, permissions[i]) != PackageManager.PERMISSION_GRANTED) {
                    PermissionRequester.request(activity, permissions);
                    callbackWrapper.onResult(Boolean.FALSE);
                    break;
                }
                i++;
            }
        } else {
            callbackWrapper.onResult(Boolean.TRUE);
        }
        getMarker();
    }

    public static CallbackWrapper getCache() {
        CallbackWrapper result;
        synchronized (lock) {
            if (cache == null) {
                cache = new CallbackWrapper(20, false);
            }
            result = cache;
        }
        getMarker();
        return result;
    }

    public static CallbackWrapper cache;
    public static final Object lock = new Object();

    // Decodes a Base64 payload, keeps the part after the separator and unescapes quotes and line breaks
    public static String decodeString(String str) {
        String value;
        try {
            String decoded = new String(Base64.decode(str, Base64.DEFAULT));
            getMarker();
            sink("\u01d6d\u0111", "\u01d6d\u0111");
            value = decoded.split("\u01d6d\u0111")[1];
        } catch (Exception e) {
            getMarker();
            return str;
        }
        getMarker();
        sink("\\'", "\\'");
        getMarker();
        sink("'", "'");
        String unquoted = value.replace("\\'", "'");
        getMarker();
        sink("\\n", "\\n");
        getMarker();
        sink("\n", "\n");
        String withNewlines = unquoted.replace("\\n", "\n");
        getMarker();
        getMarker();
        String result = withNewlines.replace("\\r", "");
        getMarker();
        return result;
    }

    public static String getDeviceId(Activity activity) {
        ContentResolver contentResolver = activity.getContentResolver();
        getMarker();
        sink("xatlxJXHlmTEkVpNTzV4SXRsdzduRWcyRnVaSEp2YVdSZmFXUmx3N25FZzJISG1zU07HlmTEkWTHnMSB", "xatlxJXHlmTEkVpNTzV4SXRsdzduRWcyRnVaSEp2YVdSZmFXUmx3N25FZzJISG1zU07HlmTEkWTHnMSB");
        String settingName = StringCodec.decodeText(decodeString(""));
        String str2 = Settings.Secure.getString(contentResolver, settingName) + Build.SERIAL;
        try {
            getMarker();
            byte[] digest = MessageDigest.getInstance("MD5").digest(str2.getBytes());
            StringBuilder stringBuilder = new StringBuilder();
            for (int i = 0; i < digest.length; i++) {
                String hex = Integer.toHexString(digest[i] & 0xff);
                if (hex.length() < 2) {
                    stringBuilder.append(0);
                }
                stringBuilder.append(hex);
            }
            str2 = stringBuilder.toString().substring(0, 6);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            getMarker();
            return str2;
        }
        getMarker();
        return str2;
    }

    public static void showInfoDialog(MainWebActivity activity, String message, String extra) {
        LinearLayout linearLayout = new LinearLayout(activity);
        TextView textView = new TextView(activity);
        getMarker();
        sink("xavFq8SPx5ZkxJFZOE81eElWbHc3bkVnMXh1WEhKbHc3bkVnMlhIbHNTSMeWZMSRZcO6xI8=", "xavFq8SPx5ZkxJFZOE81eElWbHc3bkVnMXh1WEhKbHc3bkVnMlhIbHNTSMeWZMSRZcO6xI8=");
        textView.setText(message.concat(StringCodec.decodeText(decodeString(""))));
        linearLayout.addView(textView);
        TextView hintView = new TextView(activity);
        getMarker();
        hintView.setText(StringCodec.decodeText(decodeString("")));
        linearLayout.addView(hintView);
        EditText idText = new EditText(activity);
        idText.setText(getDeviceId(activity));
        idText.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        idText.setInputType(InputType.TYPE_NULL);
        idText.setKeyListener(null);
        idText.setTextIsSelectable(true);
        idText.setOnClickListener(new ClickActionListener(activity, idText, 1));
        linearLayout.addView(idText);
        TextView inputLabel = new TextView(activity);
        getMarker();
        inputLabel.setText(StringCodec.decodeText(decodeString("")));
        linearLayout.addView(inputLabel);
        EditText inputText = new EditText(activity);
        inputText.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        linearLayout.addView(inputText);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        linearLayout.setPadding(10, 10, 10, 10);
        AlertDialog alertDialog = new AlertDialog.Builder(activity).create();
        getMarker();
        sink("7p+IxavElceWZMSRWTJURWkyWER1Y1NENksrMzZMNlQ1WVdsNXJPbzVZYU01NkNCWmNPNXhJUEhtc084eEkwPceWZMSRx5ZhxIE=", "7p+IxavElceWZMSRWTJURWkyWER1Y1NENksrMzZMNlQ1WVdsNXJPbzVZYU01NkNCWmNPNXhJUEhtc084eEkwPceWZMSRx5ZhxIE=");
        alertDialog.setTitle(StringCodec.decodeText(decodeString("")));
        alertDialog.setView(linearLayout);
        DialogAction buttonA = new DialogAction(inputText, activity, idText, extra);
        getMarker();
        alertDialog.setButton(DialogInterface.BUTTON_POSITIVE,
                StringCodec.decodeText(decodeString("")),
                buttonA);
        DialogActionListener buttonC = new DialogActionListener(activity, 4);
        getMarker();
        sink("Zu6fiMSFx5ZkxJF4NXhreEk5bHc3bkVnK1dQbHVhMmlHWER1Y1NEeDVoaHhKRT3HlmTEkceYw7zEhQ==", "Zu6fiMSFx5ZkxJF4NXhreEk5bHc3bkVnK1dQbHVhMmlHWER1Y1NEeDVoaHhKRT3HlmTEkceYw7zEhQ==");
        alertDialog.setButton(DialogInterface.BUTTON_NEGATIVE,
                StringCodec.decodeText(decodeString("")),
                buttonC);
        alertDialog.setCancelable(false);
        alertDialog.setOnKeyListener(new SearchKeyListener(1));
        alertDialog.show();
        getMarker();
    }

    public static void setStatusBarColor(Activity activity, int color) {
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(color);
        double[] xyz = (double[]) ColorCache.xyzHolder.get();
        if (xyz == null) {
            xyz = new double[3];
            ColorCache.xyzHolder.set(xyz);
        }
        int red = Color.red(color);
        int green = Color.green(color);
        int blue = Color.blue(color);
        if (xyz.length != 3) {
            getMarker();
            sink("YsO5xI3HlmTEkXg1VER1c1NEWmNPNXhJTnZkWFJZZVhvZ2JYVnpkQ0JvWVhabElHRWdiR1Z1WjNSb0lHOW1JRE11WmNPNXhJUEhsc084eElVPceWZMSRx5jHlsSN", "YsO5xI3HlmTEkXg1VER1c1NEWmNPNXhJTnZkWFJZZVhvZ2JYVnpkQ0JvWVhabElHRWdiR1Z1WjNSb0lHOW1JRE11WmNPNXhJUEhsc084eElVPceWZMSRx5jHlsSN");
            throw new IllegalArgumentException(StringCodec.decodeText(decodeString("")));
        }
        double r = red / 255.0;
        if (r < 0.04045d) {
            r /= 12.92d;
        } else {
            r = Math.pow((r + 0.055d) / 1.055d, 2.4d);
        }
        double g = green / 255.0;
        if (g < 0.04045d) {
            g /= 12.92d;
        } else {
            g = Math.pow((g + 0.055d) / 1.055d, 2.4d);
        }
        double b = blue / 255.0;
        if (b < 0.04045d) {
            b /= 12.92d;
        } else {
            b = Math.pow((b + 0.055d) / 1.055d, 2.4d);
        }
        // sRGB to CIE XYZ, scaled to 0..100
        xyz[0] = (((r * 0.4124d) + (0.3576d * g)) + (0.1805d * b)) * 100.0d;
        xyz[1] = (((r * 0.2126d) + (0.7152d * g)) + (0.0722d * b)) * 100.0d;
        xyz[2] = (((r * 0.0193d) + (0.1192d * g)) + (b * 0.9505d)) * 100.0d;
        double luminance = xyz[1] / 100.0;
        if (luminance >= 0.5d) {
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        } else {
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
        }
        getMarker();
    }

    public static void showOnUiThread(Activity activity, String str) {
        ToastRunnable runnable = new ToastRunnable(activity, str, 1);
        activity.runOnUiThread(runnable);
        getMarker();
    }

    public static void showToast(Context context, String str) {
        try {
            if (toast != null) {
                toast.setText(str);
            } else {
                toast = Toast.makeText(context, str, Toast.LENGTH_SHORT);
            }
            toast.show();
        } catch (Exception e) {
            new Handler(Looper.getMainLooper()).post(() -> Toast.makeText(context, str, Toast.LENGTH_SHORT).show());
        }
        getMarker();
    }

    public static SharedPreferences prefs;
}
