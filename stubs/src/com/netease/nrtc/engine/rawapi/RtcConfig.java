package com.netease.nrtc.engine.rawapi;

import java.util.List;

/**
 * Stands in for the native audio/video engine's channel settings (com.netease.nrtc).
 */
public class RtcConfig {
    /** 1 audio, 2 video. */
    public int rtc_type;
    /**
     * The stub engine ignores encryption, turn and proxy.
     */
    public byte[] encrypt_token;
    public int encrypt_type;
    public long channel;
    public long user_id;
    public int user_type;
    public int peer_user_type;
    public List<String> turn;
    public String proxy;
    public VideoOptionalParam video_optional_param;

    public static class VideoOptionalParam {
        public int dimens;
    }
}
