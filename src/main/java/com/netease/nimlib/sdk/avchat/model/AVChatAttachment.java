package com.netease.nimlib.sdk.avchat.model;

import com.netease.nimlib.sdk.avchat.constant.AVChatRecordState;
import com.netease.nimlib.sdk.avchat.constant.AVChatType;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;

/**
 * The content of a call record message.
 */
public interface AVChatAttachment extends MsgAttachment {
    /**
     * Success or Missed; AVChatRecordState lists their numbers.
     */
    AVChatRecordState getState();

    /** In seconds. */
    int getDuration();

    AVChatType getType();
}
