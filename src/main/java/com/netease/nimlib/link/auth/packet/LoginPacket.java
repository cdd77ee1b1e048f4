package com.netease.nimlib.link.auth.packet;

import com.netease.nimlib.biz.request.Request;
import com.netease.nimlib.biz.response.Response;
import com.netease.nimlib.link.NimCore;
import com.netease.nimlib.link.protocol.pack.Property;
import com.netease.nimlib.net.packet.io.PacketCodec;

/**
 * The login of a new link: handled on the response thread, it sends the login request.
 */
public final class LoginPacket implements Response.Packet {
    /**
     * Must be set before handle runs. It becomes the login request's body.
     */
    public Property properties;

    @Override
    public void handle() {
        // Sent from the response thread, in order with the frames handled there.
        NimCore.getInstance().sendRequest(new Request(PacketCodec.CMD_LOGIN, properties));
    }
}
