/*
 * Continues or ends the keep-calling loop based on the server's reply. A non-empty list replaces
 * the session's list and schedules the next send 5000 ms later, while an empty or null list
 * cancels the task.
 */
package com.netease.nimlib.avchat;

import com.netease.nimlib.sdk.RequestCallback;

final class KeepCallingCallback implements RequestCallback {

    final AVChatManagerImpl manager;

    KeepCallingCallback(AVChatManagerImpl avChatManager) {
        manager = avChatManager;
    }

    /**
     * Nothing is rescheduled on exception or failure, so the loop stops there.
     */
    @Override
    public final void onException(Throwable exception) {
    }

    @Override
    public final void onFailed(int code) {
    }

    @Override
    public final void onSuccess(Object data) {
        KeepCallingResponse response = (KeepCallingResponse)data;
       // If the session closed meanwhile, this only logs and leaves the reply unused.
       if( manager.ensureChatInfo(null, "current chat info is null when send keep calling notify has response")){
            boolean notFinished = response.keepCallingList != null && response.keepCallingList.size() > 0;
            if (notFinished) {
                manager.chatInfo.keepCallingList = response.keepCallingList;
                manager.handler.postDelayed( manager.keepCallingTask,  manager.keepCallingDelayMs);
            } else {
                manager.handler.removeCallbacks( manager.keepCallingTask);
            }
       }
    }
}
