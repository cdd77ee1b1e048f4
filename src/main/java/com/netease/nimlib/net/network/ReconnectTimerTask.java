/*
 * Each timer tick counts one more reconnect attempt in the controller's shared counter. The task
 * asks the controller to log in again on a thinning schedule.
 */
package com.netease.nimlib.net.network;

import com.netease.nimlib.DeviceConfig;
import com.netease.nimlib.log.Logger;

import java.util.TimerTask;

public final class ReconnectTimerTask extends TimerTask {
    
    final ConnectionController controller;
    
    public ReconnectTimerTask(ConnectionController controller) {
        super();
        
        this.controller = controller;
    }
    
    @Override
    public final void run() {
        int count = controller.reconnectCount.incrementAndGet();
        
        int threshold;
        
        // The threshold sets where the schedule switches from doubling gaps to a fixed period: 16
        // on low-end devices, 64 otherwise.
        if (DeviceConfig.isLowEnd()) {
            threshold = 16;
        }
        else {
            threshold = 64;
        }
        
        boolean relogin = false;
        
        // Excludes 0, which would otherwise pass the power-of-two test, since (0 - 1) & 0 is 0.
        if (count > 0) {
            if (count < threshold * 2) {
                /* 2^n */
                if (((count - 1) & count) == 0) {
                    // (count - 1) & count is 0 only for powers of two. With threshold 16, counts
                    // 1, 2, 4, 8 and 16 trigger a relogin, and the other counts below 32 do not.
                    relogin = true;
                }
            }
            else {
                /* every threshold times */
                if (count % threshold == threshold - 1) {
                    // From twice the threshold onward, one tick in every threshold qualifies. With
                    // 16 that is counts 47, 63, 79 and so on; with 64 it is 191, 255 and so on.
                    relogin = true;
                }
            }
        }
        
        // The debug line is written only when relogin returns true.
        if (relogin && controller.relogin()) {
            Logger.debug("core", "relogin because of reconnect timer");
        }
    }
}
