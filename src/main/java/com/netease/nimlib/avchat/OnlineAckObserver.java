/*
 * Handles an answer from another online client of the callee for the current chat. The session is
 * closed and the ringer stopped before the event reaches the online-ack observers, and the log
 * shows agree only for CALLEE_ONLINE_CLIENT_ACK_AGREE.
 */
package com.netease.nimlib.avchat;

import com.netease.nimlib.log.NimLog;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.avchat.constant.AVChatEventType;
import com.netease.nimlib.sdk.avchat.model.AVChatOnlineAckEvent;

/**
 * [类描述] 在线端响应通知<br>
 */
final class OnlineAckObserver implements Observer<AVChatOnlineAckEvent> {
    final AVChatManagerImpl manager;

    OnlineAckObserver(AVChatManagerImpl manager) {
        this.manager = manager;
    }

    @Override
    public final void onEvent(AVChatOnlineAckEvent event) {
        // Events for other chat ids are dropped.
        if (this.manager.chatInfo.getChatId() == event.getChatId()) {
            this.manager.closeSession();
            this.manager.ringer.player.stop();
            AVChatManagerImpl.notifyObservers(this.manager.onlineAckObservers, event);
            NimLog.d("AVChatManager", "received online client " + event.getClientType() + " ack " + (event.getEvent() == AVChatEventType.CALLEE_ONLINE_CLIENT_ACK_AGREE ? "agree" : "reject"));
        }
    }
}
