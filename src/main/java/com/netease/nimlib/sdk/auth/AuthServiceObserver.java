package com.netease.nimlib.sdk.auth;

import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.auth.constant.LoginSyncStatus;

/**
 * Registers (register true) or removes (false) observers of the login state.
 */
public interface AuthServiceObserver {
    /**
     * Statuses are StatusCode values; shouldReLogin tells which of them mean the link was lost.
     */
    void observeOnlineStatus(Observer<StatusCode> observer, boolean register);

    /** Data sync after a login: BEGIN_SYNC, then SYNC_COMPLETED. */
    void observeLoginSyncDataStatus(Observer<LoginSyncStatus> observer, boolean register);
}
