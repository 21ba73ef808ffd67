// Stand-in for Tencent X5's TbsLog (com.tencent.smtt.utils): the engine's log, written to the Android log.
package com.tencent.smtt.utils;

import android.util.Log;

public class TbsLog {

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }
}
