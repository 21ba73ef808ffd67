package app.loader;

import sync.GlobalLock;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.os.Handler;
import android.util.Base64;
import android.util.Log;
import android.view.WindowManager;

import com.tencent.smtt.sdk.QbSdk;
import com.umeng.commonsdk.UMConfigure;

import http.HttpClientBuilder;

import java.io.File;
import java.lang.reflect.Field;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;

import model.WatermarkViewModel;

import config.ConfigStore;

import service.ServiceState;

import app.settings.GlobalSettings;

import app.web2.AppUtils;
import app.web2.DisplayInfo;
import util.PinActivity;
import app.web2.RequestInterceptor;
import app.web2.StorageMap;
import app.web2.X5InitCallback;

public class AppLoader extends Application {

    public static Handler mainHandler;
    public static AppLoader instance;
    public static boolean started;
    public static int mainThreadId;
    public static boolean enabled = true;
    public static boolean isReady;

    public AppLoader() {
        container();
    }

    /**
     * 返回固定的标记字符串，调用本身没有作用
     */
    public static String container() {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("zzr7svflrqln");
        return stringBuilder.toString();
    }

    /**
     * 解码 Base64 字符串，取标记之后的部分并还原转义字符；失败时原样返回
     */
    public static String decodeString(String key) {
        String decodeString;
        try {
            decodeString = new String(Base64.decode(key, Base64.DEFAULT));
            container();
            decodeString = decodeString.split("\u01d6a\u0109")[1];
        } catch (Exception ex) {
            container();
            return key;
        }
        container();
        container();
        decodeString = decodeString.replace("\\'", "'");
        container();
        discard("\\n", "\\n");
        container();
        decodeString = decodeString.replace("\\n", "\n");
        container();
        container();
        discard("", "");
        decodeString = decodeString.replace("\\r", "");
        container();
        return decodeString;
    }

    /**
     * 空方法，不做任何处理
     */
    public static void discard(String Str1, String Str2) {

    }

    @Override
    public final void attachBaseContext(Context base) {
        super.attachBaseContext(base);

        HashSet keySet = ConfigStore.keySet;
        container();
        String logs = StringCodec.decodeText(decodeString(""));
        container();
        String tag = StringCodec.decodeText(decodeString(""));
        Log.i(tag, logs);

        if (ConfigStore.initialized) {
            container();
            logs = StringCodec.decodeText(decodeString(""));
            Log.i(tag, logs);
        } else {
            try {
                ApplicationInfo applicationInfo = null;
                try {
                    applicationInfo = getApplicationInfo();
                } catch (RuntimeException e) {
                    container();
                    logs = StringCodec.decodeText(decodeString(""));
                    Log.w(tag, logs, e);
                }

                if (applicationInfo == null) {
                    container();
                    discard("w7lkxJHHlmHEiXhhdGt4Sk5sdzduRWcwNXZJRUZ3Y0d4cFkyRjBhVzl1U1c1bWJ5QmhkbUZwYkdGaWJHVXNJR2t1WlM0Z2NuVnVibWx1WnlCdmJpQmhJSFJsYzNRZ1EyOXVkR1Y0ZERvZ1RYVnNkR2xFWlhnZ2MzVndjRzl5ZENCc2FXSnlZWEo1SUdseklHUnBjMkZpYkdWa0xtWER1Y1NEWVdIRWt3PT3HlmHEicWrZMST",
                            "w7lkxJHHlmHEiXhhdGt4Sk5sdzduRWcwNXZJRUZ3Y0d4cFkyRjBhVzl1U1c1bWJ5QmhkbUZwYkdGaWJHVXNJR2t1WlM0Z2NuVnVibWx1WnlCdmJpQmhJSFJsYzNRZ1EyOXVkR1Y0ZERvZ1RYVnNkR2xFWlhnZ2MzVndjRzl5ZENCc2FXSnlZWEo1SUdseklHUnBjMkZpYkdWa0xtWER1Y1NEWVdIRWt3PT3HlmHEicWrZMST");
                    String str = decodeString("");
                    logs = StringCodec.decodeText(str);
                    Log.i(tag, logs);
                    // 没有应用信息时跳过安装，也不输出完成日志
                    container();
                    return;
                } else {
                    String apkPath = applicationInfo.sourceDir;
                    File home = new File(apkPath);
                    String dataDir = applicationInfo.dataDir;
                    File data = new File(dataDir);
                    ConfigStore.init(this, home, data);
                }
            } catch (Exception ex) {
                container();
                logs = StringCodec.decodeText(decodeString(""));
                Log.e(tag, logs, ex);
                container();
                discard("xavHmMSDx5ZhxIlZc2VheElWbHc3bkVnMDExYkhScFJHVjRJR2x1YzNSaGJHeGhkR2x2YmlCbVlXbHNaV1FnS0dYRHVjU0R3N3BoeElVPceWYcSJYseYxIU=",
                        "xavHmMSDx5ZhxIlZc2VheElWbHc3bkVnMDExYkhScFJHVjRJR2x1YzNSaGJHeGhkR2x2YmlCbVlXbHNaV1FnS0dYRHVjU0R3N3BoeElVPceWYcSJYseYxIU=");
                logs = StringCodec.decodeText(decodeString(""));
                StringBuilder sb = new StringBuilder(logs);
                sb.append(ex.getMessage());
                container();
                sb.append(").");
                throw new RuntimeException(sb.toString());
            }
            container();
            logs = StringCodec.decodeText(decodeString(""));
            Log.i(tag, logs);
        }

        container();
    }


