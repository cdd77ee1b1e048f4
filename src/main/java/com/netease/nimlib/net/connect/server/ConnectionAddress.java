/*
 * Immutable host and port pair, built only inside this package, as ConnectionManager does.
 */
package com.netease.nimlib.net.connect.server;

/**
 * A server's host and port.
 */
public final class ConnectionAddress {
    public final String host;
    public final int port;

    ConnectionAddress(String host, int port) {
        this.host = host;
        this.port = port;
    }
}
