/*
 * Binds the HeartbeatBase timer to a Connection. Heartbeats are written through sendObject, which
 * drops them when there is no channel, and a timeout is handled as a connect failure that closes
 * the socket and reports state 0.
 */
package com.netease.nimlib.net.connect;

import com.netease.nimlib.net.protocol.request.HeartbeatRequest;

final class HeartbeatTimer extends HeartbeatBase {
    
    final Connection connection;
    
    HeartbeatTimer(Connection connection) {
        super();
        
        this.connection = connection;
    }
    
    @Override
    protected final void sendHeartbeat() {
        connection.sendObject(new HeartbeatRequest());
    }
    
    @Override
    protected final void onTimeout() {
        connection.onConnectFailed();
    }
}
