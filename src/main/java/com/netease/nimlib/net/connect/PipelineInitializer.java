package com.netease.nimlib.net.connect;

import io.netty.channel.Channel;
import io.netty.channel.ChannelInitializer;
import io.netty.channel.ChannelPipeline;

import com.netease.nimlib.net.connect.codec.PacketDecoder;
import com.netease.nimlib.net.connect.codec.PacketEncoder;

/**
 * 初始化 Channel
 */
final class PipelineInitializer extends ChannelInitializer<Channel> {
    
    final Connection connection;
    
    PipelineInitializer(Connection connection) {
        super();
        
        this.connection = connection;
    }
    
    @Override
    protected final void initChannel(Channel ch) {
        ChannelPipeline pipeline = ch.pipeline();
        
        // connect() assigns the sessionLayer before the connection starts, so it is non-null here.
        // The codecs share it and see the packer and unpacker that connect() set.
        pipeline.addLast("decoder", new PacketDecoder(connection.sessionLayer));
        pipeline.addLast("encoder", new PacketEncoder(connection.sessionLayer));
        pipeline.addLast("handler", new MessageHandler(connection));
    }
}
