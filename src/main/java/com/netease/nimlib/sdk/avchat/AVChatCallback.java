package com.netease.nimlib.sdk.avchat;

/**
 * Result of a call request of AVChatManager, delivered on the manager's thread.
 */
public interface AVChatCallback<T> {
    void onSuccess(T result);

    /** code: the server's, or -1 when there is no call session (-2: no engine). */
    void onFailed(int code);

    /**
     * Carries a throwable instead of a code; onFailed covers the -1 and -2 cases.
     */
    void onException(Throwable exception);
}
