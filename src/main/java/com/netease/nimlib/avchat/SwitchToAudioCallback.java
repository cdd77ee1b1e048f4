/*
 * Completes a request to switch the call to audio. Success turns video mode off before notifying
 * the caller, while failure codes and exceptions are passed to the caller and logged without
 * touching the mode.
 */
package com.netease.nimlib.avchat;

import com.netease.nimlib.log.NimLog;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.avchat.AVChatCallback;

/**
 * [类描述] 切代音频回调<br>
 */
final class SwitchToAudioCallback implements RequestCallback {
    final AVChatCallback callback;
    final AVChatManagerImpl manager;

    SwitchToAudioCallback(AVChatManagerImpl manager, AVChatCallback callback) {
        this.manager = manager;
        this.callback = callback;
    }

    @Override
    public final void onSuccess(Object obj) {
        // Video mode is turned off only after the request succeeds, so a failed request leaves the
        // call in its current mode.
        this.manager.setVideoMode(false);
        AVChatManagerImpl.notifySuccess(this.callback, null);
        NimLog.d("AVChatManager", "send switch to audio request success");
    }

    @Override
    public final void onFailed(int code) {
        AVChatManagerImpl.callFailed(this.callback, code);
        NimLog.d("AVChatManager", "send switch to audio request failed, code=" + code);
    }

    @Override
    public final void onException(Throwable exception) {
        AVChatManagerImpl.notifyException(this.callback, exception);
        NimLog.d("AVChatManager", "send switch to audio request throws exception, e=" + exception.getMessage());
    }
}
