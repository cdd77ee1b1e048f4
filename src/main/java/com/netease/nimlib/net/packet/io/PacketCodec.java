package com.netease.nimlib.net.packet.io;

import com.netease.nimlib.link.protocol.pack.Property;
import com.netease.nimlib.net.packet.data.PacketBuffer;

import java.util.ArrayList;
import java.util.List;

/**
 * The link's wire format. It is this SDK's own, plain (no key, no compression); numbers are
 * big-endian.
 * <pre>
 * frame    = int32 length of the rest | uint8 cmd | int16 serial | int16 code | body
 *            serial: the request's NimCore.nextSequence, echoed in its reply; 0 in notices
 *            code: 0 in requests; in replies and notices 200 is ok, else the error
 * size     = int32;  bytes = size, then that many bytes;  string = bytes of UTF-8 (null: empty)
 * strings  = size, then that many strings;  buffer = bytes, read on by their own PacketReader
 * property = size, then that many (int32 key, string value), in key order
 * cmd and body:
 *   0 HELLO      server, on accept: code 200, no body; the first frame of every link
 *   1 LOGIN      client: property (19 account, 1000 token, the client facts of LinkEventTask);
 *                server: reply with code 200, or 302 for a wrong account or token
 *   2 HEARTBEAT  either side, no body; the server answers each one
 *   3 TEAM_MSG   client: property (1 team id, 2 uuid, 3 text); the server keeps it and sends it
 *                to the team's other online members with 4 sender and 5 server time (ms) added
 *   4 ENTER_ROOM client: property (room data), property (login properties, may be empty)
 *   5 ROOM       client: string room id, uint8 cmd, that command's body
 *   6 NOTIFY     server: property (1 team id, 2 content: the app's text); to the team's members
 *                online, sent when the app's server has news for them (likes, mutes, add time)
 *   7 TEAM       client: property (1 team id); server: reply with property (1 team id, 2 name),
 *                code 200, or 404 for no such team
 * </pre>
 * Notice bodies of net.message (BasePacket.decode) use the same values.
 */
public final class PacketCodec {
    public static final int CMD_HELLO = 0;
    public static final int CMD_LOGIN = 1;
    public static final int CMD_HEARTBEAT = 2;
    public static final int CMD_TEAM_MESSAGE = 3;
    public static final int CMD_ENTER_ROOM = 4;
    public static final int CMD_ROOM = 5;
    public static final int CMD_NOTIFY = 6;
    public static final int CMD_TEAM = 7;

    private PacketCodec() {
    }

    public static PacketBuffer readBuffer(PacketReader reader) {
        return new PacketBuffer(reader.readBytes());
    }

    public static List<String> readStrings(PacketReader reader) {
        int count = reader.readSize();
        List<String> list = new ArrayList<>(count);
        for (int i = 0; i < count; i++) {
            list.add(reader.readString());
        }
        return list;
    }

    /** Reads a property into the given one and returns it. */
    public static <T extends Property> T readProperty(PacketReader reader, T into) {
        for (int i = reader.readSize(); i > 0; i--) {
            into.put(reader.readInt(), reader.readString());
        }
        return into;
    }
}
