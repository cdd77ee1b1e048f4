package com.netease.nimlib.avchat;

import android.content.Context;
import android.media.AudioManager;

import com.netease.nimlib.sdk.avchat.model.AVChatRingerConfig;

/**
 * The ringer of the call manager: ring-back while calling out, ringing for an incoming call
 * (only when the device's ringer is on normal).
 */
public final class CallStatus {
    public enum Status {
        OUTGOING_CALL,
        INCOMING_CALL
    }

    /**
     * Not read by play or stop in this class.
     */
    public AVChatRingerConfig ringerConfig;
    public final SoundPlayer player = new SoundPlayer();
    private final AudioManager audio;

    public CallStatus(Context context) {
        audio = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
    }

    public void play(Status status) {
        // Ring-back always plays; incoming ringing is skipped in silent or vibrate mode. Each play
        // replaces any tone already sounding.
        if (status == Status.OUTGOING_CALL) {
            player.play(SoundPlayer.Tone.RING_BACK);
        } else if (audio.getRingerMode() == AudioManager.RINGER_MODE_NORMAL) {
            player.play(SoundPlayer.Tone.RING);
        }
    }

    public void stop() {
        // Harmless when no tone is playing.
        player.stop();
    }
}
