package com.netease.nimlib.sdk.msg.constant;

/**
 * Kind of message: text from an account, a tip (a notice line from no account), or a call record.
 */
public enum MsgTypeEnum {
    text,
    tip,
    /**
     * Neither builder in MessageBuilder creates this kind.
     */
    avchat
}
