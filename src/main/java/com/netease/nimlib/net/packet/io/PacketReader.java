package com.netease.nimlib.net.packet.io;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;

/**
 * Reads the values of PacketCodec's format from bytes, in order.
 */
public final class PacketReader {
    /**
     * A wrapped ByteBuffer is big-endian by default, which matches the format. A read past the end
     * throws BufferUnderflowException.
     */
    private final ByteBuffer buffer;

    public PacketReader(byte[] data) {
        buffer = ByteBuffer.wrap(data);
    }

    public byte readByte() {
        return buffer.get();
    }

    public int readInt() {
        return buffer.getInt();
    }

    public long readLong() {
        return buffer.getLong();
    }

    public int readSize() {
        return buffer.getInt();
    }

    public byte[] readBytes() {
        // The size int is consumed first: 00 00 00 02 followed by two bytes gives a 2-byte array
        // and moves 6 bytes on.
        byte[] bytes = new byte[readSize()];
        buffer.get(bytes);
        return bytes;
    }

    public String readString() {
        return new String(readBytes(), StandardCharsets.UTF_8);
    }

    /** Bytes not read yet. */
    public int available() {
        return buffer.remaining();
    }

    /** The bytes not read yet; they count as read after this. */
    public byte[] remaining() {
        byte[] bytes = new byte[buffer.remaining()];
        buffer.get(bytes);
        return bytes;
    }
}
