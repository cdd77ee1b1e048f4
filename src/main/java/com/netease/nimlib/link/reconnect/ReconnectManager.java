package com.netease.nimlib.link.reconnect;

import com.netease.nimlib.net.network.ConnectionController;
import com.netease.nimlib.net.network.NetworkMonitor;

import java.util.Timer;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Reconnects the link: state is 1 from the first connect until stop; while it is, the timer
 * (started by AuthManager) and network changes (networkMonitor) log in again.
 */
public final class ReconnectManager extends ConnectionController {
    /**
     * 1 while reconnecting is wanted, 0 after stop. relogin acts only at 1.
     */
    public final AtomicInteger state = new AtomicInteger();
    public Timer timer;
    public NetworkMonitor networkMonitor;
    private final Callback callback;

    public ReconnectManager(Callback callback) {
        this.callback = callback;
        // A lost connection goes to the callback's onNetworkLost.
        connection = callback::onNetworkLost;
    }

    @Override
    public void login() {
        // login reconnects whatever the state is.
        callback.onReconnect();
    }

    @Override
    public boolean relogin() {
        if (state.get() != 1) {
            return false;
        }
        callback.onReconnect();
        return true;
    }

    /**
     * A second call finds no timer and does nothing.
     */
    public synchronized void cancelReconnect() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    /** Ends reconnecting and network watching until the next connect. */
    public void stop() {
        cancelReconnect();
        state.set(0);
        NetworkMonitor monitor = networkMonitor;
        // Cleared before unregistering, so a second stop finds no monitor.
        networkMonitor = null;
        try {
            if (monitor != null) {
                monitor.context.unregisterReceiver(monitor.receiver);
            }
        } catch (IllegalArgumentException gone) {
            // the context it was registered with is gone, and the registration with it
        }
    }

    public interface Callback {
        void onReconnect();

        void onNetworkLost();
    }
}
