package com.netease.nimlib.service.chatroom;

import com.netease.nimlib.biz.request.Request;
import com.netease.nimlib.net.packet.io.PacketCodec;
import com.netease.nimlib.net.packet.io.PacketWriter;

/**
 * A request for one chat room: the room id, then the wrapped request's command and body.
 */
public final class RoomRequest extends Request {
    private final Request request;
    /**
     * Set before the body is written; it goes first, ahead of the wrapped command.
     */
    public String roomId;

    public RoomRequest(Request request) {
        super(PacketCodec.CMD_ROOM, null);
        this.request = request;
    }

    @Override
    public void writeBody(PacketWriter writer) {
        // The room id, then the wrapped command as one byte, then the wrapped body unchanged.
        writer.write(roomId).putByte(request.getHeader().cmd);
        request.writeBody(writer);
    }
}
