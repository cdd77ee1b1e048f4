package com.netease.nimlib.net.connect.codec;

import com.netease.nimlib.biz.response.BasePacket;
import com.netease.nimlib.net.connect.Reconnector;

import java.util.List;

import io.netty.buffer.ByteBuf;
import io.netty.channel.ChannelHandlerContext;
import io.netty.handler.codec.ByteToMessageDecoder;

/**
 * Cuts the bytes into frames (layout in PacketCodec): the first goes to the Reconnector as the
 * hello, the others on as BasePacket.Message.
 */
public final class PacketDecoder extends ByteToMessageDecoder {
    private final Reconnector reconnector;

    public PacketDecoder(Reconnector reconnector) {
        this.reconnector = reconnector;
    }

    @Override
    protected void decode(ChannelHandlerContext ctx, ByteBuf in, List<Object> out) {
        if (in.readableBytes() < 4 || in.readableBytes() < 4 + in.getInt(in.readerIndex())) {
            return;
        }
        BasePacket.Message message = reconnector.unpacker.unpack(in);
        if (reconnector.ready) {
            out.add(message);
        } else {
            reconnector.onHello(message);
        }
    }
}
