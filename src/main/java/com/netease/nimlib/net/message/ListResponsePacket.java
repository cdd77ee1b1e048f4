/*
 * Decodes a header buffer followed by an optional counted list of items. Each item is read as its
 * own buffer and parsed by ListItem.parse, and the method returns null rather than a follow-up
 * reader.
 */
package com.netease.nimlib.net.message;

import com.netease.nimlib.biz.ListItem;
import com.netease.nimlib.biz.response.BasePacket;
import com.netease.nimlib.biz.response.PacketInfo;
import com.netease.nimlib.net.packet.data.PacketBuffer;
import com.netease.nimlib.net.packet.io.PacketCodec;
import com.netease.nimlib.net.packet.io.PacketReader;

import java.util.ArrayList;

@PacketInfo(type = 2, versions = { "2" })
public class ListResponsePacket extends BasePacket {
	
	private PacketBuffer header;
	public ArrayList<ListItem> items;
	
	@Override
	public final PacketReader decode(PacketReader reader) {
		header = PacketCodec.readBuffer(reader);
		
		// The list section may be absent. If no bytes are left, or the count is 0, items stays
		// null rather than becoming an empty list.
		if (reader.available() > 0) {
			int count = reader.readSize();
			
			if (count > 0) {
				items = new ArrayList<>(count);
				
				for (int i = 0; i < count; i++) {
					PacketBuffer buffer = PacketCodec.readBuffer(reader);
					ListItem item = ListItem.parse(buffer);
					items.add(item);
				}
			}
		}
		
		return null;
	}
}
