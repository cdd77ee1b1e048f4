package com.netease.nimlib.sdk.avchat.constant;

/**
 * Outcome of a call, as its record keeps it.
 */
public enum AVChatRecordState {
    /**
     * stateOfValue maps these numbers back, so they must stay unchanged.
     */
    Success(1),
    Missed(2);

    private final int value;

    AVChatRecordState(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /** null for an unknown value (0: no state). */
    public static AVChatRecordState stateOfValue(int value) {
        // Linear scan: 0 or any unlisted number gives null, so callers have to check.
        for (AVChatRecordState state : values()) {
            if (state.value == value) {
                return state;
            }
        }
        return null;
    }
}
