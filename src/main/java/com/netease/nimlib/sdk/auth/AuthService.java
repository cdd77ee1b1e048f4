package com.netease.nimlib.sdk.auth;

import com.netease.nimlib.sdk.AbortableFuture;

/**
 * Login and logout of the IM account.
 */
public interface AuthService {
    /**
     * The result arrives through the returned future's callback, which can also be aborted.
     */
    AbortableFuture<LoginInfo> login(LoginInfo info);

    /** Sets the status to UNLOGIN and tells the status observers. */
    void logout();
}
