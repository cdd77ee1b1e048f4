/*
 * When run, it acts only while the manager still holds a session that has not connected, so a run
 * after the call is established or closed does nothing.
 */
package com.netease.nimlib.avchat;

import com.netease.nimlib.log.Logger;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.avchat.constant.AVChatTimeOutEvent;

/**
 * An answered call that never got established (handleCallEstablished cancels this): hung up and
 * closed.
 */
final class AckTimeoutTask implements Runnable {
    final AVChatManagerImpl manager;

    AckTimeoutTask(AVChatManagerImpl manager) {
        this.manager = manager;
    }

    @Override
    public final void run() {
        if (manager.chatInfo != null && !manager.connected) {
            Logger.info("AVChatManager", "answered call not established");
            NIMClient.getService(AVChatRequestService.class).hangUp(manager.chatInfo.getChatId());
            manager.closeSession();
            // Observers are told last, after the hang-up request is issued and the local session
            // is closed.
            AVChatManagerImpl.notifyObservers(manager.timeoutObservers, AVChatTimeOutEvent.INCOMING_TIMEOUT);
        }
    }
}
