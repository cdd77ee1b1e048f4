package com.netease.nimlib.sdk.msg.attachment;

/**
 * Custom content carried by a message.
 */
public interface MsgAttachment {
    /** JSON form of the content; forSend leaves out what only the local copy keeps. */
    String toJson(boolean forSend);
}
