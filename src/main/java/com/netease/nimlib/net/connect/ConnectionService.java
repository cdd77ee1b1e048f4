package com.netease.nimlib.net.connect;

import com.netease.nimlib.biz.request.Payload;
import com.netease.nimlib.biz.response.BasePacket;
import com.netease.nimlib.link.client.connect.ConnectAction;
import com.netease.nimlib.net.connect.server.ConnectionManager;

/**
 * Runs a Connection for the link: connects it, sends on it, and tells the callback its state
 * changes and frames.
 */
public final class ConnectionService {
    /**
     * Must be set before post. State changes and frames are reported here.
     */
    public Callback callback;
    /**
     * One connection for the life of this service. reset closes it, and post opens it again.
     */
    final Connection connection = new Connection(new ConnectionListenerAdapter(this));

    /** Connects to the action's address, unless a connection is open or under way. */
    public void post(ConnectAction action) {
        // ConnectionManager resolves the "host:port" text.
        connection.connect(ConnectionManager.getInstance().address(action.address));
    }

    /** Closes the connection. */
    public void reset() {
        connection.disconnect();
    }

    public boolean send(Payload payload) {
        return connection.send(payload);
    }

    public interface Callback {
        /** state: Connection's; roomId: the chat room of the link, null for the main link. */
        void onStateChanged(String roomId, int state);

        void onMessage(BasePacket.Message message);
    }
}
