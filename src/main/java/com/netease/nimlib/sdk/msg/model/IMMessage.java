package com.netease.nimlib.sdk.msg.model;

import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

/**
 * A chat message.
 */
public interface IMMessage {
    /** Client-side id, unique per message; like counts are keyed by it. */
    String getUuid();

    String getSessionId();

    SessionTypeEnum getSessionType();

    /**
     * Decides what else is set: a tip has no sender, and a text has one.
     */
    MsgTypeEnum getMsgType();

    /** Sender account; null for tips. */
    String getFromAccount();

    /** Text of a text message or of a tip. */
    String getContent();

    /** Creation time in milliseconds. */
    long getTime();
}
