package com.netease.nimlib.sdk;

/**
 * A pending SDK request.
 */
public interface AbortableFuture<T> {
    /** The callback gets the result on the main thread, even when it is already known. */
    void setCallback(RequestCallback<T> callback);

    /** After this the callback is not called; returns false when the result was already delivered. */
    boolean abort();
}
