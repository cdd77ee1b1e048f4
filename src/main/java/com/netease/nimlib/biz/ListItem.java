package com.netease.nimlib.biz;

import com.netease.nimlib.link.protocol.pack.Property;
import com.netease.nimlib.net.packet.data.PacketBuffer;
import com.netease.nimlib.net.packet.io.PacketCodec;

/**
 * One entry of a list packet: a property.
 */
public final class ListItem extends Property {
    public static ListItem parse(PacketBuffer buffer) {
        // Decodes into a new ListItem on each call, from the buffer's reader.
        return PacketCodec.readProperty(buffer.reader(), new ListItem());
    }
}
