package com.netease.nimlib.net.packet.data;

import com.netease.nimlib.net.packet.io.PacketReader;

/**
 * A nested value of a packet: bytes that are read on by their own reader.
 */
public final class PacketBuffer {
    private final byte[] data;

    public PacketBuffer(byte[] data) {
        this.data = data;
    }

    /**
     * Each call gives a fresh reader at the first byte; readers never share a position.
     */
    public PacketReader reader() {
        return new PacketReader(data);
    }
}
