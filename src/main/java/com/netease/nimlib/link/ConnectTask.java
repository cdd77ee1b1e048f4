/*
 * Runnable that AuthManager.tryConnect posts on the link handler to start one connection attempt.
 * It marks the status CONNECTING, sets up the network monitor on the first run, then posts a
 * ConnectAction to the address from LinkAddressProvider. The connect itself happens later on the
 * connector, and its outcome returns as a link event.
 */
package com.netease.nimlib.link;

import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.netease.nimlib.link.client.LinkClient;
import com.netease.nimlib.link.client.connect.ConnectAction;
import com.netease.nimlib.link.client.connect.LinkAddressProvider;
import com.netease.nimlib.link.reconnect.ReconnectManager;
import com.netease.nimlib.log.NimLog;
import com.netease.nimlib.net.network.ConnectionStateListener;
import com.netease.nimlib.net.network.NetworkMonitor;
import com.netease.nimlib.sdk.StatusCode;

final class ConnectTask implements Runnable
{
    final AuthManager manager;
    
    ConnectTask(AuthManager authManager)
    {
        this.manager = authManager;
    }
    
    public void run()
    {
        manager.onStatusChanged(StatusCode.CONNECTING);
        
        ReconnectManager reconnector = manager.reconnector;
        Context context = manager.context;
        // 首次启动时注册网络状态监听
        if (reconnector.state.compareAndSet(0, 1) && reconnector.networkMonitor == null)
        {
            // The compareAndSet from 0 to 1 lets only the first run register the monitor. Setting
            // state 1 also turns on the timer logic in AuthManager.onStatusChanged.
            reconnector.networkMonitor = new NetworkMonitor(context, new ConnectionStateListener(reconnector));
            NetworkMonitor monitor = reconnector.networkMonitor;
            ConnectivityManager cm = (ConnectivityManager)monitor.context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = cm.getActiveNetworkInfo();
            // The current connectivity is read before the receiver is registered, so the monitor
            // has a value before the first broadcast; typeName stays null while disconnected.
            monitor.connected = ((networkInfo != null) && (networkInfo.isAvailable()));
            monitor.typeName = (monitor.connected ? networkInfo.getTypeName() : null);
            IntentFilter filter = new IntentFilter();
            filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
            monitor.context.registerReceiver(monitor.receiver, filter);
        }
        
        LinkClient linkClient = manager.linkClient;
        String ip = LinkAddressProvider.getInstance().getLinkAddress();
        NimLog.info("core", "connect link " + ip);
        // Only queues the connect; this method returns before any connection is made.
        linkClient.connector.post(new ConnectAction(ip));
    }
}
