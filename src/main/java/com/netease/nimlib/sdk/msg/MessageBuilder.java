package com.netease.nimlib.sdk.msg;

import com.netease.nimlib.NimCache;
import com.netease.nimlib.message.IMMessageImpl;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.Map;

/**
 * Creates messages; they are stored or sent through MsgService.
 */
public final class MessageBuilder {
    private MessageBuilder() {
    }

    /**
     * A tip: a notice line with no sender, whose text is the "content" entry of content.
     */
    public static IMMessage createTipMessage(String sessionId, SessionTypeEnum sessionType, Map<String, Object> content) {
        // String.valueOf turns a missing "content" entry into the text "null". The content map
        // itself must not be null.
        return new IMMessageImpl(sessionId, sessionType, MsgTypeEnum.tip, null, String.valueOf(content.get("content")));
    }

    /**
     * A text message from the logged-in account (null if none).
     */
    public static IMMessage createTextMessage(String sessionId, SessionTypeEnum sessionType, String text) {
        // The sender is whoever is logged in when the message is built, not when it is sent.
        return new IMMessageImpl(sessionId, sessionType, MsgTypeEnum.text, NimCache.getAccount(), text);
    }
}
