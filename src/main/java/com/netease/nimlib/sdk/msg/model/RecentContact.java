package com.netease.nimlib.sdk.msg.model;

import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

/**
 * A session with its latest message.
 */
public final class RecentContact {
    /**
     * The other account for P2P and the team id for Team; sessionType tells which.
     */
    private final String contactId;
    private final SessionTypeEnum sessionType;
    /**
     * Only the uuid is kept; find the message itself through MsgService.queryLocalMessages.
     */
    private final String recentMessageId;
    private final long time;

    public RecentContact(String contactId, SessionTypeEnum sessionType, String recentMessageId, long time) {
        this.contactId = contactId;
        this.sessionType = sessionType;
        this.recentMessageId = recentMessageId;
        this.time = time;
    }

    /** The other side's account, or the team id. */
    public String getContactId() {
        return contactId;
    }

    public SessionTypeEnum getSessionType() {
        return sessionType;
    }

    /** uuid of the latest message. */
    public String getRecentMessageId() {
        return recentMessageId;
    }

    public long getTime() {
        return time;
    }
}
