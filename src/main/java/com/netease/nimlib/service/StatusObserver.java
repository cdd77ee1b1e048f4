package com.netease.nimlib.service;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.auth.AuthService;

/**
 * Tells the app's auth service what the link did.
 */
public final class StatusObserver {
    private StatusObserver() {
    }

    /** To the online-status observers. */
    public static void notifyStatus(StatusCode code) {
        auth().notifyStatus(code);
    }

    /** To the callback of the pending login, if any: 200 is success. */
    public static void notifyLoginResult(int code) {
        auth().onLoginResult(code);
    }

    private static AuthServiceImpl auth() {
        // Assumes the registered AuthService is AuthServiceImpl; any other class fails this cast.
        return (AuthServiceImpl) NIMClient.getService(AuthService.class);
    }
}
