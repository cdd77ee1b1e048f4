package com.netease.nimlib.sdk.avchat;

/**
 * What the audio/video engine reports during a call; accounts are the call's members.
 */
public interface AVChatStateObserver {
    /** code 200: this client joined the call's channel; anything else closed the call. */
    void onConnectedServer(int code);

    /**
     * account is a member of the call; onCallEstablished follows once both sides are in.
     */
    void onUserJoin(String account);

    void onUserLeave(String account, int event);

    /** Both sides are in the channel. */
    void onCallEstablished();

    void onNetworkStatusChange(int quality);

    void onOpenDeviceError(int code);

    void onRecordEnd(String[] files, int event);

    void onProtocolIncompatible(int status);

    void onDisconnectServer();
}
