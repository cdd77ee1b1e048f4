/*
 * Int constants for the kinds of network change, grouped in classes that cannot be instantiated.
 */
package com.netease.nimlib.net.network;

/**
 * Network changes NetworkMonitor reports.
 */
final class NetworkEvent {
    private NetworkEvent() {
    }

    static final class Type {
        static final int CONNECTED = 1;
        static final int CHANGED = 2;
        static final int DISCONNECTED = 3;

        private Type() {
        }
    }
}
