/*
 * Turns network events into connection actions on the controller. CONNECTED triggers a login,
 * DISCONNECTED closes the connection, and CHANGED does both in that order; any other event is
 * ignored.
 */
package com.netease.nimlib.net.network;

/**
 * 监听网络连接变化
 */
public final class ConnectionStateListener implements NetworkMonitor.NetworkChangeListener {
	/**
	 * Controller 引用
	 */
	final ConnectionController controller;
	
	/**
	 * 构建实例
	 *
	 * @param controller Controller 引用
	 */
	public ConnectionStateListener(ConnectionController controller) {
		this.controller = controller;
	}
	
	@Override
	public final void notifyNetworkChanged(int event) {
		switch (event) {
		case NetworkEvent.Type.CONNECTED:
			controller.login();
			break;
		case NetworkEvent.Type.CHANGED:
			// Disconnecting first puts the connection back into its idle state before login runs
			// again.
			controller.connection.disconnect();
			controller.login();
			break;
		case NetworkEvent.Type.DISCONNECTED:
			controller.connection.disconnect();
			break;
		default:
			break;
		}
	}
}
