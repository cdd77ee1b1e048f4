/*
 * Receives the hello handshake outcome from SessionLayer and applies it to the owning Connection.
 * A failed hello closes the connection through onConnectFailed. A hello result marks state 3 and
 * then either forwards an error message to the listener or starts the heartbeat timer on the UI
 * handler.
 */
package com.netease.nimlib.net.connect;

import android.os.SystemClock;

import com.netease.nimlib.NimApplication;
import com.netease.nimlib.biz.request.Payload;
import com.netease.nimlib.biz.response.BasePacket;
import com.netease.nimlib.thread.handler.HandlerProvider;

/**
 * 网络连接成功处理
 */
final class ConnectionCallback implements SessionLayer.HelloCallback {
    
    final Connection connection;
    
    ConnectionCallback(Connection connection) {
        super();
        
        this.connection = connection;
    }
    
    @Override
    public final void onHelloFailed() {
        connection.onConnectFailed();
    }
    
    @Override
    public final void onHelloResult(Payload.Body body, boolean failed) {
        // Only moves 2 to 3, so a result that arrives after the connection was reset to 0 leaves
        // the state as it is.
        connection.state.compareAndSet(2, 3);
        
        // When failed is set, body.code is forwarded as a message, and no heartbeat is started.
        if (failed) {
            BasePacket.Message message = BasePacket.Message.of(body.code, (short) 201);
            
            if (message != null && connection.connectionListener != null) {
                connection.connectionListener.onMessage(message);
            }
        }
        else {
            /* 启动心跳 */
            
            HeartbeatBase heartbeat = connection.heartbeat;
            
            if (heartbeat.handler == null) {
                // The handler is fetched once and then kept, so closeChannel can later cancel what
                // was posted on it.
                heartbeat.handler = HandlerProvider.getUiHandler(NimApplication.getContext());
            }
            
            // Both timestamps start at the current time, so the first timeout check measures from
            // the hello rather than from the zeros left by closeChannel.
            heartbeat.lastSendTime = SystemClock.elapsedRealtime();
            heartbeat.lastReceiveTime = SystemClock.elapsedRealtime();
            heartbeat.missCount = 0L;
            heartbeat.handler.postDelayed(heartbeat.timeoutRunnable, HeartbeatBase.INTERVAL);
        }
    }
}
