package com.netease.nimlib.service;

import android.os.Handler;

import com.netease.nimlib.link.NimCore;
import com.netease.nimlib.sdk.AbortableFuture;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.AuthServiceObserver;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.auth.constant.LoginSyncStatus;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Login state of the account and its observers.
 */
public final class AuthServiceImpl implements AuthService, AuthServiceObserver {
    private final Handler main;
    private final List<Observer<StatusCode>> statusObservers = new CopyOnWriteArrayList<>();
    // No sync runs without a link, so these are not called yet.
    private final List<Observer<LoginSyncStatus>> syncObservers = new CopyOnWriteArrayList<>();
    /**
     * Written on the caller's thread and read when the link reports back; volatile makes the
     * latest value visible there.
     */
    private volatile LoginInfo loginInfo;
    private volatile RequestFuture<LoginInfo> pending;

    public AuthServiceImpl(Handler main) {
        this.main = main;
    }

    /**
     * Logs in over the link (NimCore's AuthManager); the callback gets the server's answer.
     */
    @Override
    public AbortableFuture<LoginInfo> login(LoginInfo info) {
        loginInfo = info;
        RequestFuture<LoginInfo> future = new RequestFuture<>(main);
        // Only the latest login is answered. A newer call replaces this future, and the older one
        // never completes.
        pending = future;
        NimCore.getInstance().authManager.login(info, true);
        return future;
    }

    /** Closes the link and forgets the login: the core starts afresh, with status UNLOGIN. */
    @Override
    public void logout() {
        loginInfo = null;
        NimCore core = NimCore.getInstance();
        // Restarting the core drops the link and what it held. UNLOGIN is reported only once the
        // fresh core is up.
        core.shutdown();
        core.startup(core.context);
        core.authManager.onStatusChanged(StatusCode.UNLOGIN);
    }

    @Override
    public void observeOnlineStatus(Observer<StatusCode> observer, boolean register) {
        Observers.register(statusObservers, observer, register);
    }

    @Override
    public void observeLoginSyncDataStatus(Observer<LoginSyncStatus> observer, boolean register) {
        Observers.register(syncObservers, observer, register);
    }

    /** Tells every status observer. */
    void notifyStatus(StatusCode code) {
        Observers.deliver(main, statusObservers, code);
    }

    /** Answers the pending login, if any. */
    void onLoginResult(int code) {
        // Read and cleared before completing, so a second result finds nothing to answer.
        RequestFuture<LoginInfo> future = pending;
        pending = null;
        if (future != null) {
            // Passes the LoginInfo as it is now, even on failure; RequestFuture hands it on only
            // for 200.
            future.complete(code, loginInfo);
        }
    }
}
