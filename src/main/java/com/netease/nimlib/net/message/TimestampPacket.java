/*
 * Reads a single long timestamp into a private field and returns null rather than a follow-up
 * reader.
 */
package com.netease.nimlib.net.message;

import com.netease.nimlib.biz.response.BasePacket;
import com.netease.nimlib.biz.response.PacketInfo;
import com.netease.nimlib.net.packet.io.PacketReader;

@PacketInfo(type = 5, versions = { "1" })
public class TimestampPacket extends BasePacket {
	
	private long timestamp;
	
	@Override
	public final PacketReader decode(PacketReader reader) {
		timestamp = reader.readLong();
		
		return null;
	}
}
