/*
 * Mutable holder for a like on a message, carrying the liking account, the message id and the
 * session id as plain strings.
 */
package com.netease.nim.uikit.cache;

/**
 * 点赞事件
 */

public class MyLikeEvent{
   private String fromAccount;
   private String msgId;
   private String sessionId;

    /**
     * Stores the three values as given, with no null or empty checks, and each setter can later
     * replace any of them.
     */
    public MyLikeEvent(String fromAccount, String msgId, String sessionId) {
        this.fromAccount = fromAccount;
        this.msgId = msgId;
        this.sessionId = sessionId;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public String getFromAccount() {
        return fromAccount;
    }

    public void setFromAccount(String fromAccount) {
        this.fromAccount = fromAccount;
    }

    public String getMsgId() {
        return msgId;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }
}
