package com.netease.nimlib.sdk.avchat.model;

import com.netease.nimlib.sdk.avchat.constant.AVChatType;

/**
 * A call: its id (also the engine's channel), the other side's account, and its kind.
 */
public interface AVChatData {
    /**
     * Replies and notices are matched to a call by this id.
     */
    long getChatId();

    String getAccount();

    AVChatType getChatType();
}
