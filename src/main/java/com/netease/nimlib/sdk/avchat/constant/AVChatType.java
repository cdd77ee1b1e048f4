/*
 * Maps each call kind to an int code and back; typeOfValue scans values() in order.
 */
package com.netease.nimlib.sdk.avchat.constant;

/**
 * Kind of call.
 */
public enum AVChatType {
    AUDIO(1),
    VIDEO(2);

    private final int value;

    AVChatType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /** null for an unknown value. */
    public static AVChatType typeOfValue(int value) {
        // For example, 2 returns VIDEO and 0 returns null.
        for (AVChatType type : values()) {
            if (type.value == value) {
                return type;
            }
        }
        return null;
    }
}
