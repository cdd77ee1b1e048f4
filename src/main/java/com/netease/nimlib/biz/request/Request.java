/*
 * writeBody writes the property given at construction as the whole body; a subclass can append
 * further properties after calling super.writeBody.
 */
package com.netease.nimlib.biz.request;

import com.netease.nimlib.link.protocol.pack.Property;
import com.netease.nimlib.net.packet.io.PacketWriter;

/**
 * A request whose body is one property.
 */
public class Request extends Payload {
    private final Property body;

    public Request(int cmd, Property body) {
        super(cmd);
        this.body = body;
    }

    @Override
    public void writeBody(PacketWriter writer) {
        writer.write(body);
    }
}
