/*
 * Debug log with the method name as a prefix; "load" and "done", for example, log "load: done".
 */
package com.norrirex.utils;

import android.util.Log;

public class LogUtils {

    public static void LOGD(String tag, String method, String message) {
        Log.d(tag, method + ": " + message);
    }
}
