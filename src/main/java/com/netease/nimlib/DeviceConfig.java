package com.netease.nimlib;

import android.app.ActivityManager;
import android.content.Context;

/**
 * Facts of the device that tune the SDK.
 */
public final class DeviceConfig {
    private DeviceConfig() {
    }

    /** A device the system counts as low on memory. */
    public static boolean isLowEnd() {
        // Needs NimCore started; the context is null before that.
        ActivityManager am = (ActivityManager) NimApplication.getContext().getSystemService(Context.ACTIVITY_SERVICE);
        return am.isLowRamDevice();
    }
}
