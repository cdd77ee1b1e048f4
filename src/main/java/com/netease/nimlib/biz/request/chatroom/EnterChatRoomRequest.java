package com.netease.nimlib.biz.request.chatroom;

import com.netease.nimlib.biz.request.Request;
import com.netease.nimlib.link.protocol.pack.Property;
import com.netease.nimlib.net.packet.io.PacketCodec;
import com.netease.nimlib.net.packet.io.PacketWriter;

/**
 * Enters a chat room: the room data, then the main link's login properties (empty when none).
 */
public final class EnterChatRoomRequest extends Request {
    private final Property login;

    public EnterChatRoomRequest(Property data, Property login) {
        super(PacketCodec.CMD_ENTER_ROOM, data);
        this.login = login;
    }

    @Override
    public void writeBody(PacketWriter writer) {
        // The order is fixed: the room data first, then the login property.
        super.writeBody(writer);
        // An empty property keeps the second slot present when there is no login.
        writer.write(login == null ? new Property() : login);
    }
}
