package com.netease.nimlib.net.connect;

import android.os.Handler;
import android.os.SystemClock;

/**
 * Keeps a ready connection alive: every 3 minutes it sends a heartbeat. A check that finds
 * nothing received since the last heartbeat is a miss; at two misses in a row the connection has
 * timed out.
 */
abstract class HeartbeatBase {
    static final long INTERVAL = 180000L;

    Handler handler;
    /**
     * volatile because the channel thread writes it and check reads it on the handler.
     */
    volatile long lastReceiveTime;
    long lastSendTime;
    long missCount;
    final Runnable timeoutRunnable = this::check;

    protected abstract void sendHeartbeat();

    protected abstract void onTimeout();

    private void check() {
        // A miss is a check that finds nothing received since the last send. Any receive resets
        // the count. For example, with no replies after the heartbeat sent at check time 0 s, the
        // check at 180 s is the first miss and the one at 360 s the second, which times out.
        missCount = lastReceiveTime < lastSendTime ? missCount + 1 : 0;
        if (missCount >= 2) {
            onTimeout();
            // No further check is scheduled after a timeout.
            return;
        }
        lastSendTime = SystemClock.elapsedRealtime();
        sendHeartbeat();
        handler.postDelayed(timeoutRunnable, INTERVAL);
    }
}
