package com.netease.nimlib.thread.handler;

import android.os.Handler;
import android.os.HandlerThread;

/**
 * A named thread that runs posted tasks in order while it is started.
 */
public final class WorkerThread {
    /** Mode of a worker that may start again after shutdown, on a new thread each time. */
    public static final int MODE_MULTI = 1;

    private final String name;
    private final int mode;
    private final boolean quitSafely;
    private HandlerThread thread;
    private Handler handler;
    private boolean started;

    /**
     * @param quitSafely true lets shutdown finish the tasks already due; false drops them
     */
    public WorkerThread(String name, int mode, boolean quitSafely) {
        this.name = name;
        this.mode = mode;
        this.quitSafely = quitSafely;
    }

    /**
     * Synchronized with shutdown and post, so post never sees a handler whose thread is being
     * quit.
     */
    public synchronized void startup() {
        // A running worker is left as it is. Once started, a worker not in MODE_MULTI never starts
        // again, even after shutdown.
        if (thread != null || (started && mode != MODE_MULTI)) {
            return;
        }
        started = true;
        thread = new HandlerThread(name);
        thread.start();
        handler = new Handler(thread.getLooper());
    }

    public synchronized void shutdown() {
        if (thread == null) {
            return;
        }
        if (quitSafely) {
            thread.quitSafely();
        } else {
            thread.quit();
        }
        // Cleared so that post drops tasks from here on and a MODE_MULTI worker may build a fresh
        // thread.
        thread = null;
        handler = null;
    }

    /** Tasks posted while the worker is stopped are dropped. */
    public synchronized void post(Runnable task) {
        if (handler != null) {
            handler.post(task);
        }
    }
}
