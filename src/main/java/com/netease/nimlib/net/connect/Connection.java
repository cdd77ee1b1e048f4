/*
 * Wraps a Netty client socket behind an integer state: 0 idle, 1 connecting, 2 connected, 3 once
 * the hello result has arrived. connect moves 0 to 1, resets the shared SessionLayer codec state
 * and starts an asynchronous connect; ConnectionFutureListener applies the outcome, and
 * ConnectionCallback later moves 2 to 3 and starts the heartbeat. The failure paths shown here
 * (connect exception, failed future, hello failure, heartbeat timeout) all go through
 * onConnectFailed and closeChannel. closeChannel clears the channel fields, resets the state to 0
 * and stops the heartbeat. channel and channelFuture are written under the Connection monitor
 * because the future listener also writes them.
 */
package com.netease.nimlib.net.connect;

import io.netty.bootstrap.Bootstrap;
import io.netty.channel.Channel;
import io.netty.channel.ChannelFuture;
import io.netty.channel.ChannelFutureListener;
import io.netty.channel.ChannelOption;
import io.netty.channel.nio.NioEventLoopGroup;
import io.netty.channel.socket.nio.NioSocketChannel;

import com.netease.nimlib.NimApplication;
import com.netease.nimlib.biz.request.Payload;
import com.netease.nimlib.biz.response.BasePacket;
import com.netease.nimlib.log.Logger;
import com.netease.nimlib.net.connect.server.ConnectionAddress;

import java.net.InetSocketAddress;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 封装 Netty 实现基本的客户端连接
 */
public final class Connection {
    
    /**
     * 当前连接状态
     */
    
    AtomicInteger state = new AtomicInteger(0);
    
    /**
     * Netty 启动辅助类
     */
    
    private Bootstrap bootstrap;
    
    /**
     * 监听器回调
     */
    
    ConnectionListener connectionListener;
    
    /**
     * 保存当前 ChannelFuture
     */
    
    ChannelFuture channelFuture;
    
    /**
     * 保存当前 Channel
     */
    
    Channel channel;
    
    /**
     * 连接重连器
     */
    
    SessionLayer sessionLayer;
    
    /**
     * 心跳器
     */
    
    HeartbeatBase heartbeat = new HeartbeatTimer(this);
    
    /**
     * Netty 连接事件响应
     */
    
    private ChannelFutureListener channelFutureListener = new ConnectionFutureListener(this);
    
    /**
     * 构建一个新连接对象
     *
     * @param listener 连接变化监听器
     */
    
    public Connection(ConnectionListener listener) {
        super();
        
        connectionListener = listener;
        
        // The Bootstrap is built once per Connection and reused by every connect call. Its
        // pipeline initializer reads sessionLayer only when each channel is set up.
        initBootstrap();
    }
    
    /**
     * 关闭连接
     */
    
    public final void disconnect() {
        // Skips teardown when already idle, so repeated calls neither log nor fire callbacks. A
        // connect still in state 1 is cancelled through closeChannel.
        if (state.get() != 0) {
            closeChannel();
        }
    }
    
    /**
     * 发送数据
     *
     * @param object 数据
     */
    
    final void sendObject(Object object) {
        if (channel != null) {
            // Writes are dropped without error while no channel is set. That holds until the
            // connect future succeeds, and again after closeChannel.
            channel.writeAndFlush(object);
        }
    }
    
    /**
     * 发送请求
     *
     * @param payload {@link Payload}
     */
    
    public final boolean send(Payload payload) {
        // Returns false without writing unless the state is 2 or 3. In state 2 a payload can go
        // out before the hello result arrives.
        if (!isConnected()) return false;
        
        sendObject(payload);
        
        return true;
    }
    
    /**
     * 连接到指定地址
     *
     * @param address 连接地址
     */
    
