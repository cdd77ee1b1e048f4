package com.netease.nimlib.message;

import com.netease.nimlib.NimCache;
import com.netease.nimlib.protocol.model.attr.PropertyMap;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

/**
 * Messages from their numbered fields: 0 session type (0 one to one), 1 to, 2 from, 7 time,
 * 8 type (7 call record), 10 attachment JSON, 11 uuid.
 */
public final class MessageHelper {
    private MessageHelper() {
    }

    /**
     * The session of a one-to-one message is the other side's account. save writes it to the
     * history; received marks it as received rather than sent.
     */
    public static IMMessageImpl createMessage(PropertyMap property, boolean save, boolean received) {
        IMMessageImpl message = new IMMessageImpl();
        message.uuid = property.get(11);
        // Field 7 must hold a number. A missing or non-numeric value throws NumberFormatException.
        message.time = Long.parseLong(property.get(7));
        message.fromAccount = property.get(2);
        // Any value but "0", null included, makes a team message.
        message.sessionType = "0".equals(property.get(0)) ? SessionTypeEnum.P2P : SessionTypeEnum.Team;
        // For a one-to-one message sent by this account, the session is the receiver (field 1).
        // Otherwise it is the sender, team messages included. A null sender in a one-to-one
        // message throws NullPointerException.
        message.sessionId = message.sessionType == SessionTypeEnum.P2P && message.fromAccount.equals(NimCache.getAccount())
                ? property.get(1) : message.fromAccount;
        // Only "7" is a call record. Every other type is text.
        message.msgType = "7".equals(property.get(8)) ? MsgTypeEnum.avchat : MsgTypeEnum.text;
        message.setAttachStr(property.get(10));
        message.direct = received ? 1 : 0;
        if (save) {
            MessageDbHelper.saveMessage(message);
        }
        return message;
    }

    /** Saves a message of this client's own, as sent. */
    public static void saveMessage(PropertyMap property) {
        createMessage(property, true, false);
    }
}
