package com.netease.nimlib.sdk.avchat.model;

import android.view.SurfaceView;

/**
 * Video settings of a call: the local preview, the device orientation and the video size.
 */
public class VideoChatParam {
    private final SurfaceView captureView;
    private final int orientation;
    /**
     * Stored as given, with no range check; whoever reads the value decides what each number
     * means.
     */
    private final int quality;

    public VideoChatParam(SurfaceView captureView, int orientation, int quality) {
        this.captureView = captureView;
        this.orientation = orientation;
        this.quality = quality;
    }

    public SurfaceView getCaptureView() {
        return captureView;
    }

    public int getOrientation() {
        return orientation;
    }

    public int getQuality() {
        return quality;
    }
}
