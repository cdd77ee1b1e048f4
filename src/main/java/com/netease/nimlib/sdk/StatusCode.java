package com.netease.nimlib.sdk;

/**
 * Online status of the IM account.
 */
public enum StatusCode {
    /**
     * Fixed per constant: only UNLOGIN and NET_BROKEN ask for a new login.
     */
    UNLOGIN(true),
    NET_BROKEN(true),
    CONNECTING(false),
    LOGINING(false),
    LOGINED(false);

    private final boolean reLogin;

    StatusCode(boolean reLogin) {
        this.reLogin = reLogin;
    }

    /**
     * True when the link should try to log in again from this status (the link was lost).
     */
    public boolean shouldReLogin() {
        return reLogin;
    }

    /**
     * True for statuses that stop auto-login until the next explicit login (such as a kick-out
     * or a ban). None of the statuses above is one.
     */
    public boolean wontAutoLogin() {
        // Constant false: every status here allows auto-login.
        return false;
    }
}
