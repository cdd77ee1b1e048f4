/*
 * Decodes a status byte followed by a counted list of ListItem entries. Each entry is read as its
 * own buffer, and the method returns null.
 */
package com.netease.nimlib.net.message;

import com.netease.nimlib.biz.ListItem;
import com.netease.nimlib.biz.response.BasePacket;
import com.netease.nimlib.biz.response.PacketInfo;
import com.netease.nimlib.net.packet.data.PacketBuffer;
import com.netease.nimlib.net.packet.io.PacketCodec;
import com.netease.nimlib.net.packet.io.PacketReader;

import java.util.ArrayList;

@PacketInfo(type = 2, versions = { "7" })
public class StatusListPacket extends BasePacket {
	
	public byte status;
	public ArrayList<ListItem> entries;
	
	@Override
	public final PacketReader decode(PacketReader reader) {
		status = reader.readByte();
		
		// The count is always read and entries is always allocated, so a count of 0 gives an empty
		// list. In ListResponsePacket the same case leaves the list null.
		int count = reader.readSize();
		
		entries = new ArrayList<ListItem>(count);
		
		for (int i = 0; i < count; i++) {
			PacketBuffer buffer = PacketCodec.readBuffer(reader);
			ListItem item = ListItem.parse(buffer);
			entries.add(item);
		}
		
		return null;
	}
}
