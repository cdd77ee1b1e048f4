package com.netease.nimlib.sdk.msg.constant;

/**
 * Kind of message: text from an account, or a tip (a notice line from no account).
 */
public enum MsgTypeEnum {
    text,
    tip
}
