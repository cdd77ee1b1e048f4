package com.netease.nimlib.sdk.avchat.constant;

/**
 * Which wait of a call ran out (45 s each).
 */
public enum AVChatTimeOutEvent {
    /** The callee did not answer the call. */
    OUTGOING_TIMEOUT,
    /** This client did not answer an incoming call, or an answered one never got established. */
    INCOMING_TIMEOUT
}
