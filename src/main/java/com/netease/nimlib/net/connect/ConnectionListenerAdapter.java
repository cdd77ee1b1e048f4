/*
 * Bridges Connection events to the owning ConnectionService callback. State changes and messages
 * pass through when a callback is set, and a disconnect releases the ConnectionManager instance.
 */
package com.netease.nimlib.net.connect;

import com.netease.nimlib.biz.response.BasePacket;
import com.netease.nimlib.net.connect.server.ConnectionManager;

final class ConnectionListenerAdapter implements Connection.ConnectionListener {
	
	final ConnectionService service;
	
	ConnectionListenerAdapter(ConnectionService service) {
		super();
		
		this.service = service;
	}
	
	@Override
	public final void onDisconnected() {
		ConnectionManager.getInstance().release();
	}
	
	@Override
	public final void onStateChanged(int state) {
		if (service.callback != null) {
			// Null is passed as the first argument; only the state value comes from the
			// connection.
			service.callback.onStateChanged(null, state);
		}
	}
	
	@Override
	public final void onMessage(BasePacket.Message message) {
		if (service.callback != null) {
			service.callback.onMessage(message);
		}
	}
}
