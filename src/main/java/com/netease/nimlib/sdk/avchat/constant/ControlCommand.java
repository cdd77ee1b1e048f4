package com.netease.nimlib.sdk.avchat.constant;

/**
 * In-call commands the two sides send each other.
 */
public enum ControlCommand {
    /**
     * Commands travel by name in AV_CONTROL's key 3, so renaming a constant breaks the other side.
     */
    SWITCH_AUDIO_TO_VIDEO,
    SWITCH_AUDIO_TO_VIDEO_AGREE,
    SWITCH_AUDIO_TO_VIDEO_REJECT,
    SWITCH_VIDEO_TO_AUDIO,
    NOTIFY_AUDIO_ON,
    NOTIFY_AUDIO_OFF,
    NOTIFY_VIDEO_ON,
    NOTIFY_VIDEO_OFF,
    NOTIFY_RECORD_START,
    NOTIFY_RECORD_STOP,
    /** The callee is in another call. */
    BUSY
}
