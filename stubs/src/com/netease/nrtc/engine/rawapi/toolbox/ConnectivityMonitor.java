package com.netease.nrtc.engine.rawapi.toolbox;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Stands in for the native audio/video engine's network watcher (com.netease.nrtc): between
 * startup and shutdown it tells the listener each change of the device's connectivity.
 */
public class ConnectivityMonitor {
    public interface Listener {
        void onConnectivityChanged(boolean connected);
    }

    private final Context context;
    private final Listener listener;
    private BroadcastReceiver receiver;

    public ConnectivityMonitor(Context context, Listener listener) {
        this.context = context;
        this.listener = listener;
    }

    public synchronized void startup() {
        if (receiver != null) {
            return;
        }
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                if (!isInitialStickyBroadcast()) {
                    NetworkInfo info = ((ConnectivityManager) c.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
                    listener.onConnectivityChanged(info != null && info.isConnected());
                }
            }
        };
        context.registerReceiver(receiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    public synchronized void shutdown() {
        if (receiver != null) {
            context.unregisterReceiver(receiver);
            receiver = null;
        }
    }
}
