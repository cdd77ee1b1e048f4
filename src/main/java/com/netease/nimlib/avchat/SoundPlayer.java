/*
 * Each play first releases any current generator, then builds a new one at maximum volume, so at
 * most one tone sounds; both methods lock the player, so one call's release and create steps
 * cannot interleave with another's.
 */
package com.netease.nimlib.avchat;

import android.media.AudioManager;
import android.media.ToneGenerator;

/**
 * Plays one call tone at a time on the voice-call stream, until stopped.
 */
public final class SoundPlayer {
    public enum Tone {
        RING(ToneGenerator.TONE_CDMA_CALL_SIGNAL_ISDN_NORMAL),
        RING_BACK(ToneGenerator.TONE_SUP_RINGTONE),
        BUSY(ToneGenerator.TONE_SUP_BUSY);

        final int toneType;

        Tone(int toneType) {
            this.toneType = toneType;
        }
    }

    /**
     * Null when no generator is held.
     */
    private ToneGenerator generator;

    public synchronized void play(Tone tone) {
        stop();
        generator = new ToneGenerator(AudioManager.STREAM_VOICE_CALL, ToneGenerator.MAX_VOLUME);
        generator.startTone(tone.toneType);
    }

    public synchronized void stop() {
        if (generator != null) {
            generator.stopTone();
            generator.release();
            generator = null;
        }
    }
}
