package com.netease.nimlib.net.protocol.request;

import com.netease.nimlib.biz.request.Payload;
import com.netease.nimlib.net.packet.io.PacketCodec;

/**
 * A heartbeat frame; it has no body.
 */
public final class HeartbeatRequest extends Payload {
    /**
     * Only the command is set; the frame ends after its header.
     */
    public HeartbeatRequest() {
        super(PacketCodec.CMD_HEARTBEAT);
    }
}
