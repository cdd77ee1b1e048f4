package com.netease.nimlib;

import android.content.Context;

import com.netease.nimlib.link.NimCore;

/**
 * The context the SDK runs in: the one NimCore was started with (null before).
 */
public final class NimApplication {
    private NimApplication() {
    }

    public static Context getContext() {
        // Null until NimCore has a context, so callers must start it first.
        return NimCore.getInstance().context;
    }
}
