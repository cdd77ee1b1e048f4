/*
 * Runnable that carries one link event code, either for the core link (roomId null) or for a chat
 * room. Room events go to ChatRoomManager; core events are handled here. On a disconnect it sets
 * the login status from network availability. On a connect with valid login info it builds the
 * login property set, stores it in AuthManager.loginRequest and the login packet, dispatches the
 * packet, and arms the 30 second reconnect task. Any Throwable is caught and logged.
 */
package com.netease.nimlib.link;

import android.os.Build;
import android.text.TextUtils;

import com.netease.nimlib.SdkCache;
import com.netease.nimlib.link.auth.packet.LoginPacket;
import com.netease.nimlib.link.protocol.pack.Property;
import com.netease.nimlib.log.NimLog;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.util.NetworkUtil;

final class LinkEventTask implements Runnable
{
    final CoreLinkListener owner;
    final String roomId;
    final int code;
    
    LinkEventTask(CoreLinkListener client, String id, int code)
    {
        this.owner = client;
        this.roomId = id;
        this.code = code;
    }
    
    public void run()
    {
        try
        {
            if (roomId == null) {
                handleConnectionChange(owner, code);
            } else {
                ChatRoomManager.SingletonHolder.INSTANCE.onLinkStateChanged(roomId, code);
            }
        }
        catch (Throwable e)
        {
            // Only the message is logged; the exception is not rethrown, so the posting thread
            // keeps running.
            NimLog.info("core", "handle connection change error, e=" + (e != null ? e.getMessage() : "null"));
        }
    }
    
    private void handleConnectionChange(CoreLinkListener client, int code)
    {
        AuthManager manager = client.core.authManager;
        NimLog.debug("core", "on connect change " + code);
        
        switch (code)
        {
            // 连接断开
            case 0:
                // UNLOGIN when the network is available, NET_BROKEN otherwise. onStatusChanged may
                // start the reconnect timer, which is then stopped when auto reconnect is off.
                StatusCode status = NetworkUtil.isNetworkAvailable(manager.context) ? StatusCode.UNLOGIN : StatusCode.NET_BROKEN;
                manager.onStatusChanged(status);
                if (!manager.autoReconnect) {
                    manager.reconnector.stop();
                }
                break;
            // 已经连接
            case 2:
                // Without valid login info a connect event changes nothing.
                if (AuthManager.hasValidLoginInfo()) {
                    manager.onStatusChanged(StatusCode.LOGINING);
                    
                    // A new packet is made on each connect, so an earlier attempt's properties are
                    // never reused.
                    manager.loginPacket = new LoginPacket();
                    LoginPacket loginPacket = manager.loginPacket;
                    Property loginData = new Property();
                    // The request id is included only when one is cached.
                    if (SdkCache.getRequestId() != null) {
                        loginData.put(1, SdkCache.getRequestId().intValue());
                    }
                    loginData.put(3, 1);
                    loginData.put(19, SdkCache.getLoginInfo().getAccount());
                    loginData.put(18, SdkCache.getClientVersion());
                    loginData.put(1000, SdkCache.getLoginInfo().getToken());
                    loginData.put(6, 20);
                    loginData.put(25, SdkCache.getOsInfo());
                    loginData.put(9, 1);
                    loginData.put(26, SdkCache.getDeviceId());
                    // Product, model and SDK level are joined with "$$"; on SDK 30 the value ends
                    // in "$$30".
                    loginData.put(4, Build.PRODUCT + "$$" + Build.MODEL + "$$" + Build.VERSION.SDK_INT);
                    loginData.put(13, ClientSession.getId());
                    
                    String netInfo = NetworkUtil.getNetworkName(manager.context);
                    // The network name is added only when non-empty; the network type is always
                    // sent.
                    if (!TextUtils.isEmpty(netInfo)) {
                        loginData.put(5, netInfo);
                    }
                    loginData.put(14, NetworkUtil.getNetworkType(manager.context));
                    
                    // Key 8 is present only when auto reconnect is off.
                    if (!manager.autoReconnect) {
                        loginData.put(8, 1);
                    }
                    
                    // Stored before dispatch so chat room enter requests built after this carry
                    // these properties.
                    AuthManager.loginRequest = loginData;
                    loginPacket.properties = loginData;
                    
                    // The packet goes through NimCore's response dispatcher rather than straight
                    // to the link client.
                    NimCore.getInstance().dispatchResponse(manager.loginPacket);
                    
                    // Removing first keeps at most one pending reconnectTask when connects repeat.
                    manager.getLinkHandler().removeCallbacks(manager.reconnectTask);
                    // 30 秒后执行 reconnectTask
                    manager.getLinkHandler().postDelayed(manager.reconnectTask, 30000L);
                }
                break;

            default:
                break;
        }
    }
}
