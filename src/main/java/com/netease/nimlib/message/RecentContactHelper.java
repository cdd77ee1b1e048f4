package com.netease.nimlib.message;

import com.netease.nimlib.sdk.msg.model.RecentContact;

/**
 * Recent contacts from messages.
 */
public final class RecentContactHelper {
    private RecentContactHelper() {
    }

    /** The message's session, with the message as its latest. */
    public static RecentContact fromMessage(IMMessageImpl message) {
        // The message's uuid and time stand for the session's latest message.
        return new RecentContact(message.getSessionId(), message.getSessionType(), message.getUuid(), message.getTime());
    }
}
