/*
 * Writes debug, info and error logs under the single tag mtalk.
 */
package com.solrario.mtalk.util;

import android.util.Log;

/**
 * App log under one tag.
 */
public class LogUtil {
    private static final String TAG = "mtalk";

    public static void d(String msg) {
        // String.valueOf turns a null message into the text "null".
        Log.d(TAG, String.valueOf(msg));
    }

    public static void i(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }
}
