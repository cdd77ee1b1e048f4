package com.netease.nimlib.service;

import android.os.Handler;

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
    /** onFailed code of a login while no link to the IM server exists. */
    public static final int CODE_LINK_UNAVAILABLE = 415;

    private final Handler main;
    private final List<Observer<StatusCode>> statusObservers = new CopyOnWriteArrayList<>();
    // No sync runs without a link, so these are not called yet.
    private final List<Observer<LoginSyncStatus>> syncObservers = new CopyOnWriteArrayList<>();
    private volatile StatusCode status = StatusCode.UNLOGIN;
    private volatile LoginInfo loginInfo;

    public AuthServiceImpl(Handler main) {
        this.main = main;
    }

    /**
     * There is no link to the IM server yet, so every login fails with CODE_LINK_UNAVAILABLE and
     * the status stays as it is. The login info is kept, as the link keeps it for reconnects;
     * local messages are created as its account.
     */
    @Override
    public AbortableFuture<LoginInfo> login(LoginInfo info) {
        loginInfo = info;
        return new FailedFuture<>(main, CODE_LINK_UNAVAILABLE);
    }

    @Override
    public void logout() {
        loginInfo = null;
        setStatus(StatusCode.UNLOGIN);
    }

    @Override
    public void observeOnlineStatus(Observer<StatusCode> observer, boolean register) {
        Observers.register(statusObservers, observer, register);
    }

    @Override
    public void observeLoginSyncDataStatus(Observer<LoginSyncStatus> observer, boolean register) {
        Observers.register(syncObservers, observer, register);
    }

    public StatusCode getStatus() {
        return status;
    }

    /** Stores the status and tells every status observer. */
    private void setStatus(StatusCode code) {
        status = code;
        Observers.deliver(main, statusObservers, code);
    }

    /** Account of the last login, or null after logout. */
    public String getAccount() {
        LoginInfo info = loginInfo;
        return info == null ? null : info.getAccount();
    }
}
