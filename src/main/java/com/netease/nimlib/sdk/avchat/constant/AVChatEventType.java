package com.netease.nimlib.sdk.avchat.constant;

/**
 * What a call event tells.
 */
public enum AVChatEventType {
    /**
     * The ACK values answer an outgoing call; PEER_HANG_UP is the other side ending it.
     */
    CALLEE_ACK_AGREE,
    CALLEE_ACK_REJECT,
    CALLEE_ACK_BUSY,
    CALLEE_ONLINE_CLIENT_ACK_AGREE,
    PEER_HANG_UP
}
