package com.umeng.socialize;

import android.app.Activity;
import android.os.Handler;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in for Umeng share's ShareAction (not served by any registry): it cannot reach real share
 * targets. share() records what would be shared in SHARES and then, as after a successful
 * hand-over, answers the listener's onResult(platform) on the main thread.
 */
public class ShareAction {
    /** Every share() so far, oldest first (for tests). */
    public static final List<Share> SHARES = Collections.synchronizedList(new ArrayList<>());

    private final Handler mainHandler;
    private SHARE_MEDIA platform;
    private UMShareListener listener;
    private String title;
    private String text;
    private String targetUrl;
    private UMImage media;

    public ShareAction(Activity activity) {
        mainHandler = new Handler(activity.getMainLooper());
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction setCallback(UMShareListener listener) {
        this.listener = listener;
        return this;
    }

    public ShareAction withTitle(String title) {
        this.title = title;
        return this;
    }

    public ShareAction withText(String text) {
        this.text = text;
        return this;
    }

    public ShareAction withTargetUrl(String targetUrl) {
        this.targetUrl = targetUrl;
        return this;
    }

    public ShareAction withMedia(UMImage media) {
        this.media = media;
        return this;
    }

    /**
     * This always reports success and never calls onError or onCancel, unlike Umeng, which reports
     * the target's real outcome.
     */
    public void share() {
        SHARES.add(new Share(platform, title, text, targetUrl, media));
        final SHARE_MEDIA target = platform;
        final UMShareListener l = listener;
        if (l != null) mainHandler.post(() -> l.onResult(target));
    }

    /** What one share() would have handed to the platform. */
    public static class Share {
        public final SHARE_MEDIA platform;
        public final String title;
        public final String text;
        public final String targetUrl;
        public final UMImage image;

        Share(SHARE_MEDIA platform, String title, String text, String targetUrl, UMImage image) {
            this.platform = platform;
            this.title = title;
            this.text = text;
            this.targetUrl = targetUrl;
            this.image = image;
        }
    }
}
