package com.netease.nimlib.net.connect;

import a.a.c.y;
import a.a.c.z;
import a.a.e.a.l;

/**
 * Netty 统一事件监听器
 */
final class ConnectionFutureListener implements z {
    
    final Connection connection;
    
    ConnectionFutureListener(Connection connection) {
        super();
        
        this.connection = connection;
    }
    
    @Override
    public final void a(l future) {
        y connectFuture = (y) future;
        
        Connection connection = this.connection;
        
        synchronized (connection) {
            // The future has completed, so it is cleared before the state is examined.
            connection.channelFuture = null;
        }
        
        int state = connectFuture.c_() ? 2 : 0;
        
        /* 连接未成功 */
        
        if (state == 0 && connectFuture.c().c() != null) {
            connectFuture.c().c().toString();
        }
        
        // Only a connection still in state 1 adopts the result. If disconnect ran meanwhile, the
        // state is already 0.
        if (connection.state.get() == 1) {
            if (state == 2) {
                connection.state.set(2);
                
                synchronized (connection) {
                    connection.channel = connectFuture.c();
                }
                
                if (connection.connectionListener != null) {
                    connection.connectionListener.onStateChanged(2);
                }
            }
            else {
                connection.onConnectFailed();
            }
        }
        else if (state == 2) {
            // A success arriving after the attempt was abandoned is not stored as this
            // connection's channel.
            connectFuture.c().e();
        }
    }
}
