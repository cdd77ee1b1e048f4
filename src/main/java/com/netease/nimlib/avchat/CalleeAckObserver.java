/*
 * Reacts to the callee's answer to an outgoing call. For the current chat id it stops the ringer,
 * unsubscribes itself and cancels the call timeout task. It then either starts the engine on
 * agreement or closes the session, and finally forwards the event, with device readiness set, to
 * the registered callee-ack observers.
 */
package com.netease.nimlib.avchat;

import com.netease.nimlib.log.NimLog;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.avchat.constant.AVChatEventType;
import com.netease.nimlib.sdk.avchat.model.AVChatCalleeAckEvent;

/**
 * [类描述] 被叫响应通知<br>
 */
final class CalleeAckObserver implements Observer<AVChatCalleeAckEvent> {
    final AVChatManagerImpl manager;

    CalleeAckObserver(AVChatManagerImpl manager) {
        this.manager = manager;
    }

    @Override
    public final void onEvent(AVChatCalleeAckEvent event) {
        boolean agreed = true;
        // Acks for any other chat id are ignored, which leaves the ringer, the timeout and the
        // subscription untouched.
        if (this.manager.chatInfo.getChatId() == event.getChatId()) {
            this.manager.ringer.player.stop();
            NIMClient.getService(AVChatService.class).observeCalleeAckNotification(this.manager.calleeAckObserver, false);
            this.manager.handler.removeCallbacks(this.manager.callTimeoutTask);
            if (event.getEvent() != AVChatEventType.CALLEE_ACK_AGREE) {
                agreed = false;
            }
            if (agreed) {
                boolean deviceReady;
                if (this.manager.videoParam != null) {
                    deviceReady = this.manager.createEngine(this.manager.videoParam.getCaptureView(), this.manager.videoParam.getOrientation());
                } else {
                    deviceReady = this.manager.createEngine(null, -1);
                }
                // Observers read device readiness from the event; false means the engine did not
                // start and the session is closed before they are notified.
                event.setDeviceIsReady(deviceReady);
                NimLog.d("AVChatManager", "startEngine " + event.isDeviceReady() + ", closeSession...");
                if (!event.isDeviceReady()) {
                    this.manager.closeSession();
                    NimLog.d("AVChatManager", "device not ready");
                }
            } else {
                this.manager.closeSession();
                NimLog.d("AVChatManager", "callee not agree");
            }
            AVChatManagerImpl.notifyObservers(this.manager.calleeAckObservers, event);
            NimLog.d("AVChatManager", "received callee ack " + (agreed ? "agree" : "reject"));
        }
    }
}
