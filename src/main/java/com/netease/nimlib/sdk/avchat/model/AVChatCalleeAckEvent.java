package com.netease.nimlib.sdk.avchat.model;

import com.netease.nimlib.sdk.avchat.constant.AVChatEventType;

/**
 * The callee's answer; for an agreed call, whether this client's engine started.
 */
public class AVChatCalleeAckEvent extends AVChatCommonEvent {
    /**
     * Starts false and changes only through setDeviceIsReady; it matters only for an agreed call.
     */
    private boolean deviceReady;

    public AVChatCalleeAckEvent(AVChatEventType event, AVChatData data) {
        super(event, data);
    }

    public boolean isDeviceReady() {
        return deviceReady;
    }

    public void setDeviceIsReady(boolean ready) {
        deviceReady = ready;
    }
}
