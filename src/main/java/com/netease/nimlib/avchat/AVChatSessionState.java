/*
 * Holds a flags value for an audio/video call session and declares the call states; Holder creates
 * one shared instance the first time Holder is accessed.
 */
package com.netease.nimlib.avchat;

/**
 * [类描述] 音视频通话会话状态类<br>
 */
public final class AVChatSessionState {
    private final String tag;
    public int flags;

    public enum CallState {
        IDLE,
        INCOMING_CALL,
        DIALING_OUT,
        DIALING_IN
    }

    public static final class Holder {
        public static final AVChatSessionState instance = new AVChatSessionState();
    }

    public AVChatSessionState() {
        this.tag = "AVChatManager";
        this.flags = 0;
    }
}
