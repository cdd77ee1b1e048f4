package com.netease.nimlib.net.connect.codec;

import com.netease.nimlib.biz.request.Payload;
import com.netease.nimlib.net.connect.Reconnector;

import io.netty.buffer.ByteBuf;
import io.netty.channel.ChannelHandlerContext;
import io.netty.handler.codec.MessageToByteEncoder;

/**
 * Writes each Payload as a frame (layout in PacketCodec).
 */
public final class PacketEncoder extends MessageToByteEncoder<Payload> {
    private final Reconnector reconnector;

    public PacketEncoder(Reconnector reconnector) {
        this.reconnector = reconnector;
    }

    @Override
    protected void encode(ChannelHandlerContext ctx, Payload payload, ByteBuf out) {
        reconnector.packer.pack(payload, out);
    }
}
