/*
 * Holds one request's outcome until a callback is set, in either order. complete and setCallback
 * each call deliver, which acts only when both are present and then clears the callback. The first
 * complete wins and later calls are ignored. abort can only stop a posted delivery that has not
 * run yet.
 */
package com.netease.nimlib.service;

import android.os.Handler;

import com.netease.nimlib.sdk.AbortableFuture;
import com.netease.nimlib.sdk.RequestCallback;

/**
 * A request whose result comes later: once both the result and the callback are there, the
 * callback gets it on the main thread, onSuccess for code 200, else onFailed(code).
 */
final class RequestFuture<T> implements AbortableFuture<T> {
    private final Handler main;
    private RequestCallback<T> callback;
    private boolean done;
    private boolean aborted;
    private boolean delivered;
    private int code;
    private T result;

    RequestFuture(Handler main) {
        this.main = main;
    }

    @Override
    public synchronized void setCallback(RequestCallback<T> callback) {
        this.callback = callback;
        deliver();
    }

    synchronized void complete(int code, T result) {
        if (!done) {
            done = true;
            this.code = code;
            this.result = result;
            deliver();
        }
    }

    private void deliver() {
        final RequestCallback<T> cb = callback;
        if (!done || cb == null) {
            return;
        }
        // Cleared before posting, so a repeat deliver does not post the same callback twice; a new
        // setCallback posts again with the stored result.
        callback = null;
        main.post(() -> {
            synchronized (RequestFuture.this) {
                if (aborted) {
                    return;
                }
                delivered = true;
            }
            if (code == 200) {
                cb.onSuccess(result);
            } else {
                cb.onFailed(code);
            }
        });
    }

    @Override
    public synchronized boolean abort() {
        aborted = true;
        // Returns true while the callback has not started: either nothing was posted yet, or the
        // posted run will now return early.
        return !delivered;
    }
}
