package com.netease.nimlib.sdk;

/**
 * Result of an SDK request, delivered on the main thread.
 */
public interface RequestCallback<T> {
    void onSuccess(T result);

    /** The request reached no result; code tells why (e.g. 415: no link to the IM server). */
    void onFailed(int code);

    /**
     * Carries a throwable instead of a code.
     */
    void onException(Throwable exception);
}
