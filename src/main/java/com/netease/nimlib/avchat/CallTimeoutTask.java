/*
 * When run, it acts only while the manager still holds a session, so a run after the call has
 * ended does nothing.
 */
package com.netease.nimlib.avchat;

import com.netease.nimlib.log.Logger;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.avchat.constant.AVChatTimeOutEvent;

/**
 * The callee did not answer within 45 s: the call is hung up and closed.
 */
final class CallTimeoutTask implements Runnable {
    final AVChatManagerImpl manager;

    CallTimeoutTask(AVChatManagerImpl manager) {
        this.manager = manager;
    }

    @Override
    public final void run() {
        if (manager.chatInfo != null) {
            Logger.info("AVChatManager", "outgoing call timeout");
            NIMClient.getService(AVChatRequestService.class).hangUp(manager.chatInfo.getChatId());
            // The ringer is stopped before the session closes, so the ring-back tone ends with the
            // call.
            manager.ringer.stop();
            manager.closeSession();
            AVChatManagerImpl.notifyObservers(manager.timeoutObservers, AVChatTimeOutEvent.OUTGOING_TIMEOUT);
        }
    }
}
