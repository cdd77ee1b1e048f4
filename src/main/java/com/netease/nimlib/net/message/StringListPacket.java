/*
 * Decodes the body as a list of strings through PacketCodec.readStrings, stores it in names, and
 * returns null rather than a follow-up reader.
 */
package com.netease.nimlib.net.message;

import com.netease.nimlib.biz.response.BasePacket;
import com.netease.nimlib.biz.response.PacketInfo;
import com.netease.nimlib.net.packet.io.PacketCodec;
import com.netease.nimlib.net.packet.io.PacketReader;

import java.util.List;

@PacketInfo(type = 13, versions = { "1" })
public class StringListPacket extends BasePacket {
	
	public List<String> names;
	
	@Override
	public final PacketReader decode(PacketReader reader) {
		names = PacketCodec.readStrings(reader);
		
		return null;
	}
}
