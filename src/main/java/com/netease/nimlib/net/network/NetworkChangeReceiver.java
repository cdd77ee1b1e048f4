/*
 * Handles connectivity broadcasts for a NetworkMonitor. It tracks whether a network is available
 * and what its type name is, and reports only real transitions.
 */
package com.netease.nimlib.net.network;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

final class NetworkChangeReceiver extends BroadcastReceiver {
	
	final NetworkMonitor monitor;
	
	NetworkChangeReceiver(NetworkMonitor monitor) {
		super();
		
		this.monitor = monitor;
	}
	
	@Override
	public final void onReceive(Context context, Intent intent) {
		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		
		if (intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
			NetworkInfo networkInfo = manager.getActiveNetworkInfo();
			// A network counts as connected only when there is an active one and it reports itself
			// available. typeName is null whenever the network is disconnected.
			boolean connected = networkInfo != null && networkInfo.isAvailable();
			String typeName = connected ? networkInfo.getTypeName() : null;
			
			// A change in availability updates both monitor fields and sends CONNECTED or
			// DISCONNECTED. Repeated broadcasts with the same state send nothing.
			if (monitor.connected != connected) {
				monitor.connected = connected;
				monitor.typeName = typeName;
				
				if (connected) {
					monitor.notifyNetworkChanged(NetworkEvent.Type.CONNECTED);
				}
				else {
					monitor.notifyNetworkChanged(NetworkEvent.Type.DISCONNECTED);
				}
			}
			else if (monitor.connected && !typeName.equals(monitor.typeName)) {
				// Still connected but under a different type name, for example WIFI to MOBILE,
				// sends CHANGED. typeName cannot be null here, because connected is true.
				monitor.typeName = typeName;
				monitor.notifyNetworkChanged(NetworkEvent.Type.CHANGED);
			}
		}
	}
}
