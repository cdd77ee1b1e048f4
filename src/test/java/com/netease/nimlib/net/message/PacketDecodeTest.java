/*
 * Checks the decode methods of net/message packets by building input with PacketWriter and reading
 * it back through PacketReader. A decode returns null when nothing is handed on, or a reader over
 * the remaining bytes in ForwardNotifyPacket's case. The tests also pin how empty lists come out:
 * ListResponsePacket leaves items null when the count is missing or zero, while StatusListPacket
 * gives an empty list.
 */
package com.netease.nimlib.net.message;

import com.netease.nimlib.biz.ListItem;
import com.netease.nimlib.link.protocol.pack.Property;
import com.netease.nimlib.net.packet.io.PacketReader;
import com.netease.nimlib.net.packet.io.PacketWriter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.Arrays;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Each net/message packet decoded from the wire format of PacketCodec. */
@RunWith(RobolectricTestRunner.class)
public class PacketDecodeTest {
    private static PacketReader reader(PacketWriter writer) {
        return new PacketReader(writer.toBytes());
    }

    /** A buffer holding one list item: property {1: value}. */
    private static byte[] item(String value) {
        Property p = new Property();
        p.put(1, value);
        return new PacketWriter().write(p).toBytes();
    }

    @Test
    public void sessionInfoStringListAndTimestamp() throws Exception {
        SessionInfoPacket session = new SessionInfoPacket();
        // Field order on the wire is int id, byte block and long timestamp. A null return means
        // nothing is left for a later decoder.
        assertNull(session.decode(reader(new PacketWriter().putInt(7).putBytes(new byte[] {1, 2}).putLong(9))));
        assertEquals(7, session.sessionId);
        assertArrayEquals(new byte[] {1, 2}, session.sessionData);
        assertEquals(9, session.sessionTimestamp);

        StringListPacket strings = new StringListPacket();
        // A count of 2 is followed by two strings. The non-ASCII name checks that string encoding
        // survives the round trip.
        assertNull(strings.decode(reader(new PacketWriter().putInt(2).write("a").write("乙"))));
        assertEquals(Arrays.asList("a", "乙"), strings.names);

        TimestampPacket time = new TimestampPacket();
        assertNull(time.decode(reader(new PacketWriter().putLong(1234567890123L))));
        // timestamp has no accessor, so it is read by reflection.
        Field field = TimestampPacket.class.getDeclaredField("timestamp");
        field.setAccessible(true);
        assertEquals(1234567890123L, field.get(time));
    }

    @Test
    public void forwardNotifyPatchesTheModeAndHandsOnTheRest() {
        ForwardNotifyPacket notify = new ForwardNotifyPacket();
        // Input: long id 11, mode byte 0, string "hello", then a trailing byte 42.
        PacketReader rest = notify.decode(reader(new PacketWriter().putLong(11).putByte(0).write("hello").putByte(42)));
        assertEquals(11, notify.notifyId);
        assertEquals("hello", notify.notifyPacket.content);
        // platform 1 (Android): mode 1, and the reader handed on carries the patched mode first
        assertEquals(1, notify.notifyPacket.mode);
        // The first byte handed on is the patched 1, not the 0 that was written.
        assertEquals(1, rest.readByte());
        assertEquals("hello", rest.readString());
        assertEquals(42, rest.readByte());
        // The returned reader holds exactly the rest of the packet and nothing more.
        assertEquals(0, rest.available());
    }

    @Test
    public void listResponseItemsAreOptional() {
        ListResponsePacket list = new ListResponsePacket();
        // Header block {5}, count 2, then two item blocks.
        assertNull(list.decode(reader(new PacketWriter().putBytes(new byte[] {5}).putInt(2).putBytes(item("x")).putBytes(item("y")))));
        assertEquals(2, list.items.size());
        assertEquals("y", list.items.get(1).get(1));

        ListResponsePacket headerOnly = new ListResponsePacket();
        // With no count after the header, items stays null.
        headerOnly.decode(reader(new PacketWriter().putBytes(new byte[] {5})));
        assertNull(headerOnly.items);
        ListResponsePacket none = new ListResponsePacket();
        // A count of zero also leaves items null, not an empty list.
        none.decode(reader(new PacketWriter().putBytes(new byte[] {5}).putInt(0)));
        assertNull(none.items);
    }

    @Test
    public void statusListEntriesAreNeverNull() {
        StatusListPacket status = new StatusListPacket();
        // Status byte 3, count 1, then one item block.
        assertNull(status.decode(reader(new PacketWriter().putByte(3).putInt(1).putBytes(item("z")))));
        assertEquals(3, status.status);
        ListItem entry = status.entries.get(0);
        assertEquals("z", entry.get(1));

        StatusListPacket empty = new StatusListPacket();
        empty.decode(reader(new PacketWriter().putByte(0).putInt(0)));
        // Unlike ListResponsePacket, a zero count gives an empty list.
        assertTrue(empty.entries.isEmpty());
    }
}
