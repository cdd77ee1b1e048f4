package com.netease.nimlib.rtc.options;

import android.util.Log;

/**
 * Engine options about logging, with their values (android.util.Log levels).
 */
public enum LogType {
    /** Level of the engine's own log lines. */
    TYPE_LOG(Log.INFO);

    final int value;

    /**
     * value is an android.util.Log level; Log.INFO is 4.
     */
    LogType(int value) {
        this.value = value;
    }
}
