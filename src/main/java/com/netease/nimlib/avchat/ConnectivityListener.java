package com.netease.nimlib.avchat;

import com.netease.nrtc.engine.rawapi.toolbox.ConnectivityMonitor;

/**
 * A network that comes back during a call has the engine rejoin its channel once, 30000 ms
 * (reconnectDelayMs) later; ReconnectTask allows the next one.
 */
final class ConnectivityListener implements ConnectivityMonitor.Listener {
    final AVChatManagerImpl manager;

    ConnectivityListener(AVChatManagerImpl manager) {
        this.manager = manager;
    }

    @Override
    public final void onConnectivityChanged(final boolean connected) {
        // Posted to the manager's handler, so the flag and chatInfo are read on its thread, not
        // the monitor's.
        manager.handler.post(() -> {
            if (connected && manager.chatInfo != null && manager.canReconnect) {
                // Further changes are ignored until ReconnectTask runs.
                manager.canReconnect = false;
                manager.handler.postDelayed(manager.reconnectTask, manager.reconnectDelayMs);
            }
        });
    }
}
