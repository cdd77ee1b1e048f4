package com.netease.nimlib.biz.response;

import com.netease.nimlib.biz.request.Payload;
import com.netease.nimlib.net.packet.io.PacketReader;

/**
 * A notice body decoded into fields.
 */
public abstract class BasePacket {
    /**
     * Reads the fields; returns the reader to decode on with, or null when nothing follows.
     */
    public abstract PacketReader decode(PacketReader reader);

    /** A frame received on the link. */
    public static final class Message {
        public final Payload.Header header;
        public final Payload.Body body;

        public Message(Payload.Header header, Payload.Body body) {
            this.header = header;
            this.body = body;
        }

        /** A frame of command cmd with the given code and no body. */
        public static Message of(int code, short cmd) {
            // The arguments run code first, then cmd: cmd goes to the header, code to the body.
            // The empty reader leaves no body bytes to decode.
            return new Message(new Payload.Header(cmd, (short) 0), new Payload.Body((short) code, new PacketReader(new byte[0])));
        }
    }
}
