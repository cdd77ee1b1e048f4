package com.netease.nimlib.net.connect;

import android.content.Context;

import com.netease.nimlib.biz.request.Payload;
import com.netease.nimlib.biz.response.BasePacket;
import com.netease.nimlib.net.packet.io.PacketCodec;
import com.netease.nimlib.net.packet.io.PacketReader;
import com.netease.nimlib.net.packet.io.PacketWriter;

import io.netty.buffer.ByteBuf;

/**
 * The session layer of a connection: packs and unpacks frames (PacketCodec), and waits for the
 * server's hello before a connection counts as ready.
 */
public final class SessionLayer {
    final HelloCallback callback;
    public final Config config = new Config();
    public Packer packer;
    public Unpacker unpacker;
    public volatile boolean ready;

    public SessionLayer(Context context, HelloCallback callback) {
        this.callback = callback;
    }

    /**
     * The first frame of a connection: a hello with code 200 readies it, another code is
     * reported, any other frame fails the connection.
     */
    public void onHello(BasePacket.Message message) {
        if (message.header.cmd != PacketCodec.CMD_HELLO) {
            callback.onHelloFailed();
            return;
        }
        // Ready even for an error code. The callback is then told it failed.
        ready = true;
        callback.onHelloResult(message.body, message.body.code != 200);
    }

    public static final class Config {
        /** Key of a keyed format; the plain format has none. */
        public byte[] key;
    }

    /** What one connection's packer and unpacker share; the plain format keeps nothing. */
    public final class Session {
    }

    public final class Packer {
        /**
         * The plain format uses neither the session nor the key.
         */
        Packer(Session session, byte[] key) {
        }

        public void pack(Payload payload, ByteBuf out) {
            PacketWriter body = new PacketWriter();
            payload.writeBody(body);
            byte[] bytes = body.toBytes();
            // Frame: int length (5 + body: cmd, serial and code), byte cmd, short serial, short
            // code 0, then the body. A 10-byte body writes length 15, 19 bytes in all.
            out.writeInt(5 + bytes.length).writeByte(payload.getHeader().cmd)
                    .writeShort(payload.getHeader().serialId).writeShort(0).writeBytes(bytes);
        }
    }

    public final class Unpacker {
        /**
         * The plain format uses no session state.
         */
        Unpacker(Session session) {
        }

        /** Reads one whole frame. */
        public BasePacket.Message unpack(ByteBuf in) {
            // in must hold one whole frame. The length counts the 5 bytes after it, so it must be
            // at least 5 or the body size is negative.
            int length = in.readInt();
            // cmd is read unsigned (0 to 255). serial is read signed, as writeShort wrote it.
            Payload.Header header = new Payload.Header(in.readUnsignedByte(), in.readShort());
            short code = in.readShort();
            byte[] body = new byte[length - 5];
            in.readBytes(body);
            return new BasePacket.Message(header, new Payload.Body(code, new PacketReader(body)));
        }
    }

    public interface HelloCallback {
        void onHelloFailed();

        /** failed: the server answered with an error code, which body holds. */
        void onHelloResult(Payload.Body body, boolean failed);
    }
}
