/*
 * Immutable event for control-command observers. The constructor fixes the call id, the sender and
 * the command, and the getters return them unchanged.
 */
package com.netease.nimlib.sdk.avchat.model;

import com.netease.nimlib.sdk.avchat.constant.ControlCommand;

/**
 * A command the other side sent during a call.
 */
public class AVChatControlEvent {
    private final long chatId;
    private final String account;
    /**
     * The signalling service builds this from the notice text with ControlCommand.valueOf.
     */
    private final ControlCommand command;

    public AVChatControlEvent(long chatId, String account, ControlCommand command) {
        this.chatId = chatId;
        this.account = account;
        this.command = command;
    }

    public long getChatId() {
        return chatId;
    }

    /** The sender. */
    public String getAccount() {
        return account;
    }

    public ControlCommand getControlCommand() {
        return command;
    }
}
