/*
 * Handles the server reply to accepting a call on AVChatManagerImpl. On success, and only while
 * chat info exists, it stores the video parameters, subscribes the manager's control observer and
 * starts the engine, then reports success or code -1 depending on whether the engine started. On
 * failure or exception it closes the session before informing the caller.
 */
package com.netease.nimlib.avchat;

import com.netease.nimlib.log.NimLog;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.avchat.AVChatCallback;
import com.netease.nimlib.sdk.avchat.model.VideoChatParam;

/**
 * [类描述] 接听请求回调<br>
 */
final class AcceptRequestCallback implements RequestCallback {
    /**
     * May be null, which starts the engine with no capture view and orientation -1.
     */
    final VideoChatParam param;
    final AVChatCallback callback;
    final AVChatManagerImpl manager;

    AcceptRequestCallback(AVChatManagerImpl manager, AVChatCallback callback, VideoChatParam param) {
        this.manager = manager;
        this.callback = callback;
        this.param = param;
    }

    @Override
    public final void onSuccess(Object obj) {
        // Does nothing further when there is no current chat info; ensureChatInfo is given the
        // callback and the message for that case.
        if (this.manager.ensureChatInfo(this.callback, "current chat info is null when accept request has response")) {
            boolean started;
            if (this.param != null) {
                // A null param keeps the previously stored videoParam.
                this.manager.videoParam = this.param;
            }
            // Control notifications are subscribed before the engine starts, so the subscription
            // stays in place even when the start fails and -1 is reported.
            NIMClient.getService(AVChatService.class).observeControlNotification(this.manager.controlObserver, true);
            if (this.param != null) {
                started = this.manager.createEngine(this.param.getCaptureView(), this.param.getOrientation());
            } else {
                started = this.manager.createEngine(null, -1);
            }
            NimLog.d("AVChatManager", "startEngine " + started);
            if (started) {
                AVChatManagerImpl.notifySuccess(this.callback, null);
                NimLog.d("AVChatManager", "accept success");
                return;
            }
            AVChatManagerImpl.callFailed(this.callback, -1);
            NimLog.d("AVChatManager", "accept failed");
        }
    }

    @Override
    public final void onFailed(int code) {
        // The session is closed before the callback runs, so the caller is notified only after the
        // session has ended.
        this.manager.closeSession();
        AVChatManagerImpl.callFailed(this.callback, code);
        NimLog.d("AVChatManager", "accept failed " + code);
    }

    @Override
    public final void onException(Throwable exception) {
        this.manager.closeSession();
        AVChatManagerImpl.notifyException(this.callback, exception);
        NimLog.d("AVChatManager", "accept exception " + exception.getMessage());
    }
}
