/*
 * Turns call actions into link requests, and link frames back into results and events. request
 * stamps each frame with a fresh sequence serial and parks a Reply in pending. onMessage is given
 * every link frame: it parses the body, then either posts a serial-0 frame to onNotice on main or
 * removes and answers the Reply parked under that serial. Each Reply completes a RequestFuture,
 * which hands its callback over to the main thread. An incoming call sets state on the call
 * manager (chatInfo, incoming, ringer, timeout) and registers the manager's own hang-up and
 * online-ack observers here.
 */
package com.netease.nimlib.service;

import android.os.Handler;

import com.netease.nimlib.avchat.AVChatData;
import com.netease.nimlib.avchat.AVChatManagerImpl;
import com.netease.nimlib.avchat.AVChatService;
import com.netease.nimlib.avchat.AVChatRequestService;
import com.netease.nimlib.avchat.CallStatus;
import com.netease.nimlib.avchat.ChatInfo;
import com.netease.nimlib.avchat.KeepCallingResponse;
import com.netease.nimlib.biz.request.Request;
import com.netease.nimlib.biz.response.BasePacket;
import com.netease.nimlib.link.NimCore;
import com.netease.nimlib.link.client.LinkClient;
import com.netease.nimlib.link.protocol.pack.Property;
import com.netease.nimlib.net.packet.io.PacketCodec;
import com.netease.nimlib.sdk.AbortableFuture;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.avchat.constant.AVChatEventType;
import com.netease.nimlib.sdk.avchat.constant.AVChatType;
import com.netease.nimlib.sdk.avchat.constant.ControlCommand;
import com.netease.nimlib.sdk.avchat.model.AVChatCalleeAckEvent;
import com.netease.nimlib.sdk.avchat.model.AVChatCommonEvent;
import com.netease.nimlib.sdk.avchat.model.AVChatControlEvent;
import com.netease.nimlib.sdk.avchat.model.AVChatOnlineAckEvent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Function;

/**
 * Call signalling over an IM link (commands in PacketCodec): each request is answered by the reply
 * with its serial (415 when the link is down). The server's notices run on the manager's thread
 * (main): an incoming call is set up on the call manager (answered BUSY while it has a call), the
 * others go to their observers.
 */
public final class AVChatServiceImpl implements AVChatService, AVChatRequestService {
    private final Handler main;
    private final LinkClient link;
    private final AVChatManagerImpl manager;
    /**
     * Holds the answers still awaited, keyed by request serial, and is touched only under its own
     * lock. An entry leaves when its answer arrives, so a frame with an unknown or already
     * answered serial finds nothing.
     */
    private final Map<Short, Reply> pending = new HashMap<>();
    /**
     * Copy-on-write lists: a register or remove from any thread does not disturb a loop over the
     * list that is already running.
     */
    private final List<Observer<AVChatCalleeAckEvent>> calleeAckObservers = new CopyOnWriteArrayList<>();
    private final List<Observer<AVChatOnlineAckEvent>> onlineAckObservers = new CopyOnWriteArrayList<>();
    private final List<Observer<AVChatCommonEvent>> hangUpObservers = new CopyOnWriteArrayList<>();
    private final List<Observer<AVChatControlEvent>> controlObservers = new CopyOnWriteArrayList<>();

    /**
     * The answer to one parked request: code is the reply's status, and body holds its parsed
     * properties.
     */
    private interface Reply {
        void answer(int code, Property body);
    }

    /** manager: the one incoming calls go to; null for the SDK's (AVChatManager.getInstance). */
    public AVChatServiceImpl(Handler main, LinkClient link, AVChatManagerImpl manager) {
        this.main = main;
        this.link = link;
        this.manager = manager;
    }

    /**
     * Resolved on each use, so a null constructor argument falls back to the SDK's singleton.
     */
    private AVChatManagerImpl manager() {
        return manager != null ? manager : AVChatManagerImpl.SingletonHolder.INSTANCE;
    }

