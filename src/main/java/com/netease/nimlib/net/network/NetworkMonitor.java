/*
 * Holds the last seen network state, which NetworkChangeReceiver writes, and forwards each event
 * to a single listener. The constructor creates the receiver but does not register it with the
 * context, so registering and unregistering it is left to the owner.
 */
package com.netease.nimlib.net.network;

import android.content.BroadcastReceiver;
import android.content.Context;

import com.netease.nimlib.log.Logger;

/**
 * 监听连接状态变化，并通知上层状态<br/>
 * 用于创建该对象的类需要配合管理对象的生命周期
 */
public final class NetworkMonitor {
	
	NetworkChangeListener listener;
	
	public Context context;
	
	public boolean connected;
	
	public String typeName;
	
	public BroadcastReceiver receiver;
	
	/**
	 * 用于通知上层
	 */
	public NetworkMonitor(Context context, NetworkChangeListener listener) {
		super();
		
		receiver = new NetworkChangeReceiver(this);
		this.context = context;
		this.listener = listener;
	}
	
	final void notifyNetworkChanged(int event) {
		if (listener != null) {
			listener.notifyNetworkChanged(event);
		}
		
		// The receiver updates typeName before calling here, so the log shows the new type.
		if (connected) {
			Logger.info("core", "network type changed to: " + typeName);
		}
	}
	
	/**
	 * 网络变化监听器
	 */
	public interface NetworkChangeListener {
		
		/**
		 * 网络变化时回调
		 */
		void notifyNetworkChanged(int event);
	}
}