    @Override
    public final void onCreate() {
        super.onCreate();

        String key = "";
        container();
        discard("7p+Iw7nEhceWYcSJdHJ1ZceWYcSJ7p+IxavEhw==", "7p+Iw7nEhceWYcSJdHJ1ZceWYcSJ7p+IxavEhw==");
        key = decodeString("");
        GlobalSettings.debugMode = Boolean.parseBoolean(key);

        container();
        discard("ZseaxIfHlmHEiXRydWXHlmHEicO6x5zEiQ==", "ZseaxIfHlmHEiXRydWXHlmHEicO6x5zEiQ==");
        key = decodeString("");
        GlobalSettings.testMode = Boolean.parseBoolean(key);

        container();
        discard("x5IjzBkRegEKwJVdsUMHaoPWswL9CgHP", "x5IjzBkRegEKwJVdsUMHaoPWswL9CgHP");
        key = decodeString("");
        GlobalSettings.enableLog = Boolean.parseBoolean(key);

        container();
        discard("7p+Ix5jEi8eWYcSJWXNPNnhJZGx3N25FZzFSeWRXVmx3N25FZzhPOFljU0jHlmHEiceUx5bEjQ==",
                "7p+Ix5jEi8eWYcSJWXNPNnhJZGx3N25FZzFSeWRXVmx3N25FZzhPOFljU0jHlmHEiceUx5bEjQ==");
        key = decodeString("");
        key = StringCodec.decodeText(key);
        GlobalSettings.useProxy = Boolean.parseBoolean(key);

        container();
        key = decodeString("");
        GlobalSettings.showSplash = Boolean.parseBoolean(key);

        container();
        discard("x5phxI/HlmHEiVptWEVpV1hEdWNTRGFIUjBjSE02THk5NGRHTm9ZWFF1WTJ4MVlpOW9OUzhqTDJYRHVjU0Q3cCtJeDViRWlRPT3HlmHEiWHDucSR",
                "x5phxI/HlmHEiVptWEVpV1hEdWNTRGFIUjBjSE02THk5NGRHTm9ZWFF1WTJ4MVlpOW9OUzhqTDJYRHVjU0Q3cCtJeDViRWlRPT3HlmHEiWHDucSR");
        key = decodeString("");
        key= StringCodec.decodeText(key);
        GlobalSettings.splashUrl = key;

        container();
        key = "";
        GlobalSettings.splashTitle = key;

        container();
        key = decodeString("");
        GlobalSettings.autoStart = Boolean.parseBoolean(key);

        container();
        key = decodeString("");
        GlobalSettings.useX5 = Boolean.parseBoolean(key);

        container();
        discard("ZMeUxIHHlmHEiWZhbHNlx5ZhxInDuseYxIM=", "ZMeUxIHHlmHEiWZhbHNlx5ZhxInDuseYxIM=");
        key = decodeString("");
        GlobalSettings.enableUpdate = Boolean.parseBoolean(key);

        container();
        discard("x5rHmMSDx5ZhxIl0cnVlx5ZhxInDvMO8xIU=", "x5rHmMSDx5ZhxIl0cnVlx5ZhxInDvMO8xIU=");
        key = decodeString("");
        GlobalSettings.enableAd = Boolean.parseBoolean(key);

        container();
        key = decodeString("");
        GlobalSettings.enableShare = Boolean.parseBoolean(key);

        container();
        key = decodeString("");
        GlobalSettings.enableLogin = Boolean.parseBoolean(key);

        container();
        discard("", "");
        key = "";
        GlobalSettings.appKey = key;

        container();
        discard("Y8eaxInHlmHEiWZhbHNlx5ZhxInHmMO5xIs=", "Y8eaxInHlmHEiWZhbHNlx5ZhxInHmMO5xIs=");
        key = decodeString("");
        GlobalSettings.enablePush = Boolean.parseBoolean(key);

        container();
        key = "";
        GlobalSettings.channelId = key;

        container();
        key = decodeString("");
        GlobalSettings.serverUrl = StringCodec.decodeText(key);

        container();
        key = decodeString("");
        GlobalSettings.enableCrash = Boolean.parseBoolean(key);

        container();
        key = decodeString("");
        GlobalSettings.apiUrl = StringCodec.decodeText(key);

        container();
        key = decodeString("");
        GlobalSettings.enableStat = Boolean.parseBoolean(key);

        container();
        key = "";
        GlobalSettings.userAgent = key;

        container();
        discard("", "");
        key = "";
        GlobalSettings.cookie = key;

        container();
        discard("w7lkxJPHlmHEiXg1VEhtc1NQWmNPNXhJTjBjblZsTEdaaGJITmxMR1poYkhObExHWmhiSE5sWmNPNXhJTmx3N25Fanc9PceWYcSJZsO8xJU=",
                "w7lkxJPHlmHEiXg1VEhtc1NQWmNPNXhJTjBjblZsTEdaaGJITmxMR1poYkhObExHWmhiSE5sWmNPNXhJTmx3N25Fanc9PceWYcSJZsO8xJU=");
        key = decodeString("");
        GlobalSettings.downloadUrl = StringCodec.decodeText(key);

        container();
        discard("ZmHEgceWYcSJWmNlY3hKRmx3N25FZ3lOR1JrWkdSa1psdzduRWcySmx4SkU9x5ZhxInDvMeaxIM=",
                "ZmHEgceWYcSJWmNlY3hKRmx3N25FZ3lOR1JrWkdSa1psdzduRWcySmx4SkU9x5ZhxInDvMeaxIM=");
        key = decodeString("");
        GlobalSettings.logUrl = StringCodec.decodeText(key);

        container();
        key = decodeString("");
        GlobalSettings.enableDownload = Boolean.parseBoolean(key);

        container();
        discard("w7gwrJTVjoRHtGJofSMZyaSFwjanG0FO", "w7gwrJTVjoRHtGJofSMZyaSFwjanG0FO");
        key = decodeString("");
        GlobalSettings.hostName = key;

        container();
        key = decodeString("");
        GlobalSettings.enableCache = Boolean.parseBoolean(key);

        container();
        discard("w7xhxInHlmHEiWZhbHNlx5ZhxInDumXEiw==", "w7xhxInHlmHEiWZhbHNlx5ZhxInDumXEiw==");
        key = decodeString("");
        GlobalSettings.enableHttps = Boolean.parseBoolean(key);

        container();
        discard("ZWTEi8eWYcSJdHJ1ZceWYcSJw7llxI0=", "ZWTEi8eWYcSJdHJ1ZceWYcSJw7llxI0=");
        key = decodeString("");
        GlobalSettings.enableDebugLog = Boolean.parseBoolean(key);

        container();
        key = decodeString("");
        GlobalSettings.enableFast = Boolean.parseBoolean(key);

        container();
        key = decodeString("");
        GlobalSettings.enableSafe = Boolean.parseBoolean(key);

        container();
        key = "";
        GlobalSettings.label = key;

        container();
        discard("", "");
        key = "";
        GlobalSettings.token = key;

        container();
        discard("Y8eaxJHHlmHEiWZhbHNlx5ZhxInHlMeYxJM=", "Y8eaxJHHlmHEiWZhbHNlx5ZhxInHlMeYxJM=");
        key = decodeString("");
        GlobalSettings.enableWeb = Boolean.parseBoolean(key);

        container();
        key = decodeString("");
        GlobalSettings.enableSecure = Boolean.parseBoolean(key);


        Context context = getApplicationContext();
        if (context == null) {
            container();
            String error = decodeString("");
            error = StringCodec.decodeText(error);
            throw new IllegalArgumentException(error);
        }
        GlobalSettings.appContext = context.getApplicationContext();

        key = GlobalSettings.appKey;
        container();
        if (!key.equals("")) {
            UMConfigure.preInit(this, GlobalSettings.appKey, getString(R.string.umeng_channel));
        }

        instance = this;

        mainThreadId=android.os.Process.myTid();
        mainHandler=new Handler();

        float density = getResources().getDisplayMetrics().density;

        container();
        String server = decodeString("");
        server = StringCodec.decodeText(server);
        key = server;

        DisplayInfo.screenWidth=((WindowManager)getSystemService(key)).getDefaultDisplay().getWidth();
        ((WindowManager)getSystemService(key)).getDefaultDisplay().getHeight();

        try {
            String className ="";
            container();
            className = decodeString("");
            className = StringCodec.decodeText(className);
            Class<?> clazz = Class.forName(className);
            Object obj =clazz.newInstance();
            String fieldForName  = "";
            container();
            fieldForName = decodeString("");
            fieldForName = StringCodec.decodeText(fieldForName);
            Field field =clazz.getField(fieldForName);
            Object code =field.get(obj);
            int i=Integer.parseInt(code.toString());
            getResources().getDimensionPixelSize(i);
        }  catch  (ClassNotFoundException e)  {
            e.printStackTrace();
        }  catch  (IllegalAccessException e)  {
            e.printStackTrace();
        }  catch  (InstantiationException e)  {
            e.printStackTrace();
        }
        catch  (NumberFormatException e)  {
            e.printStackTrace();
        }  catch  (IllegalArgumentException e)  {
            e.printStackTrace();
        }  catch  (SecurityException e)  {
            e.printStackTrace();
        }  catch  (NoSuchFieldException e)  {
            e.printStackTrace();
        }

        // 将已保存的偏好设置载入内存
        Hashtable storage = StorageMap.entries;
        String sPreferenceName = "";
        container();
        sPreferenceName = decodeString("");
        sPreferenceName = StringCodec.decodeText(sPreferenceName);
        key = sPreferenceName;

        SharedPreferences spf = getSharedPreferences(key , Context.MODE_PRIVATE);
        Map<String, ?> maps = spf.getAll();
        String tag = "";
        Object value = "";
        for(Map.Entry<String ,?> entry : maps.entrySet()){
            tag = entry.getKey();
            value = entry.getValue();
            StorageMap.entries.put(tag, value);
        }


        // x5内核初始化
        QbSdk.initX5Environment(this,new X5InitCallback());

        // 请求构建类
        HttpClientBuilder builder = new HttpClientBuilder();
        // 设置超时
        TimeUnit unit = TimeUnit.SECONDS;
        builder.connectTimeout = HttpClientBuilder.durationMillis(300L, unit);
        builder.readTimeout = HttpClientBuilder.durationMillis(300L, unit);
        builder.writeTimeout = HttpClientBuilder.durationMillis(30L, unit);
        // 设置拦截
        builder.interceptor = new RequestInterceptor();


        try {
            container();
            discard("SSL", "SSL");
            SSLContext sslContext = SSLContext.getInstance("SSL");
            sslContext.init(null, (TrustManager[]) null, new SecureRandom());
            SSLSocketFactory sslSocketFactory=sslContext.getSocketFactory();

            builder.setSocketFactory(sslSocketFactory);
        }
        catch  (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        catch (KeyManagementException e) {
            e.printStackTrace();
        }
        catch (Exception e) {
            e.printStackTrace();
        }

        GlobalSettings.appContext = getApplicationContext();

        WatermarkViewModel wmc = new WatermarkViewModel(6, false);

        ServiceState serviceState = GlobalLock.state;
        synchronized (serviceState) {
            serviceState.callback = new WatermarkViewModel(7, wmc);
            serviceState.cachedFirst = null;
            serviceState.cachedSecond = null;
            serviceState.cachedThird = null;
            serviceState.cachedFourth = null;
        }

        PinActivity pwa = new PinActivity(0, false);
        pwa.view1 = builder;

        wmc.view1 = pwa;
        container();


    }

}
