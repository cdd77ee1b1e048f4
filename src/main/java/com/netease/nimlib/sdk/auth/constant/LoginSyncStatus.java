package com.netease.nimlib.sdk.auth.constant;

/**
 * Progress of the data sync that follows a login.
 */
public enum LoginSyncStatus {
    /**
     * Before any sync has started; observers are told only BEGIN_SYNC and SYNC_COMPLETED.
     */
    NO_BEGIN,
    BEGIN_SYNC,
    SYNC_COMPLETED
}
