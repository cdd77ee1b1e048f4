package com.netease.nimlib.sdk.msg;

import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.List;

/**
 * The local message store.
 */
public interface MsgService {
    /** Appends the message to its session; notify tells the MsgServiceObserve receivers. */
    void saveMessageToLocal(IMMessage message, boolean notify);

    /** Saves the team message with notify and sends it over the link (dropped while offline). */
    void sendMessage(IMMessage message);

    /** A copy of the session's messages, oldest first; empty for an unknown session. */
    List<IMMessage> queryLocalMessages(String sessionId);
}
