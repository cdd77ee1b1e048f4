/*
 * Handles the peer's hang-up notification: when chat info exists and its chat id matches, it stops
 * the ringer, closes the session and then forwards the event to the hang-up observers.
 */
package com.netease.nimlib.avchat;

import com.netease.nimlib.log.NimLog;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.avchat.model.AVChatCommonEvent;

/**
 * [类描述] 挂断通知<br>
 */
final class HangUpObserver implements Observer<AVChatCommonEvent> {
    final AVChatManagerImpl manager;

    HangUpObserver(AVChatManagerImpl manager) {
        this.manager = manager;
    }

    @Override
    public final void onEvent(AVChatCommonEvent event) {
        // ensureChatInfo is checked first, so the chat id comparison runs only when chat info
        // exists.
        if (this.manager.ensureChatInfo(null, "current chat info is null when received a hang up notify") && this.manager.chatInfo.getChatId() == event.getChatId()) {
            this.manager.ringer.player.stop();
            this.manager.closeSession();
            AVChatManagerImpl.notifyObservers(this.manager.hangUpObservers, event);
            NimLog.d("AVChatManager", "received hang up notification");
        }
    }
}
