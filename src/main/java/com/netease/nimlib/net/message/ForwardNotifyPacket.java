/*
 * Decodes a forwarded notification: an id, then a NotifyData whose mode is set from the client
 * platform. It then returns a new reader over the re-serialized notification followed by every
 * byte still unread.
 */
package com.netease.nimlib.net.message;

import com.netease.nimlib.biz.response.BasePacket;
import com.netease.nimlib.biz.response.PacketInfo;
import com.netease.nimlib.log.Logger;
import com.netease.nimlib.net.packet.NotifyData;
import com.netease.nimlib.net.packet.io.PacketReader;
import com.netease.nimlib.net.packet.io.PacketWriter;

@PacketInfo(type = 4, versions = { "1", "2", "10", "11" })
public class ForwardNotifyPacket extends BasePacket {
	
	public long notifyId;
	public NotifyData notifyPacket;
	
	@Override
	public final PacketReader decode(PacketReader reader) {
		notifyId = reader.readLong();
		notifyPacket = new NotifyData();
		notifyPacket.readFrom(reader);
		
		if (ClientInfo.platform == 2) {
			notifyPacket.mode = 0;
		}
		else {
			notifyPacket.mode = 1;
		}
		
		Logger.info("core", "packet in notify: " + notifyPacket);
		
		// The rebuilt buffer carries the adjusted mode. Anyone reading from the returned reader
		// sees the NotifyData with that mode first, then the rest of the original packet.
		PacketWriter writer = new PacketWriter();
		writer.write(notifyPacket);
		writer.put(reader.remaining());
		
		return new PacketReader(writer.toBytes());
	}
}
