/*
 * Keeps messages in memory per session and passes events on to observer lists. saveMessageToLocal
 * appends under the sessions lock and, with notify, delivers that single message to the receive
 * observers through Observers.deliver. sendMessage does the same, then sends a team-message
 * request. Notifications, status changes and recent contacts come in through the public notify
 * methods and onNotification and are only passed on.
 */
package com.netease.nimlib.service;

import android.os.Handler;

import com.netease.nimlib.biz.request.Request;
import com.netease.nimlib.link.NimCore;
import com.netease.nimlib.link.protocol.pack.Property;
import com.netease.nimlib.net.packet.io.PacketCodec;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.model.CustomNotification;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Messages kept in memory, per session id, in the order they were saved.
 */
public final class MsgServiceImpl implements MsgService, MsgServiceObserve {
    private final Handler main;
    /**
     * Every read and write holds this map's lock. A session's list is created on its first save,
     * so an unknown session has no entry.
     */
    private final Map<String, List<IMMessage>> sessions = new HashMap<>();
    private final List<Observer<List<IMMessage>>> receivers = new CopyOnWriteArrayList<>();
    private final List<Observer<CustomNotification>> notifiers = new CopyOnWriteArrayList<>();
    private final List<Observer<IMMessage>> statusObservers = new CopyOnWriteArrayList<>();
    private final List<Observer<RecentContact>> contactObservers = new CopyOnWriteArrayList<>();

    public MsgServiceImpl(Handler main) {
        this.main = main;
    }

    @Override
    public void saveMessageToLocal(IMMessage message, boolean notify) {
        synchronized (sessions) {
            List<IMMessage> list = sessions.get(message.getSessionId());
            if (list == null) {
                list = new ArrayList<>();
                sessions.put(message.getSessionId(), list);
            }
            list.add(message);
        }
        // Delivery runs outside the lock, so an observer called at once on the main thread does
        // not hold it while it runs.
        if (notify) {
            Observers.deliver(main, receivers, Collections.singletonList(message));
        }
    }

    @Override
    public void sendMessage(IMMessage message) {
        // The message is stored and announced before the request is built, so local observers see
        // it whether or not the link takes the frame.
        saveMessageToLocal(message, true);
        // Body keys: 1 the session id, 2 the uuid, 3 the content.
        Property body = new Property();
        body.put(1, message.getSessionId());
        body.put(2, message.getUuid());
        body.put(3, message.getContent());
        NimCore.getInstance().sendRequest(new Request(PacketCodec.CMD_TEAM_MESSAGE, body));
    }

    @Override
    public List<IMMessage> queryLocalMessages(String sessionId) {
        synchronized (sessions) {
            List<IMMessage> list = sessions.get(sessionId);
            // Returns a new list each time, so changes to it leave the store as it was; an unknown
            // session gives an empty list.
            return list == null ? new ArrayList<IMMessage>() : new ArrayList<>(list);
        }
    }

    @Override
    public void observeReceiveMessage(Observer<List<IMMessage>> observer, boolean register) {
        Observers.register(receivers, observer, register);
    }

    @Override
    public void observeCustomNotification(Observer<CustomNotification> observer, boolean register) {
        Observers.register(notifiers, observer, register);
    }

    /** A notice from the server, for the observers. */
    public void onNotification(CustomNotification notification) {
        Observers.deliver(main, notifiers, notification);
    }

    @Override
    public void observeMsgStatus(Observer<IMMessage> observer, boolean register) {
        Observers.register(statusObservers, observer, register);
    }

    @Override
    public void observeRecentContact(Observer<RecentContact> observer, boolean register) {
        Observers.register(contactObservers, observer, register);
    }

    public void notifyStatus(IMMessage message) {
        Observers.deliver(main, statusObservers, message);
    }

    public void notifyRecentContact(RecentContact contact) {
        Observers.deliver(main, contactObservers, contact);
    }
}
