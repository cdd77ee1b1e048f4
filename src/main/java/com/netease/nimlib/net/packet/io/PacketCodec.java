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
 *   calls (replies: code 200, or 404 for an unknown call; notices go to the call's other side):
 *   6 AV_CALL    client: property (3 callee, 4 call type); reply: the call = property (1 chat id,
 *                2 caller, 3 callee, 4 type, 5 caller uid, 6 callee uid, 7 callees not reached,
 *                comma-separated); the callee, when online, gets the call as a notice
 *   7 AV_ACK     callee: property (1 chat id, 3 "1" accept or "0" reject); notice: with 2 sender
 *   8 AV_HANGUP  client: property (1 chat id); notice: with 2 sender
 *   9 AV_CONTROL client: property (1 chat id, 3 ControlCommand name); notice: with 2 sender
 *  10 AV_KEEP    client: property (1 chat id); reply: property (7 callees still not reached); a
 *                callee online by now gets the call notice
 *  11 AV_RECORD  notice, when a call ends, to its members: property (1 chat id, 3 the record's
 *                JSON, as AVChatRecord.toJson(true))
 *  12 NOTIFY     server: property (1 team id, 2 content: the app's text); to the team's members
 *                online, sent when the app's server has news for them (likes, mutes, add time)
 *  13 TEAM       client: property (1 team id); server: reply with property (1 team id, 2 name),
 *                code 200, or 404 for no such team
 * </pre>
 * Notice bodies of net.message (BasePacket.decode) use the same values.
 */
public final class PacketCodec {
    /**
     * These numbers are a frame's uint8 cmd, so they must stay within 0 to 255 and match the table
     * above.
     */
    public static final int CMD_HELLO = 0;
    public static final int CMD_LOGIN = 1;
    public static final int CMD_HEARTBEAT = 2;
    public static final int CMD_TEAM_MESSAGE = 3;
    public static final int CMD_ENTER_ROOM = 4;
    public static final int CMD_ROOM = 5;
    public static final int CMD_AV_CALL = 6;
    public static final int CMD_AV_ACK = 7;
    public static final int CMD_AV_HANGUP = 8;
    public static final int CMD_AV_CONTROL = 9;
    public static final int CMD_AV_KEEP = 10;
    public static final int CMD_AV_RECORD = 11;
    public static final int CMD_NOTIFY = 12;
    public static final int CMD_TEAM = 13;

    /**
     * Only static members; not instantiated.
     */
    private PacketCodec() {
    }

    /**
     * The nested bytes are taken whole now; their values are read later through
     * PacketBuffer.reader().
     */
    public static PacketBuffer readBuffer(PacketReader reader) {
        return new PacketBuffer(reader.readBytes());
    }

    public static List<String> readStrings(PacketReader reader) {
        // The count comes straight from the frame. Zero gives an empty list, and a negative count
        // makes the ArrayList constructor throw IllegalArgumentException.
        int count = reader.readSize();
        List<String> list = new ArrayList<>(count);
        for (int i = 0; i < count; i++) {
            list.add(reader.readString());
        }
        return list;
    }

    /** Reads a property into the given one and returns it. */
    public static <T extends Property> T readProperty(PacketReader reader, T into) {
        // Counts down from the size, so a size of zero or below reads no pairs and returns into
        // unchanged. Pairs are put in wire order.
        for (int i = reader.readSize(); i > 0; i--) {
            into.put(reader.readInt(), reader.readString());
        }
        return into;
    }
}
