package com.netease.nimlib.net.packet;

import com.netease.nimlib.net.packet.io.PacketReader;

/**
 * A notice the server forwards: how to show it (mode) and its text. Wire: uint8 mode, string.
 */
public final class NotifyData {
    public int mode;
    public String content;

    public void readFrom(PacketReader reader) {
        // The mask reads the byte as unsigned, so mode runs from 0 to 255 instead of going
        // negative above 127.
        mode = reader.readByte() & 0xff;
        content = reader.readString();
    }

    @Override
    public String toString() {
        return "NotifyData{mode=" + mode + ", content=" + content + "}";
    }
}
