package com.netease.nimlib.net.connect;

import android.os.SystemClock;

import com.netease.nimlib.biz.response.BasePacket;
import com.netease.nimlib.log.Logger;
import com.netease.nimlib.net.packet.io.PacketCodec;

import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.SimpleChannelInboundHandler;

/**
 * Last in the pipeline: frames go to the connection's listener (heartbeats only mark the link
 * alive), and a closed channel fails the connection it belongs to.
 */
final class MessageHandler extends SimpleChannelInboundHandler<BasePacket.Message> {
    final Connection connection;

    MessageHandler(Connection connection) {
        this.connection = connection;
    }

    @Override
    protected void channelRead0(ChannelHandlerContext ctx, BasePacket.Message message) {
        // Any frame, heartbeats included, counts as received.
        connection.heartbeat.lastReceiveTime = SystemClock.elapsedRealtime();
        if (message.header.cmd != PacketCodec.CMD_HEARTBEAT && connection.connectionListener != null) {
            connection.connectionListener.onMessage(message);
        }
    }

    @Override
    public void channelInactive(ChannelHandlerContext ctx) {
        // Only the connection's current channel fails it. A replaced channel closing is ignored.
        if (ctx.channel() == connection.channel) {
            connection.onConnectFailed();
        }
    }

    @Override
    public void exceptionCaught(ChannelHandlerContext ctx, Throwable cause) {
        Logger.info("core", "link error: " + cause);
        // Closing an active channel fires channelInactive, which fails the connection if this is
        // its channel.
        ctx.close();
    }
}
