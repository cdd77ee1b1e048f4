package com.solrario.mtalk.util;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.CircleBitmapDisplayer;
import com.nostra13.universalimageloader.core.imageaware.ViewAware;
import com.solrario.mtalk.view.AvatarView;

/**
 * Image loading on the app-wide ImageLoader (initialised by the application). Avatars are drawn
 * as circles.
 */
public class ImageLoaderUtil {

    private static final DisplayImageOptions CACHE_DISK = options(true, true).build();
    private static final DisplayImageOptions CACHE_MEMORY = options(true, false).build();
    /**
     * Cached like CACHE_DISK, plus the circle displayer.
     */
    private static final DisplayImageOptions AVATAR = options(true, true)
            .displayer(new CircleBitmapDisplayer()).build();
    /**
     * No memory or disk cache, so every call loads from the url again.
     */
    private static final DisplayImageOptions AVATAR_NO_CACHE = options(false, false)
            .displayer(new CircleBitmapDisplayer()).build();

    private static DisplayImageOptions.Builder options(boolean memory, boolean disk) {
        // EXIF is honoured so rotated photos appear upright. RGB_565 halves memory against
        // ARGB_8888 but has no alpha channel.
        return new DisplayImageOptions.Builder().cacheInMemory(memory).cacheOnDisk(disk)
                .considerExifParams(true).bitmapConfig(Bitmap.Config.RGB_565);
    }

    public static void loadAvatar(String url, ImageView view) {
        ImageLoader.getInstance().displayImage(url, view, AVATAR);
    }

    /** Kept in memory and on disk. */
    public static void loadImageCacheDisk(String url, ImageView view) {
        ImageLoader.getInstance().displayImage(url, view, CACHE_DISK);
    }

    /** Kept in memory only. */
    public static void loadImageNoCacheDisk(String url, ImageView view) {
        ImageLoader.getInstance().displayImage(url, view, CACHE_MEMORY);
    }

    /** Not cached at all, for a local file that is rewritten under the same name. */
    public static void loadAvatarNoCache(String url, ImageView view) {
        ImageLoader.getInstance().displayImage(url, view, AVATAR_NO_CACHE);
    }

    /** Loads the ring image behind the head as the AvatarView's background; no url clears it. */
    public static void loadAvatarBackground(String url, AvatarView avatarView) {
        // ViewAware lets the loader target any View. Only the two setters change, so they write
        // the background instead of an image.
        ImageLoader.getInstance().displayImage(url, new ViewAware(avatarView) {
            @Override
            protected void setImageDrawableInto(Drawable drawable, View view) {
                // Drawables also go to the background, so an empty one clears it.
                view.setBackground(drawable);
            }

            @Override
            protected void setImageBitmapInto(Bitmap bitmap, View view) {
                // Wrapped with the view's resources, so the bitmap is scaled for the screen
                // density.
                view.setBackground(new BitmapDrawable(view.getResources(), bitmap));
            }
        }, CACHE_DISK);
    }
}
