package com.netease.nimlib.sdk.auth;

import android.text.TextUtils;

/**
 * IM account and its token.
 */
public class LoginInfo {
    private final String account;
    private final String token;

    public LoginInfo(String account, String token) {
        this.account = account;
        this.token = token;
    }

    public String getAccount() {
        return account;
    }

    public String getToken() {
        return token;
    }

    /** Both account and token are non-empty. */
    public boolean valid() {
        // TextUtils.isEmpty treats null and "" alike, so a null account or token fails this check.
        return !TextUtils.isEmpty(account) && !TextUtils.isEmpty(token);
    }
}
