/*
 * Bridges engine callbacks to AVChatManagerImpl's state observers and maps uids to accounts
 * through accountByUid. Several callbacks only log and pass the call on, while three change the
 * session. If the current peer leaves, the call ends with a PEER_HANG_UP event. A failed channel
 * join closes the session, and when the call is established the manager reacts before the
 * observers are told. The mute, switch and record-status callbacks do nothing.
 */
package com.netease.nimlib.avchat;

import com.netease.nimlib.log.NimLog;
import com.netease.nimlib.sdk.avchat.AVChatStateObserver;
import com.netease.nimlib.sdk.avchat.constant.AVChatEventType;
import com.netease.nimlib.sdk.avchat.model.AVChatCommonEvent;
import com.netease.nrtc.engine.rawapi.IRtcEventHandler;

/**
 * [类描述] Rtc事件回调<br>
 */
final class RtcEventHandler implements IRtcEventHandler {
    final AVChatManagerImpl manager;

    RtcEventHandler(AVChatManagerImpl manager) {
        this.manager = manager;
    }

    /**
     * Observers receive the account mapped to this uid, which is null when the uid has no entry in
     * accountByUid.
     */
    public final void onUserJoined(long uid) {
        NimLog.d("AVChatManager", "onUserJoin, id=" + uid);
        for (AVChatStateObserver observer : this.manager.stateObservers) {
            observer.onUserJoin(this.manager.accountByUid.get(uid));
        }
    }

    public final void onUserLeave(long uid, int event) {
        String account = this.manager.accountByUid.get(uid);
        NimLog.d("AVChatManager", "onUserLeave, account=" + account + ", event=" + event);
        // Only the departure of the current peer account ends the call; an unknown uid or another
        // account is just passed to the state observers, which get a null account for an unknown
        // uid.
        if (account == null || !account.equals(this.manager.chatInfo.getAccount())) {
            for (AVChatStateObserver observer : this.manager.stateObservers) {
                observer.onUserLeave(this.manager.accountByUid.get(uid), event);
            }
            return;
        }
        // The event is built before closeSession so that the chat id, account and type are read
        // from chatInfo while it still holds them.
        AVChatCommonEvent hangUpEvent = new AVChatCommonEvent(AVChatEventType.PEER_HANG_UP, new AVChatData(this.manager.chatInfo.getChatId(), account, this.manager.chatInfo.getChatType()));
        this.manager.closeSession();
        AVChatManagerImpl.notifyObservers(this.manager.hangUpObservers, hangUpEvent);
    }

    public final void onUserMuteAudio(long uid, boolean muted) {
    }

    public final void onUserMuteVideo(long uid, boolean muted) {
    }

    public final void onUserSwitchToAudio(long uid) {
    }

    public final void onUserSwitchToVideo(long uid) {
    }

    public final void onUserRecordStatusChange(long uid, boolean recording) {
    }

    public final void onNetworkQuality(int quality) {
        NimLog.d("AVChatManager", "onNetworkQuality " + quality);
        for (AVChatStateObserver observer : this.manager.stateObservers) {
            observer.onNetworkStatusChange(quality);
        }
    }

    public final void onDeviceOpened(int code) {
        NimLog.i("AVChatManager", "onDeviceOpened " + code);
        // Code 0 is treated as success and is only logged; any other code reaches observers as an
        // open-device error.
        if (code != 0) {
            for (AVChatStateObserver observer : this.manager.stateObservers) {
                observer.onOpenDeviceError(code);
            }
        }
    }

    /**
     * The file list and event are passed on unchanged.
     */
    public final void onRecordEnd(String[] files, int event) {
        for (AVChatStateObserver observer : this.manager.stateObservers) {
            observer.onRecordEnd(files, event);
        }
    }

    public final void onProtocolIncompatible(int status) {
        NimLog.i("AVChatManager", "onProtocolIncompatible " + status);
        for (AVChatStateObserver observer : this.manager.stateObservers) {
            observer.onProtocolIncompatible(status);
        }
    }

    public final void onCallEstablished() {
        NimLog.d("AVChatManager", "onCallEstablished");
        // The manager's handling finishes before any observer runs.
        this.manager.handleCallEstablished();
        for (AVChatStateObserver observer : this.manager.stateObservers) {
            observer.onCallEstablished();
        }
    }

    public final void onJoinedChannel(int code, String audioFile, String videoFile) {
        NimLog.d("AVChatManager", "onConnectedServer, res=" + code);
        // Only 200 counts as a successful join; any other code closes the session, and observers
        // receive the code in both cases.
        if (code != 200) {
            this.manager.closeSession();
        }
        for (AVChatStateObserver observer : this.manager.stateObservers) {
            observer.onConnectedServer(code);
        }
    }

    public final void onLeaveChannel() {
        NimLog.i("AVChatManager", "onLeaveChannel");
    }

    public final void onDisconnectServer() {
        NimLog.i("AVChatManager", "onDisconnectServer ");
        for (AVChatStateObserver observer : this.manager.stateObservers) {
            observer.onDisconnectServer();
        }
    }
}
