package com.netease.nimlib.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * The device's active network.
 */
public final class NetworkUtil {
    private NetworkUtil() {
    }

    /**
     * getActiveNetworkInfo returns null when there is no active network, so every caller checks
     * for null.
     */
    private static NetworkInfo active(Context context) {
        return ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
    }

    public static boolean isNetworkAvailable(Context context) {
        NetworkInfo info = active(context);
        // isAvailable means connecting is possible; the network need not be connected yet.
        return info != null && info.isAvailable();
    }

    /** Type name, such as "WIFI" or "MOBILE"; null with no network. */
    public static String getNetworkName(Context context) {
        NetworkInfo info = active(context);
        return info == null ? null : info.getTypeName();
    }

    /** ConnectivityManager's TYPE_ constant; -1 with no network. */
    public static int getNetworkType(Context context) {
        NetworkInfo info = active(context);
        return info == null ? -1 : info.getType();
    }
}
