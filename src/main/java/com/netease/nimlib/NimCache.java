package com.netease.nimlib;

import com.netease.nimlib.sdk.auth.LoginInfo;

/**
 * The account this client is logged in (or logging in) as; null after logout.
 */
public final class NimCache {
    private NimCache() {
    }

    public static String getAccount() {
        LoginInfo info = SdkCache.getLoginInfo();
        // Null with no login info yet, or after logout cleared it.
        return info == null ? null : info.getAccount();
    }
}
