package com.netease.nimlib.avchat;

import com.netease.nimlib.sdk.avchat.constant.AVChatType;

/**
 * The SDK's call data: the call id, the other side's account and the call type.
 */
public class AVChatData implements com.netease.nimlib.sdk.avchat.model.AVChatData {
    /**
     * Fields are public and not final, so the getters return whatever was last assigned.
     */
    public long chatId;
    public String account;
    public AVChatType chatType;

    public AVChatData(long chatId, String account, AVChatType chatType) {
        this.chatId = chatId;
        this.account = account;
        this.chatType = chatType;
    }

    @Override
    public long getChatId() {
        return chatId;
    }

    @Override
    public String getAccount() {
        return account;
    }

    @Override
    public AVChatType getChatType() {
        return chatType;
    }
}
