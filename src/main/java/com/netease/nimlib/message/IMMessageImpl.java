package com.netease.nimlib.message;

import com.netease.nimlib.avchat.AVChatRecord;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.UUID;

/**
 * A message of the history database (msghistory), with its attachment: kept as JSON text
 * (attachStr) until read, or as an object.
 */
public final class IMMessageImpl implements IMMessage {
    String uuid;
    long time;
    String sessionId;
    SessionTypeEnum sessionType;
    MsgTypeEnum msgType;
    String fromAccount;
    String content;
    /** 1: received, 0: sent. */
    int direct;
    private String attachStr;
    private MsgAttachment attachment;

    /**
     * For rows read back from storage. MessageDbHelper sets the fields directly.
     */
    IMMessageImpl() {
    }

    /** A new message: a new uuid, timed now. */
    public IMMessageImpl(String sessionId, SessionTypeEnum sessionType, MsgTypeEnum msgType, String fromAccount, String content) {
        // The time is wall-clock milliseconds, so it follows the device clock.
        this(UUID.randomUUID().toString(), System.currentTimeMillis(), sessionId, sessionType, msgType, fromAccount, content);
    }

    /** A message received with its uuid and time. */
    public IMMessageImpl(String uuid, long time, String sessionId, SessionTypeEnum sessionType, MsgTypeEnum msgType, String fromAccount, String content) {
        this.uuid = uuid;
        this.time = time;
        this.sessionId = sessionId;
        this.sessionType = sessionType;
        this.msgType = msgType;
        this.fromAccount = fromAccount;
        this.content = content;
    }

    @Override
    public String getUuid() {
        return uuid;
    }

    @Override
    public String getSessionId() {
        return sessionId;
    }

    @Override
    public SessionTypeEnum getSessionType() {
        return sessionType;
    }

    @Override
    public MsgTypeEnum getMsgType() {
        return msgType;
    }

    @Override
    public String getFromAccount() {
        return fromAccount;
    }

    @Override
    public String getContent() {
        return content;
    }

    @Override
    public long getTime() {
        return time;
    }

    /**
     * Text set here wins over any attachment object in getAttachStr.
     */
    public void setAttachStr(String attachStr) {
        this.attachStr = attachStr;
    }

    /**
     * Does not clear attachStr. A text already set still wins when saving.
     */
    public void setAttachment(MsgAttachment attachment) {
        this.attachment = attachment;
    }

    /** The JSON kept in the database: the text when set, else the attachment's local JSON. */
    public String getAttachStr() {
        // With neither set this returns null. The object's JSON is built on each call and not
        // stored.
        return attachStr != null || attachment == null ? attachStr : attachment.toJson(false);
    }

    /** A call message's record is read from its JSON on first use. */
    public MsgAttachment getAttachment() {
        // Only call messages are parsed. For other types the text stays text and this returns null
        // unless an object was set. Once parsed, later calls reuse the object.
        if (attachment == null && attachStr != null && msgType == MsgTypeEnum.avchat) {
            attachment = AVChatRecord.fromJson(attachStr);
        }
        return attachment;
    }
}
