package com.netease.nimlib.avchat;

import com.netease.nimlib.sdk.avchat.constant.AVChatType;

import java.util.List;
import java.util.Map;

/**
 * A call session as the server set it up: each member's engine uid, this client's uid, the
 * servers and engine settings for the channel, and the callees the server still has to reach.
 */
public final class ChatInfo extends AVChatData {
    /**
     * Account to engine uid for each member; uid below is this client's own.
     */
    public Map<String, Long> accountUids;
    public long uid;
    public String turnServer;
    public String proxyServer;
    /** JSON of engine settings (RtcConfigBuilder), or null. */
    public String engineConfig;
    /**
     * The callees sendKeepCallingNotifyToIOS asks the server to reach again.
     */
    public List<String> keepCallingList;

    public ChatInfo(long chatId, String account, AVChatType chatType) {
        super(chatId, account, chatType);
    }
}
