package com.netease.nimlib.avchat;

import com.netease.nimlib.sdk.AbortableFuture;
import com.netease.nimlib.sdk.avchat.constant.AVChatType;
import com.netease.nimlib.sdk.avchat.constant.ControlCommand;

/**
 * Call requests to the server over the IM link.
 */
public interface AVChatRequestService {
    /** Sets up a call to the account; the result has chat id, uids and callees not yet reached. */
    AbortableFuture<ChatInfo> call(String account, AVChatType type);

    /**
     * accept and reject take the whole session info, while hangUp and commands need only the chat
     * id.
     */
    AbortableFuture<Void> accept(ChatInfo info);

    AbortableFuture<Void> reject(ChatInfo info);

    /**
     * The timeout tasks pass chatInfo.getChatId() here.
     */
    AbortableFuture<Void> hangUp(long chatId);

    AbortableFuture<Void> sendControlCommand(long chatId, ControlCommand command);

    /** Asks the server to reach the callees of keepCallingList again. */
    AbortableFuture<KeepCallingResponse> sendKeepCallingNotifyToIOS(ChatInfo info);
}
