/*
 * Rejoins the RTC channel when both a session and an engine exist, then marks reconnecting as
 * allowed again.
 */
package com.netease.nimlib.avchat;

import android.util.Log;

import com.netease.nimlib.log.Logger;

final class ReconnectTask implements Runnable {
    final AVChatManagerImpl manager;
    ReconnectTask(AVChatManagerImpl avChatManager){
        manager =avChatManager;
    }
    @Override
    public final void run() {
        Log.i("AVChatManager", "开始重连...");
        if (manager.chatInfo != null && manager.rtcEngine != null) {
            Logger.info("AVChatManager", "rtcEngine reconnect");
            manager.rtcEngine.rejoinChannel();
        }
        // Set back to true even when nothing was rejoined.
        manager.canReconnect = true;
    }
}
