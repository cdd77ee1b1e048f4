package com.netease.nimlib.thread.handler;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;

/**
 * Handlers of the SDK: each on a thread of its own, or on the main thread.
 */
public final class HandlerProvider {
    /**
     * Eager singleton, built when the class loads, so getInstance needs no locking.
     */
    private static final HandlerProvider instance = new HandlerProvider();

    private HandlerProvider() {
    }

    public static HandlerProvider getInstance() {
        return instance;
    }

    /** A handler on a new thread of that name, which lives as long as the process. */
    public Handler newHandler(String name) {
        HandlerThread thread = new HandlerThread(name);
        // Started before getLooper, which returns null for a thread that was never started.
        thread.start();
        return new Handler(thread.getLooper());
    }

    /**
     * A new Handler on each call, all on the main looper, so whatever they run runs on the main
     * thread.
     */
    public static Handler getUiHandler(Context context) {
        return new Handler(context.getMainLooper());
    }
}
