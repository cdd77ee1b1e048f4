package com.netease.nimlib.log;

/**
 * Log lines of the core (link packages); they go where Logger's go.
 */
public final class NimLog {
    private NimLog() {
    }

    public static void info(String tag, String msg) {
        Logger.info(tag, msg);
    }

    public static void debug(String tag, String msg) {
        Logger.debug(tag, msg);
    }

    /**
     * d and i are short forms of debug and info.
     */
    public static void d(String tag, String msg) {
        Logger.debug(tag, msg);
    }

    public static void i(String tag, String msg) {
        Logger.info(tag, msg);
    }
}
