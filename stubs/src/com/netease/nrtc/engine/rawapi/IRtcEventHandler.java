package com.netease.nrtc.engine.rawapi;

/**
 * Stands in for the native audio/video engine's event callbacks (com.netease.nrtc): what
 * IRtcEngine reports, on the thread that created the engine.
 */
public interface IRtcEventHandler {
    /** code 200: joined the channel. */
    void onJoinedChannel(int code, String audioFile, String videoFile);

    void onLeaveChannel();

    void onUserJoined(long uid);

    void onUserLeave(long uid, int event);

    /** This client and another are in the channel. */
    void onCallEstablished();

    void onUserMuteAudio(long uid, boolean muted);

    void onUserMuteVideo(long uid, boolean muted);

    void onUserSwitchToAudio(long uid);

    void onUserSwitchToVideo(long uid);

    void onUserRecordStatusChange(long uid, boolean recording);

    void onRecordEnd(String[] files, int event);

    /**
     * This stub's engine never reports these last four events.
     */
    void onNetworkQuality(int quality);

    void onDeviceOpened(int code);

    void onProtocolIncompatible(int status);

    void onDisconnectServer();
}
