/*
 * Reads a session id, a byte array and a timestamp, in that fixed order, into public fields. It
 * returns null rather than a follow-up reader.
 */
package com.netease.nimlib.net.message;

import com.netease.nimlib.biz.response.BasePacket;
import com.netease.nimlib.biz.response.PacketInfo;
import com.netease.nimlib.net.packet.io.PacketReader;

@PacketInfo(type = 1, versions = { "1" })
public final class SessionInfoPacket extends BasePacket {
	
	public int sessionId;
	public byte[] sessionData;
	public long sessionTimestamp;
	
	@Override
	public final PacketReader decode(PacketReader reader) {
		sessionId = reader.readInt();
		sessionData = reader.readBytes();
		sessionTimestamp = reader.readLong();
		
		return null;
	}
}