    /**
     * On code 200 the future gets result applied to the reply body. On any other code it gets
     * null, and RequestFuture reports onFailed(code).
     */
    private <T> AbortableFuture<T> request(int cmd, Property body, final Function<Property, T> result) {
        final RequestFuture<T> future = new RequestFuture<>(main);
        Request request = new Request(cmd, body);
        // The serial is taken, the frame sent and the Reply parked under one lock, so onMessage
        // cannot look up a serial before its entry exists.
        synchronized (pending) {
            request.getHeader().serialId = NimCore.getInstance().nextSequence();
            if (link.connector.send(request)) {
                pending.put(request.getHeader().serialId, (code, p) -> future.complete(code, code == 200 ? result.apply(p) : null));
            } else {
                // A failed send completes at once and parks nothing.
                future.complete(415, null);
            }
        }
        return future;
    }

    /**
     * Shared body of the call actions: key 1 holds the chat id as decimal text, and key 3 an
     * optional value ("1" accept, "0" reject, or a command name).
     */
    private static Property chat(long chatId, String value) {
        Property body = new Property();
        body.put(1, String.valueOf(chatId));
        if (value != null) {
            body.put(3, value);
        }
        return body;
    }

    /**
     * Splits a comma-separated account list, e.g. "a,b" gives [a, b]; null or "" gives an empty
     * list.
     */
    private static List<String> accounts(String list) {
        return list == null || list.isEmpty() ? new ArrayList<String>() : Arrays.asList(list.split(","));
    }

    /** A call as the server sent it, seen from the caller or (incoming) the callee. */
    private static ChatInfo chatInfo(Property p, boolean incoming) {
        // call() sends the callee in key 3, so key 2 is the caller; keys 5 and 6 hold the caller's
        // and callee's uids. account is the other side's (key 2 incoming, key 3 outgoing), while
        // uid is our own (6 incoming, 5 outgoing).
        ChatInfo info = new ChatInfo(Long.parseLong(p.get(1)), p.get(incoming ? 2 : 3), AVChatType.typeOfValue(Integer.parseInt(p.get(4))));
        info.accountUids = new HashMap<>();
        info.accountUids.put(p.get(2), Long.parseLong(p.get(5)));
        info.accountUids.put(p.get(3), Long.parseLong(p.get(6)));
        info.uid = Long.parseLong(p.get(incoming ? 6 : 5));
        // Key 7 is a comma list of accounts; when it is missing the list is empty.
        info.keepCallingList = accounts(p.get(7));
        return info;
    }

    @Override
    public AbortableFuture<ChatInfo> call(String account, AVChatType type) {
        Property body = new Property();
        body.put(3, account);
        body.put(4, type.getValue());
        // Sends the callee in key 3 and the call kind's value in key 4; the reply is read from the
        // caller's side.
        return request(PacketCodec.CMD_AV_CALL, body, p -> chatInfo(p, false));
    }

    @Override
    public AbortableFuture<Void> accept(ChatInfo info) {
        // Accept and reject share CMD_AV_ACK and differ only in key 3; onNotice reads the same
        // "1"/"0" flag from the peer's ack.
        return request(PacketCodec.CMD_AV_ACK, chat(info.getChatId(), "1"), p -> null);
    }

    @Override
    public AbortableFuture<Void> reject(ChatInfo info) {
        return request(PacketCodec.CMD_AV_ACK, chat(info.getChatId(), "0"), p -> null);
    }

    @Override
    public AbortableFuture<Void> hangUp(long chatId) {
        return request(PacketCodec.CMD_AV_HANGUP, chat(chatId, null), p -> null);
    }

    @Override
    public AbortableFuture<Void> sendControlCommand(long chatId, ControlCommand command) {
        // The command goes by name, and onNotice turns it back with ControlCommand.valueOf.
        return request(PacketCodec.CMD_AV_CONTROL, chat(chatId, command.name()), p -> null);
    }

    @Override
    public AbortableFuture<KeepCallingResponse> sendKeepCallingNotifyToIOS(ChatInfo info) {
        // Only key 7 of the reply is read.
        return request(PacketCodec.CMD_AV_KEEP, chat(info.getChatId(), null), p -> {
            KeepCallingResponse response = new KeepCallingResponse();
            response.keepCallingList = accounts(p.get(7));
            return response;
        });
    }

    @Override
    public void observeCalleeAckNotification(Observer<AVChatCalleeAckEvent> observer, boolean register) {
        Observers.register(calleeAckObservers, observer, register);
    }

