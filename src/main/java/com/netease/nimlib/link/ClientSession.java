package com.netease.nimlib.link;

import java.util.UUID;

/**
 * Id of this run of the client, sent at login and room enter.
 */
final class ClientSession {
    /**
     * Made once per process, so every login and enter in this run sends the same id.
     */
    private static final String ID = UUID.randomUUID().toString();

    private ClientSession() {
    }

    static String getId() {
        return ID;
    }
}
