/*
 * Applies the result of an asynchronous Netty connect to the Connection that started it. A success
 * while still connecting adopts the channel and reports state 2, a failure closes through
 * onConnectFailed, and a late success is closed.
 */
package com.netease.nimlib.net.connect;

import io.netty.channel.ChannelFuture;
import io.netty.channel.ChannelFutureListener;

/**
 * Netty 统一事件监听器
 */
final class ConnectionFutureListener implements ChannelFutureListener {
    
    final Connection connection;
    
    ConnectionFutureListener(Connection connection) {
        super();
        
        this.connection = connection;
    }
    
    @Override
    public final void operationComplete(ChannelFuture connectFuture) {
        synchronized (connection) {
            // The pending future is cleared under the Connection monitor whatever the outcome, the
            // same way connect and closeChannel access it.
            connection.channelFuture = null;
        }
        
        int state = connectFuture.isSuccess() ? 2 : 0;
        
        /* 连接未成功 */
        
        if (state == 0 && connectFuture.channel().remoteAddress() != null) {
            connectFuture.channel().remoteAddress().toString();
        }
        
        // The result is applied only while the connection is still in state 1. A success stores
        // the channel and reports state 2; a failure goes through onConnectFailed.
        if (connection.state.get() == 1) {
            if (state == 2) {
                connection.state.set(2);
                
                synchronized (connection) {
                    connection.channel = connectFuture.channel();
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
            // A connect that succeeds after the state has left 1, for example after disconnect
            // reset it, is closed rather than adopted. This way no open channel is left without a
            // Connection field pointing at it.
            connectFuture.channel().close();
        }
    }
}
