/*
 * Wraps each decoded server frame in a Packet and, when the dispatcher runs it, acts on the
 * frame's command. A login result updates AuthManager's status and tells StatusObserver. Team
 * messages are saved locally. Team answers, notifications and call records go to their services,
 * and any other command goes to the AV chat service. The body's fields are read by number through
 * PacketCodec.readProperty.
 */
package com.netease.nimlib.biz.response;

import com.netease.nimlib.SdkCache;
import com.netease.nimlib.avchat.AVChatRecord;
import com.netease.nimlib.avchat.AVChatService;
import com.netease.nimlib.avchat.AvChatRecordSaver;
import com.netease.nimlib.link.AuthManager;
import com.netease.nimlib.link.NimCore;
import com.netease.nimlib.link.protocol.pack.Property;
import com.netease.nimlib.message.IMMessageImpl;
import com.netease.nimlib.net.packet.io.PacketCodec;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomNotification;
import com.netease.nimlib.sdk.team.TeamService;
import com.netease.nimlib.service.AVChatServiceImpl;
import com.netease.nimlib.service.MsgServiceImpl;
import com.netease.nimlib.service.TeamServiceImpl;
import com.netease.nimlib.service.StatusObserver;

/**
 * Frames from the server, handled on the response thread by their command (see PacketCodec).
 */
public final class Response {
    /** What the response dispatcher runs: a server frame, or a step of the SDK's own. */
    public interface Packet {
        void handle();
    }

    private Response() {
    }

    /**
     * Nothing is read here: the lambda only captures the message, so decoding and side effects
     * happen when handle is run.
     */
    public static Packet of(BasePacket.Message message) {
        return () -> handle(message);
    }

    private static void handle(BasePacket.Message message) {
        // Read once for every command, but only the login and team cases use it.
        int code = message.body.code;
        switch (message.header.cmd) {
            case PacketCodec.CMD_LOGIN:
                AuthManager auth = NimCore.getInstance().authManager;
                // 200 is the accepted login; any other code takes the refusal path.
                if (code == 200) {
                    auth.onStatusChanged(StatusCode.LOGINED);
                } else {
                    // A refused account or token is forgotten, so nothing logs in with it again.
                    SdkCache.setLoginInfo(null);
                    // Reconnecting stops before the link closes; close(false) keeps the link's
                    // chat room ids, which LinkClient clears only when close is given true.
                    auth.reconnector.stop();
                    auth.linkClient.close(false);
                    auth.onStatusChanged(StatusCode.UNLOGIN);
                }
                // Sent for both outcomes, after the status has already changed.
                StatusObserver.notifyLoginResult(code);
                break;
            case PacketCodec.CMD_TEAM_MESSAGE:
                // Fields map to the constructor as 2 uuid, 5 time, 1 session id, 4 sender, 3
                // content; parseLong throws NumberFormatException if field 5 is absent or not a
                // number.
                Property p = PacketCodec.readProperty(message.body.reader, new Property());
                NIMClient.getService(MsgService.class).saveMessageToLocal(new IMMessageImpl(p.get(2), Long.parseLong(p.get(5)),
                        p.get(1), SessionTypeEnum.Team, MsgTypeEnum.text, p.get(4), p.get(3)), true);
                break;
            case PacketCodec.CMD_TEAM:
                Property t = PacketCodec.readProperty(message.body.reader, new Property());
                ((TeamServiceImpl) NIMClient.getService(TeamService.class)).onTeam(code, t.get(1), t.get(2));
                break;
            case PacketCodec.CMD_NOTIFY:
                Property n = PacketCodec.readProperty(message.body.reader, new Property());
                ((MsgServiceImpl) NIMClient.getService(MsgService.class)).onNotification(new CustomNotification(n.get(2)));
                break;
            case PacketCodec.CMD_AV_RECORD:
                // Field 3 holds the record as JSON text.
                String record = PacketCodec.readProperty(message.body.reader, new Property()).get(3);
                AvChatRecordSaver.saveRecord(AVChatRecord.fromJson(record), false);
                break;
            // Any command not matched above goes here with its body still unread.
            default:
                ((AVChatServiceImpl) NIMClient.getService(AVChatService.class)).onMessage(message);
                break;
        }
    }
}
