package com.universalvideoview;

import android.content.Context;
import android.widget.VideoView;

/**
 * Stand-in for UniversalVideoView (not served by any registry): a VideoView that can stretch the
 * video over its whole bounds (fitXY) and is driven by a UniversalMediaController.
 */
public class UniversalVideoView extends VideoView {
    private boolean fitXY;

    public UniversalVideoView(Context context) {
        super(context);
    }

    /** true: fill the view, ignoring the video's aspect ratio. */
    public void setFitXY(boolean fitXY) {
        this.fitXY = fitXY;
        requestLayout();
    }

    public void setMediaController(UniversalMediaController controller) {
        controller.setMediaPlayer(this);
    }

    /** Stops playback and releases the player. */
    public void closePlayer() {
        stopPlayback();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (fitXY) {
            setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), getDefaultSize(0, heightMeasureSpec));
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }
}
