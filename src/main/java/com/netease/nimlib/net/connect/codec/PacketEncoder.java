/*
 * Netty outbound handler that turns each Payload into frame bytes. It holds no state of its own
 * and hands the payload, with Netty's output buffer, to the SessionLayer's packer.
 */
package com.netease.nimlib.net.connect.codec;

import com.netease.nimlib.biz.request.Payload;
import com.netease.nimlib.net.connect.SessionLayer;

import io.netty.buffer.ByteBuf;
import io.netty.channel.ChannelHandlerContext;
import io.netty.handler.codec.MessageToByteEncoder;

/**
 * Writes each Payload as a frame (layout in PacketCodec).
 */
public final class PacketEncoder extends MessageToByteEncoder<Payload> {
    private final SessionLayer sessionLayer;

    public PacketEncoder(SessionLayer sessionLayer) {
        this.sessionLayer = sessionLayer;
    }

    @Override
    protected void encode(ChannelHandlerContext ctx, Payload payload, ByteBuf out) {
        sessionLayer.packer.pack(payload, out);
    }
}
