/*
 * Public API for calls, with one abstract method per operation; its only instance comes from
 * AVChatManagerImpl. Call signalling and media toggles report their results through
 * AVChatCallback. Device and render queries return their values directly. Each observe method adds
 * or removes a listener for one kind of call event.
 */
package com.netease.nimlib.sdk.avchat;

import android.view.SurfaceView;

import com.netease.nimlib.avchat.AVChatManagerImpl;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.avchat.constant.AVChatTimeOutEvent;
import com.netease.nimlib.sdk.avchat.constant.AVChatType;
import com.netease.nimlib.sdk.avchat.model.AVChatCalleeAckEvent;
import com.netease.nimlib.sdk.avchat.model.AVChatCommonEvent;
import com.netease.nimlib.sdk.avchat.model.AVChatControlEvent;
import com.netease.nimlib.sdk.avchat.model.AVChatData;
import com.netease.nimlib.sdk.avchat.model.AVChatOnlineAckEvent;
import com.netease.nimlib.sdk.avchat.model.AVChatRingerConfig;
import com.netease.nimlib.sdk.avchat.model.VideoChatParam;

/**
 * Audio/video calls: one call at a time, signalled over the IM link; callbacks and observers run
 * on the main thread.
 */
public abstract class AVChatManager {
    /** The SDK's manager (NIMClient.init first). */
    public static AVChatManager getInstance() {
        // Every caller shares the object held in AVChatManagerImpl.SingletonHolder.INSTANCE, and
        // nothing here creates a new one.
        return AVChatManagerImpl.SingletonHolder.INSTANCE;
    }

    /**
     * The callback's result is the AVChatData of the call that was placed, and type chooses audio
     * or video.
     */
    public abstract void call(String account, AVChatType type, VideoChatParam param, AVChatCallback<AVChatData> callback);

    public abstract void accept(VideoChatParam param, AVChatCallback<Void> callback);

    /** Ends the call; an incoming call not yet answered is rejected. */
    public abstract void hangUp(AVChatCallback<Void> callback);

    /**
     * Only asks the peer to switch; the peer's answer comes back later as a control notification.
     */
    public abstract void requestSwitchToVideo(VideoChatParam param, AVChatCallback<Void> callback);

    /**
     * agree answers a switch-to-video request from the peer, and param is passed along for the
     * video side.
     */
    public abstract void ackSwitchToVideo(boolean agree, VideoChatParam param, AVChatCallback<Void> callback);

    public abstract void requestSwitchToAudio(AVChatCallback<Void> callback);

    public abstract void toggleLocalAudio(boolean on, AVChatCallback<Void> callback);

    public abstract void toggleLocalVideo(boolean on, AVChatCallback<Void> callback);

    /**
     * The boolean is returned at once, separately from the callback's later result.
     */
    public abstract boolean startRecord(AVChatCallback<Void> callback);

    public abstract boolean stopRecord(AVChatCallback<Void> callback);

    public abstract void pauseVideo();

    public abstract void resumeVideo(boolean isVideoRecv);

    public abstract void setMute(boolean mute);

    public abstract boolean isMute();

    public abstract void setSpeaker(boolean enabled);

    public abstract boolean speakerEnabled();

    public abstract void toggleCamera();

    public abstract boolean hasMultipleCameras();

    public abstract boolean isFrontCamera();

    public abstract boolean isRecording();

    public abstract boolean isVideoSend();

    /**
     * Returns the render view for the given account.
     */
    public abstract SurfaceView getSurfaceRender(String account);

    public abstract void switchRender(String user1, String user2);

    public abstract void setRingerConfig(AVChatRingerConfig config);

    /**
     * As with the other observe methods, the register flag tells whether the listener is being
     * added or removed.
     */
    public abstract void observeAVChatState(AVChatStateObserver observer, boolean register);

    public abstract void observeIncomingCall(Observer<AVChatData> observer, boolean register);

    /**
     * Delivers the callee's answer to a call this client placed.
     */
    public abstract void observeCalleeAckNotification(Observer<AVChatCalleeAckEvent> observer, boolean register);

    public abstract void observeOnlineAckNotification(Observer<AVChatOnlineAckEvent> observer, boolean register);

    public abstract void observeHangUpNotification(Observer<AVChatCommonEvent> observer, boolean register);

    public abstract void observeControlNotification(Observer<AVChatControlEvent> observer, boolean register);

    /**
     * The event says which wait ran out, the outgoing one or the incoming one.
     */
    public abstract void observeTimeoutNotification(Observer<AVChatTimeOutEvent> observer, boolean register);

    /**
     * This observer receives an Integer for each event, not a call model.
     */
    public abstract void observeAutoHangUpForLocalPhone(Observer<Integer> observer, boolean register);
}
