package com.netease.nimlib.service;

import android.os.Handler;

import com.netease.nimlib.sdk.AbortableFuture;
import com.netease.nimlib.sdk.RequestCallback;

/**
 * A request that failed before it started: the callback gets onFailed(code), posted to the main
 * thread.
 */
final class FailedFuture<T> implements AbortableFuture<T> {
    private final Handler main;
    private final int code;
    private boolean aborted;
    private boolean delivered;

    FailedFuture(Handler main, int code) {
        this.main = main;
        this.code = code;
    }

    @Override
    public void setCallback(final RequestCallback<T> callback) {
        main.post(() -> {
            synchronized (FailedFuture.this) {
                if (aborted) {
                    return;
                }
                delivered = true;
            }
            callback.onFailed(code);
        });
    }

    @Override
    public synchronized boolean abort() {
        aborted = true;
        return !delivered;
    }
}