    public final boolean connect(ConnectionAddress address) {
        /* 在状态为未连接的情况下才可以进行连接 */
        
        if (!state.compareAndSet(0, 1)) return false;
        
        // The SessionLayer is created once and reused. Each connect gets a fresh Session, new
        // packer and unpacker, and ready reset to false, so nothing carries over from the previous
        // connection.
        if (sessionLayer == null) {
            sessionLayer = new SessionLayer(NimApplication.getContext(), new ConnectionCallback(this));
        }
        
        SessionLayer current = sessionLayer;
        SessionLayer.Session session = current.new Session();
        current.packer = current.new Packer(session, current.config.key);
        current.unpacker = current.new Unpacker(session);
        current.ready = false;
        
        ChannelFuture future;
        
        try {
            /* 发起连接 */
            
            future = bootstrap.connect(new InetSocketAddress(address.host, address.port));
        }
        catch (Exception e) {
            e.printStackTrace();
            
            // A synchronous connect exception goes through onConnectFailed, which resets state 1
            // to 0 and reports state 0. The method still returns true, because its result only
            // says whether the 0 to 1 transition happened.
            onConnectFailed();
            Logger.info("core", "connect failed: " + e);
            return true;
        }
        
        synchronized (this) {
            // The future is published before the listener is added, so a concurrent closeChannel
            // can find and cancel it.
            channelFuture = future;
        }
        
        // If the future has already completed, Netty runs the listener as soon as it is added.
        future.addListener(channelFutureListener);
        
        return true;
    }
    
    /**
     * 判断当前网络连接状态
     *
     * @return 是否处于连接状态
     */
    
    public final boolean isConnected() {
        return state.get() == 2 || state.get() == 3;
    }
    
    /**
     * 连接失败回调
     */
    
    final void onConnectFailed() {
        // State 0 is reported only when something was actually torn down. A second failure signal
        // on an idle connection produces no callback.
        int oldState = closeChannel();
        
        if (connectionListener != null && oldState != 0) {
            connectionListener.onStateChanged(0);
        }
    }
    
    /**
     * 关闭当前连接
     */
    
    private int closeChannel() {
        // Both fields are captured before being nulled, so the old future and channel can still be
        // cancelled and closed afterwards.
        Channel ch = channel;
        ChannelFuture future = channelFuture;
        
        /* 清空 Netty 相关对象 */
        
        synchronized (this) {
            channel = null;
            channelFuture = null;
        }
        
        /* 取消事件监听和操作 */
        
        if (future != null) {
            // The listener is removed before cancel. Otherwise the cancellation would run
            // ConnectionFutureListener, which still sees state 1 and would enter onConnectFailed
            // again.
            future.removeListener(channelFutureListener);
            future.cancel(true);
        }
        
        if (ch != null) {
            ch.close();
        }
        
        // getAndSet makes the reset atomic, so only one concurrent caller sees the non-zero old
        // state.
        int oldState = state.getAndSet(0);
        
        /* 断开连接时回调 */
        
        if (oldState != 3 && oldState != 0) {
            // Fires only for old states 1 and 2. Closing from state 3, after a hello result, skips
            // this callback.
            connectionListener.onDisconnected();
        }
        
        /* 停止心跳 */
        
        HeartbeatBase beat = heartbeat;
        
        // The handler is assigned only when a successful hello starts the heartbeat, so before
        // that there is nothing to stop. removeCallbacksAndMessages(null) drops every pending
        // callback and message on that handler.
        if (beat.handler != null) {
            beat.handler.removeCallbacksAndMessages(null);
            beat.lastReceiveTime = 0L;
            beat.lastSendTime = 0L;
            beat.missCount = 0L;
        }
        
        Logger.debug("core", "do disconnect from " + oldState);
        
        return oldState;
    }
    
    /**
     * 初始化 {@link Bootstrap}
     */
    
    final void initBootstrap() {
        // TCP_NODELAY turns off Nagle batching, connects time out after 30000 ms, and the receive
        // buffer is set to 65536 bytes.
        bootstrap = new Bootstrap();
        
        /* 设置线程组和通道类型, 只能设置一次 */
        
        bootstrap.group(new NioEventLoopGroup()).channel(NioSocketChannel.class)
            .option(ChannelOption.TCP_NODELAY, Boolean.TRUE)
            .option(ChannelOption.CONNECT_TIMEOUT_MILLIS, 30000)
            .option(ChannelOption.SO_RCVBUF, 65536).handler(new PipelineInitializer(this));
    }
    
    /**
     * 连接变化监听
     */
    
    public interface ConnectionListener {
        
        /**
         * 连接变化时
         *
         * @param state 连接状态
         */
        
        void onStateChanged(int state);
        
        /**
         * 连接的回调消息
         *
         * @param message {@link BasePacket.Message}
         */
        
        void onMessage(BasePacket.Message message);
        
        /**
         * 连接断开时
         */
        
        void onDisconnected();
    }
}
