package com.netease.nimlib.net.connect.codec;

import com.netease.nimlib.biz.response.BasePacket;
import com.netease.nimlib.net.connect.SessionLayer;

import java.util.List;

import io.netty.buffer.ByteBuf;
import io.netty.channel.ChannelHandlerContext;
import io.netty.handler.codec.ByteToMessageDecoder;

/**
 * Cuts the bytes into frames (layout in PacketCodec): the first goes to the SessionLayer as the
 * hello, the others on as BasePacket.Message.
 */
public final class PacketDecoder extends ByteToMessageDecoder {
    private final SessionLayer sessionLayer;

    public PacketDecoder(SessionLayer sessionLayer) {
        this.sessionLayer = sessionLayer;
    }

    @Override
    protected void decode(ChannelHandlerContext ctx, ByteBuf in, List<Object> out) {
        // Wait until the int32 length and all the bytes it counts have arrived. Returning with
        // nothing read and nothing in out makes ByteToMessageDecoder stop and call again when more
        // bytes come.
        if (in.readableBytes() < 4 || in.readableBytes() < 4 + in.getInt(in.readerIndex())) {
            return;
        }
        BasePacket.Message message = sessionLayer.unpacker.unpack(in);
        // Until the session is ready, a decoded frame goes to onHello and not on down the
        // pipeline.
        if (sessionLayer.ready) {
            out.add(message);
        } else {
            sessionLayer.onHello(message);
        }
    }
}
