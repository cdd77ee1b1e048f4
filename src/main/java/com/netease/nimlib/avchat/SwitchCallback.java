/*
 * Completes a request to switch the call mode. On success it turns video mode on only when toVideo
 * is set, then reports success; failures and exceptions go to the caller without changing the
 * mode.
 */
package com.netease.nimlib.avchat;

import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.avchat.AVChatCallback;

/**
 * [类描述] 切代回调<br>
 */
final class SwitchCallback implements RequestCallback {
    final AVChatCallback callback;
    final boolean toVideo;
    final AVChatManagerImpl manager;

    SwitchCallback(AVChatManagerImpl manager, boolean toVideo, AVChatCallback callback) {
        this.manager = manager;
        this.toVideo = toVideo;
        this.callback = callback;
    }

    @Override
    public final void onSuccess(Object obj) {
        // A switch with toVideo false leaves the mode untouched here.
        if (this.toVideo) {
            this.manager.setVideoMode(true);
        }
        AVChatManagerImpl.notifySuccess(this.callback, null);
    }

    @Override
    public final void onFailed(int code) {
        AVChatManagerImpl.callFailed(this.callback, code);
    }

    @Override
    public final void onException(Throwable exception) {
        AVChatManagerImpl.notifyException(this.callback, exception);
    }
}
