package com.netease.nimlib.sdk.msg.model;

/**
 * A notice the server sends to a session's members: no message, only a content the app reads.
 */
public class CustomNotification {
    /**
     * Never parsed here; the app decides its format.
     */
    private final String content;

    public CustomNotification(String content) {
        this.content = content;
    }

    /** The app's own text, as the server sent it. */
    public String getContent() {
        return content;
    }
}
