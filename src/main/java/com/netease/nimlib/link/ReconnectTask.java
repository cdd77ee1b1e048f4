package com.netease.nimlib.link;

/**
 * Connects again unless a login is under way or done.
 */
final class ReconnectTask implements Runnable {
    final AuthManager manager;

    ReconnectTask(AuthManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        // AuthManager.onReconnect decides whether to connect.
        manager.onReconnect();
    }
}
