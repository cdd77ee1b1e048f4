/*
 * The connect target as one "host:port" string, fixed at construction.
 */
package com.netease.nimlib.link.client.connect;

/**
 * A connect to "host:port".
 */
public final class ConnectAction {
    public final String address;

    public ConnectAction(String address) {
        this.address = address;
    }
}
