package com.netease.nimlib.rtc.options;

/**
 * The options the SDK creates the audio/video engine with.
 */
public final class EngineOptions {
    private static final EngineOptions instance = new EngineOptions();

    private EngineOptions() {
    }

    public static EngineOptions getInstance() {
        return instance;
    }

    /**
     * The value lives in the enum constant; nothing is stored here, so the result is fixed.
     */
    public int get(LogType type) {
        return type.value;
    }
}
