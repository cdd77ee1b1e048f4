/*
 * Builds a byte array in the link's wire format. Chained put and write calls append to one growing
 * Netty heap buffer, and toBytes copies out what has been written so far. Strings go out as an
 * int32 length followed by UTF-8 bytes.
 */
package com.netease.nimlib.net.packet.io;

import com.netease.nimlib.link.protocol.pack.Property;
import com.netease.nimlib.net.packet.NotifyData;

import java.nio.charset.StandardCharsets;
import java.util.Map;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;

/**
 * Writes the values of PacketCodec's format, in order.
 */
public final class PacketWriter {
    private final ByteBuf buffer = Unpooled.buffer();

    public PacketWriter putByte(int value) {
        buffer.writeByte(value);
        return this;
    }

    public PacketWriter putInt(int value) {
        buffer.writeInt(value);
        return this;
    }

    public PacketWriter putLong(long value) {
        buffer.writeLong(value);
        return this;
    }

    /** Raw bytes, with no size before them. */
    public PacketWriter put(byte[] bytes) {
        buffer.writeBytes(bytes);
        return this;
    }

    public PacketWriter putBytes(byte[] bytes) {
        return putInt(bytes.length).put(bytes);
    }

    public PacketWriter write(String value) {
        // Null goes out as a zero-length string, so the reader gets back "" rather than null.
        return putBytes((value == null ? "" : value).getBytes(StandardCharsets.UTF_8));
    }

    public PacketWriter write(Property property) {
        // Entries are written in the map's own iteration order, after their count.
        putInt(property.values.size());
        for (Map.Entry<Integer, String> e : property.values.entrySet()) {
            putInt(e.getKey()).write(e.getValue());
        }
        return this;
    }

    public PacketWriter write(NotifyData data) {
        return putByte(data.mode).write(data.content);
    }

    public byte[] toBytes() {
        byte[] bytes = new byte[buffer.readableBytes()];
        // Reading by absolute index leaves the reader index alone, so toBytes can be called again
        // and writing can continue afterwards.
        buffer.getBytes(buffer.readerIndex(), bytes);
        return bytes;
    }
}
