package com.universalvideoview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.MediaController.MediaPlayerControl;
import android.widget.SeekBar;

/**
 * Stand-in for UniversalVideoView's UniversalMediaController (not served by any registry): a bar
 * placed in a layout, with a play/pause button and a seek bar bound to the player it is given.
 */
public class UniversalMediaController extends LinearLayout {
    private static final int MAX = 1000;
    private final ImageButton playButton;
    private final SeekBar seekBar;
    private MediaPlayerControl player;
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            update();
            if (player != null) postDelayed(this, 500);
        }
    };

    /**
     * Builds only a play/pause button and a seek bar, in code. The library's controller inflates
     * its own layout with more controls, such as current and total time labels and a fullscreen
     * toggle.
     */
    public UniversalMediaController(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.BOTTOM);
        playButton = new ImageButton(context);
        playButton.setBackgroundColor(0);
        playButton.setOnClickListener(v -> {
            if (player == null) return;
            if (player.isPlaying()) player.pause();
            else player.start();
            update();
        });
        seekBar = new SeekBar(context);
        seekBar.setMax(MAX);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
                if (fromUser && player != null) player.seekTo((int) ((long) player.getDuration() * progress / MAX));
            }

            @Override
            public void onStartTrackingTouch(SeekBar bar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar bar) {
            }
        });
        addView(playButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(seekBar, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        update();
    }

    /** Binds the bar to a player and starts following its position. */
    public void setMediaPlayer(MediaPlayerControl player) {
        this.player = player;
        removeCallbacks(tick);
        post(tick);
    }

    private void update() {
        boolean playing = player != null && player.isPlaying();
        playButton.setImageResource(playing ? android.R.drawable.ic_media_pause : android.R.drawable.ic_media_play);
        int duration = player == null ? 0 : player.getDuration();
        seekBar.setProgress(duration > 0 ? (int) ((long) player.getCurrentPosition() * MAX / duration) : 0);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (player != null) post(tick);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        removeCallbacks(tick);
    }
}
