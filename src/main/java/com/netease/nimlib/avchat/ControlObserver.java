/*
 * Handles in-call control notifications for the current chat. A BUSY command stops the ringer,
 * plays the busy tone, cancels the call timeout, reports a CALLEE_ACK_BUSY event to the callee-ack
 * observers and closes the session, without passing the command on. Other commands may switch the
 * engine's video mode and are then passed to the control observers.
 */
package com.netease.nimlib.avchat;

import com.netease.nimlib.log.NimLog;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.avchat.constant.AVChatEventType;
import com.netease.nimlib.sdk.avchat.constant.ControlCommand;
import com.netease.nimlib.sdk.avchat.model.AVChatCalleeAckEvent;
import com.netease.nimlib.sdk.avchat.model.AVChatControlEvent;

import java.util.ArrayList;
import java.util.List;

/**
 * [类描述] 服务器端会话内控制通知<br>
 */
final class ControlObserver implements Observer<AVChatControlEvent> {
    final AVChatManagerImpl manager;

    ControlObserver(AVChatManagerImpl manager) {
        this.manager = manager;
    }

    @Override
    public final void onEvent(AVChatControlEvent event) {
        NimLog.d("AVChatManager", "received control notification " + event.getControlCommand().name());
        if (this.manager.chatInfo != null && this.manager.chatInfo.getChatId() == event.getChatId()) {
            if (event.getControlCommand() == ControlCommand.BUSY) {
                this.manager.ringer.player.stop();
                this.manager.ringer.player.play(SoundPlayer.Tone.BUSY);
                this.manager.handler.removeCallbacks(this.manager.callTimeoutTask);
                // Observers are iterated over a copy, so one that registers or unregisters during
                // onEvent does not disturb this loop.
                List<Observer> observers = new ArrayList<>(this.manager.calleeAckObservers.size());
                observers.addAll(this.manager.calleeAckObservers);
                for (Observer observer : observers) {
                    // The event is built from chatInfo inside the loop, which is why
                    // closeSession runs only after it.
                    observer.onEvent(new AVChatCalleeAckEvent(AVChatEventType.CALLEE_ACK_BUSY, new AVChatData(this.manager.chatInfo.getChatId(), this.manager.chatInfo.getAccount(), this.manager.chatInfo.getChatType())));
                }
                this.manager.closeSession();
                NimLog.d("AVChatManager", " callee busy");
                return;
            }
            // Mode changes need an engine, but without one the command is still forwarded below.
            // SWITCH_AUDIO_TO_VIDEO_AGREE turns video on, SWITCH_VIDEO_TO_AUDIO turns it off, and
            // other commands leave the mode as it is.
            if (this.manager.rtcEngine != null) {
                if (event.getControlCommand() == ControlCommand.SWITCH_VIDEO_TO_AUDIO) {
                    this.manager.setVideoMode(false);
                } else if (event.getControlCommand() == ControlCommand.SWITCH_AUDIO_TO_VIDEO_AGREE) {
                    this.manager.setVideoMode(true);
                }
            }
            AVChatManagerImpl.notifyObservers(this.manager.controlObservers, event);
        }
    }
}
