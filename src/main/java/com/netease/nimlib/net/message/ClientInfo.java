package com.netease.nimlib.net.message;

/**
 * Facts of this client that notices are tuned to.
 */
public final class ClientInfo {
    /** Platform of this client: 1 for Android (2 is a desktop client). */
    public static int platform = 1;

    /**
     * Only static state; not instantiated.
     */
    private ClientInfo() {
    }
}
