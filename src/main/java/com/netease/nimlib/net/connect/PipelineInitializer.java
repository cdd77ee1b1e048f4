package com.netease.nimlib.net.connect;

import a.a.c.ai;
import a.a.c.aq;
import a.a.c.v;

import com.netease.nimlib.net.connect.codec.PacketDecoder;
import com.netease.nimlib.net.connect.codec.PacketEncoder;

/**
 * 初始化 Channel
 */
final class PipelineInitializer extends ai<v> {
    
    final Connection connection;
    
    PipelineInitializer(Connection connection) {
        super();
        
        this.connection = connection;
    }
    
    @Override
    protected final void a(v ch) {
        aq pipeline = ch.a();
        
        // connect() assigns the reconnector before the connection starts, so it is non-null here.
        // The codecs share it and see the packer and unpacker that connect() set.
        pipeline.a("decoder", new PacketDecoder(connection.reconnector));
        pipeline.a("encoder", new PacketEncoder(connection.reconnector));
        pipeline.a("handler", new MessageHandler(connection));
    }
}
