/*
 * Handles the server's answer to an outgoing call. Failure or exception clears the pending future,
 * stops the ring and forwards the outcome. Success stores the session, starts the keep-calling
 * loop when the server lists targets, registers the session notification observers and arms the
 * 45000 ms call timeout before the caller's callback runs.
 */
package com.netease.nimlib.avchat;

import com.netease.nimlib.log.Logger;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.avchat.AVChatCallback;
import com.netease.nimlib.sdk.avchat.constant.AVChatType;
import com.netease.nimlib.sdk.avchat.model.VideoChatParam;

final class CallRequestCallback implements RequestCallback{
    final AVChatManagerImpl manager;
    final VideoChatParam videoParam;
    final AVChatType chatType;
    final String account;
    final AVChatCallback callback;
    CallRequestCallback(AVChatManagerImpl avChatManager, VideoChatParam videoChatParam, AVChatType avChatType, String callee, AVChatCallback avChatCallback){
        manager         = avChatManager;
        videoParam      = videoChatParam;
        chatType        = avChatType;
        account         = callee;
        callback        = avChatCallback;
    }
    @Override
    public final void onException(Throwable exception) {
        // Clearing the future means hangUp no longer tries to abort this request.
        manager.callFuture = null;
        manager.ringer.stop();

        if (callback != null) {
          callback.onException(exception);
        }
    }

    @Override
    public final void onFailed(int code) {
        manager.callFuture = null;
        manager.ringer.stop();
        AVChatManagerImpl.callFailed(callback, code);
        Logger.info("AVChatManager", "call failed " + code);
    }

    @Override
    public final void onSuccess(Object result) {
        ChatInfo info = (ChatInfo)result;
        manager.callFuture = null;

        // A null param keeps whatever videoParam the manager already holds.
        if (videoParam != null) {
            manager.videoParam = videoParam;
        }
        // Chat type and callee come from the request, not from the server's answer.
        info.chatType = chatType;
        info.account = account;

        // Stores the session and fills the account/uid maps.
        manager.setChatInfo(info);

        // The keep-calling loop starts 5000 ms later, and only when the server returned a
        // non-empty list.
        if (manager.chatInfo.keepCallingList != null && manager.chatInfo.keepCallingList.size() > 0) {
            manager.handler.postDelayed(manager.keepCallingTask, manager.keepCallingDelayMs);
        }

        // Unregistered by closeSession.
        NIMClient.getService(AVChatService.class).observeCalleeAckNotification(manager.calleeAckObserver, true);
        NIMClient.getService(AVChatService.class).observeHangUpNotification(manager.hangUpObserver, true);
        NIMClient.getService(AVChatService.class).observeControlNotification(manager.controlObserver, true);

        // setup call timeout timer
        manager.handler.postDelayed(manager.callTimeoutTask, manager.callTimeoutMs);

        if (callback != null) {
           callback.onSuccess(info);
        }
        Logger.info("AVChatManager", "call success");
    }
}
