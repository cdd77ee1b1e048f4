package com.netease.nimlib.log;

import android.util.Log;

/**
 * Log lines of the transport (net packages), tagged "NIM-" + tag.
 */
public final class Logger {
    private Logger() {
    }

    public static void info(String tag, String msg) {
        // The tag gets the prefix, e.g. "core" logs as "NIM-core".
        Log.i("NIM-" + tag, msg);
    }

    public static void debug(String tag, String msg) {
        Log.d("NIM-" + tag, msg);
    }

    public static void error(String tag, String msg) {
        Log.e("NIM-" + tag, msg);
    }
}
