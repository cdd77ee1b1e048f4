package com.netease.nimlib;

import com.netease.nimlib.sdk.StatusCode;

/**
 * The online status of the account, as the link last set it (NIMClient.getStatus reads it).
 */
public final class StatusCache {
    /**
     * UNLOGIN until the link sets a status; volatile so readers on any thread see the latest.
     */
    private static volatile StatusCode status = StatusCode.UNLOGIN;

    private StatusCache() {
    }

    public static StatusCode getStatus() {
        return status;
    }

    public static void setStatus(StatusCode code) {
        status = code;
    }
}
