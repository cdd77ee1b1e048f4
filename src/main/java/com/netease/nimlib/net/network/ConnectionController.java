package com.netease.nimlib.net.network;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * What network changes and the reconnect timer act on: a link that can be dropped and logged in
 * again.
 */
public abstract class ConnectionController {
    /** The link network losses drop. */
    public Link connection;

    /** Ticks of the reconnect timer since it was started. */
    public final AtomicInteger reconnectCount = new AtomicInteger();

    /** Logs in again now. */
    public abstract void login();

    /** Logs in again for the timer; false when reconnecting has stopped. */
    public abstract boolean relogin();

    /**
     * A network loss needs only one thing from the link: that it can be dropped.
     */
    public interface Link {
        void disconnect();
    }
}
