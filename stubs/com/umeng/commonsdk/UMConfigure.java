// Stand-in for Umeng's UMConfigure (com.umeng.commonsdk): analytics set-up; this stand-in sends nothing.
package com.umeng.commonsdk;

import android.content.Context;

public class UMConfigure {

    public static void preInit(Context context, String appKey, String channel) {
    }
}
