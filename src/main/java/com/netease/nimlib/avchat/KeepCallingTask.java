/*
 * Sends one keep-calling notification for the current session when it still has targets;
 * rescheduling is left to KeepCallingCallback.
 */
package com.netease.nimlib.avchat;

import com.netease.nimlib.sdk.NIMClient;

final class KeepCallingTask implements Runnable {
    final AVChatManagerImpl manager;
    KeepCallingTask(AVChatManagerImpl avChatManager) {
        manager = avChatManager;
    }
    @Override
    public final void run() {
        // Removes any other queued run of this same task, so at most one send is pending at a
        // time.
        manager.handler.removeCallbacks(manager.keepCallingTask);

       if ( manager.chatInfo != null &&  manager.chatInfo.keepCallingList != null &&  !manager.chatInfo.keepCallingList.isEmpty()) {
            NIMClient.getService(AVChatRequestService.class)
                .sendKeepCallingNotifyToIOS( manager.chatInfo).setCallback(new KeepCallingCallback(manager));
        }
    }
}
