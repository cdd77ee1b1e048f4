package com.netease.nimlib.sdk.msg;

import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.List;

/**
 * The local message store.
 */
public interface MsgService {
    /** Appends the message to its session; notify tells the MsgServiceObserve receivers. */
    void saveMessageToLocal(IMMessage message, boolean notify);

    /** A copy of the session's messages, oldest first; empty for an unknown session. */
    List<IMMessage> queryLocalMessages(String sessionId);
}