    @Override
    public void observeOnlineAckNotification(Observer<AVChatOnlineAckEvent> observer, boolean register) {
        Observers.register(onlineAckObservers, observer, register);
    }

    @Override
    public void observeHangUpNotification(Observer<AVChatCommonEvent> observer, boolean register) {
        Observers.register(hangUpObservers, observer, register);
    }

    @Override
    public void observeControlNotification(Observer<AVChatControlEvent> observer, boolean register) {
        Observers.register(controlObservers, observer, register);
    }

    /** A frame of the link: call replies and notices are taken, others left. */
    public void onMessage(BasePacket.Message message) {
        final int cmd = message.header.cmd;
        // The call commands are taken as the range CMD_AV_CALL through CMD_AV_KEEP; frames outside
        // it are returned untouched.
        if (cmd < PacketCodec.CMD_AV_CALL || cmd > PacketCodec.CMD_AV_KEEP) {
            return;
        }
        // An empty body skips parsing and gives an empty Property.
        final Property p = message.body.reader.available() > 0 ? PacketCodec.readProperty(message.body.reader, new Property()) : new Property();
        // Serial 0 marks a notice the server started, not a reply; posting it to main keeps
        // changes to the manager's call state on that thread.
        if (message.header.serialId == 0) {
            main.post(() -> onNotice(cmd, p));
            return;
        }
        Reply reply;
        synchronized (pending) {
            reply = pending.remove(message.header.serialId);
        }
        // A frame whose serial has no parked entry is dropped.
        if (reply != null) {
            reply.answer(message.body.code, p);
        }
    }

    private void onNotice(int cmd, Property p) {
        long chatId = Long.parseLong(p.get(1));
        AVChatManagerImpl m = manager();
        // The call kind is known only for the manager's current call; a notice about any other
        // chat id carries null.
        AVChatData data = new AVChatData(chatId, p.get(2), m.chatInfo != null && m.chatInfo.getChatId() == chatId ? m.chatInfo.getChatType() : null);
        // A CMD_AV_KEEP notice matches no branch and is ignored.
        if (cmd == PacketCodec.CMD_AV_CALL) {
            incoming(m, chatInfo(p, true));
        } else if (cmd == PacketCodec.CMD_AV_ACK) {
            // Only "1" in key 3 means agree; any other value, including none, counts as reject.
            AVChatManagerImpl.notifyObservers(calleeAckObservers, new AVChatCalleeAckEvent("1".equals(p.get(3))
                    ? AVChatEventType.CALLEE_ACK_AGREE : AVChatEventType.CALLEE_ACK_REJECT, data));
        } else if (cmd == PacketCodec.CMD_AV_HANGUP) {
            AVChatManagerImpl.notifyObservers(hangUpObservers, new AVChatCommonEvent(AVChatEventType.PEER_HANG_UP, data));
        } else if (cmd == PacketCodec.CMD_AV_CONTROL) {
            AVChatManagerImpl.notifyObservers(controlObservers, new AVChatControlEvent(chatId, p.get(2), ControlCommand.valueOf(p.get(3))));
        }
    }

    /** Rings for 45 s (calleeTimeoutMs) until accepted, rejected or hung up. */
    private void incoming(AVChatManagerImpl m, ChatInfo info) {
        // One call at a time: while the manager holds a call, the new one is refused with BUSY and
        // no local state changes.
        if (m.chatInfo != null) {
            sendControlCommand(info.getChatId(), ControlCommand.BUSY);
            return;
        }
        // State is set before ringing starts, and the incoming-call observers are told last, so
        // they find chatInfo already in place.
        m.setChatInfo(info);
        m.incoming = true;
        // Registering the manager's own observers lets a peer hang-up, or another client of this
        // account answering, reach it while it rings; a repeat registration is ignored.
        observeHangUpNotification(m.hangUpObserver, true);
        observeOnlineAckNotification(m.onlineAckObserver, true);
        m.ringer.play(CallStatus.Status.INCOMING_CALL);
        m.handler.postDelayed(m.ringTimeoutTask, m.calleeTimeoutMs);
        AVChatManagerImpl.notifyObservers(m.incomingCallObservers, info);
    }
}
