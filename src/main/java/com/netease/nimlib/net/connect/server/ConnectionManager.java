package com.netease.nimlib.net.connect.server;

/**
 * The server address the link uses: parsed from "host:port" once and kept until a connection
 * fails before it was ready, which releases it.
 */
public final class ConnectionManager {
    private static final ConnectionManager instance = new ConnectionManager();
    private String link;
    private ConnectionAddress address;

    private ConnectionManager() {
    }

    public static ConnectionManager getInstance() {
        return instance;
    }

    public synchronized ConnectionAddress address(String link) {
        // Parses again only when nothing is kept or the link text differs from the kept one.
        if (address == null || !link.equals(this.link)) {
            // The last colon splits host from port: "a:b:8080" gives host "a:b" and port 8080.
            int colon = link.lastIndexOf(':');
            address = new ConnectionAddress(link.substring(0, colon), Integer.parseInt(link.substring(colon + 1)));
            this.link = link;
        }
        return address;
    }

    /**
     * The next address call parses its link again, even for the same text.
     */
    public synchronized void release() {
        address = null;
    }
}
