/*
 * When run, it acts only while the manager still holds a session; observers hear INCOMING_TIMEOUT
 * only after the reject is sent and the local session is closed.
 */
package com.netease.nimlib.avchat;

import com.netease.nimlib.log.Logger;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.avchat.constant.AVChatTimeOutEvent;

/**
 * An incoming call rang unanswered for 45 s: it is rejected and closed.
 */
final class RingTimeoutTask implements Runnable {
    final AVChatManagerImpl manager;

    RingTimeoutTask(AVChatManagerImpl manager) {
        this.manager = manager;
    }

    @Override
    public final void run() {
        if (manager.chatInfo != null) {
            Logger.info("AVChatManager", "incoming call timeout");
            // The reject takes the whole ChatInfo, whereas hangUp in the other timeouts takes just
            // the chat id.
            NIMClient.getService(AVChatRequestService.class).reject(manager.chatInfo);
            manager.ringer.stop();
            manager.closeSession();
            AVChatManagerImpl.notifyObservers(manager.timeoutObservers, AVChatTimeOutEvent.INCOMING_TIMEOUT);
        }
    }
}
