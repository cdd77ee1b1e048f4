package com.netease.nimlib.biz.request;

import com.netease.nimlib.net.packet.io.PacketReader;
import com.netease.nimlib.net.packet.io.PacketWriter;

/**
 * A frame the client sends on the link: a header and a body (layout in PacketCodec).
 */
public class Payload {
    private final Header header;

    public Payload(int cmd) {
        // The serial id starts at 0 and, not being final, can be set after construction.
        header = new Header(cmd, (short) 0);
    }

    public Header getHeader() {
        return header;
    }

    /** Writes the body; this one has none. */
    public void writeBody(PacketWriter writer) {
    }

    public static final class Header {
        public final int cmd;
        public short serialId;

        public Header(int cmd, short serialId) {
            this.cmd = cmd;
            this.serialId = serialId;
        }
    }

    /** The body of a received frame, with its result code. */
    public static final class Body {
        /**
         * The reader holds the frame's body for decoding.
         */
        public final short code;
        public final PacketReader reader;

        public Body(short code, PacketReader reader) {
            this.code = code;
            this.reader = reader;
        }
    }
}
