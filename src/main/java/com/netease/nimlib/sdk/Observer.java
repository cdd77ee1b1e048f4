package com.netease.nimlib.sdk;

import java.io.Serializable;

/**
 * Receives SDK events on the main thread while it is registered.
 */
public interface Observer<T> extends Serializable {
    /**
     * One call per event; T is the event's type, such as StatusCode for online status.
     */
    void onEvent(T event);
}
