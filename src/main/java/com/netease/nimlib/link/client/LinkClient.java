package com.netease.nimlib.link.client;

import com.netease.nimlib.biz.request.Request;
import com.netease.nimlib.net.connect.ConnectionService;
import com.netease.nimlib.service.chatroom.RoomRequest;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * The link to the IM server, and the chat rooms reached over it.
 */
public final class LinkClient {
    public final ConnectionService connector = new ConnectionService();
    /**
     * Copy-on-write: iterating getRoomIds while rooms change sees a snapshot and never throws
     * ConcurrentModificationException.
     */
    private final Set<String> rooms = new CopyOnWriteArraySet<>();

    public LinkClient(ConnectionService.Callback listener) {
        connector.callback = listener;
    }

    /** Closes the link; all also forgets its chat rooms. */
    public void close(boolean all) {
        // The connection is reset whatever all is.
        connector.reset();
        if (all) {
            rooms.clear();
        }
    }

    public Iterable<String> getRoomIds() {
        // The set itself, not a copy.
        return rooms;
    }

    /** Dropped while the link is not connected. */
    public void send(Request request) {
        if (request instanceof RoomRequest) {
            // The room is recorded even when the send is dropped.
            rooms.add(((RoomRequest) request).roomId);
        }
        connector.send(request);
    }

    public void removeRoom(String roomId) {
        rooms.remove(roomId);
    }
}
