/*
 * Tracks the core link's login status and drives connecting and reconnecting. login stores the
 * login info and calls tryConnect, which posts a ConnectTask on a handler created on first use.
 * Every status change goes through onStatusChanged: it updates the atomic status, starts or
 * cancels the ReconnectManager timer, then publishes to StatusCache and StatusObserver.
 * ReconnectManager calls back onReconnect and onNetworkLost. NimCore.startup must set context,
 * linkClient and reconnector before login or any callback runs.
 */
package com.netease.nimlib.link;

import android.content.Context;
import android.os.Handler;

import com.netease.nimlib.SdkCache;
import com.netease.nimlib.StatusCache;
import com.netease.nimlib.link.auth.packet.LoginPacket;
import com.netease.nimlib.link.client.LinkClient;
import com.netease.nimlib.link.protocol.pack.Property;
import com.netease.nimlib.link.reconnect.ReconnectManager;
import com.netease.nimlib.log.NimLog;
import com.netease.nimlib.net.network.ReconnectTimerTask;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.service.StatusObserver;
import com.netease.nimlib.thread.handler.HandlerProvider;

import java.util.Random;
import java.util.Timer;
import java.util.concurrent.atomic.AtomicReference;

public final class AuthManager implements ReconnectManager.Callback {

    Context context;

    private Handler linkHandler;

    public ReconnectManager reconnector;

    public LinkClient linkClient;

    AtomicReference<StatusCode> status = new AtomicReference<>(StatusCode.UNLOGIN);

    /**
     * Static; set by LinkEventTask when the core login properties are built, and read by
     * ChatRoomManager when it builds a chat room enter request.
     */
    public static Property loginRequest;

    public LoginPacket loginPacket;

    /**
     * When false, LinkEventTask stops the reconnector after a disconnect and adds property 8 to
     * the login data.
     */
    public boolean autoReconnect = true;

    /**
     * Posted 30 seconds after each login packet is dispatched; any earlier pending copy is removed
     * first.
     */
    public Runnable reconnectTask = new ReconnectTask(this);

    AuthManager() {
    }

    /**
     * Returns false and does nothing when no valid login info is cached; otherwise the connector
     * is reset before the ConnectTask is queued.
     */
    private boolean tryConnect() {
        if (!hasValidLoginInfo()) {
            return false;
        }
        linkClient.connector.reset();
        getLinkHandler().post(new ConnectTask(this));
        return true;
    }

    static boolean hasValidLoginInfo() {
        return SdkCache.getLoginInfo() != null && SdkCache.getLoginInfo().valid();
    }

    /**
     * Duplicate statuses are dropped. Once the current status reports wontAutoLogin, every later
     * change is ignored here; only login(), which writes status directly, leaves that state.
     */
    public final void onStatusChanged(StatusCode s) {
        if (status.get() == s || status.get().wontAutoLogin()) {
            return;
        }

        if (s.wontAutoLogin()) {
            reconnector.stop();
        }
        status.set(s);
        ReconnectManager manager = reconnector;
        // Timer handling only applies after ConnectTask has moved the reconnector state from 0 to
        // 1.
        if (manager.state.get() == 1) {
            if (s == StatusCode.LOGINED) {
                manager.cancelReconnect();
            } else if (s.shouldReLogin() && manager.state.get() != 0) {
                synchronized (manager) {
                    // The null check under the manager's lock keeps a single reconnect timer. With
                    // random in 0..9 the first run comes after 5 to 9 s and the period is 10 to 19
                    // s; for example, random = 7 gives (3 + 5) = 8 s, then every 17 s.
                    if (manager.timer == null) {
                        // 随机化首次重连延迟与重连间隔
                        int random = new Random().nextInt(10);
                        manager.reconnectCount.set(0);
                        manager.timer = new Timer();
                        manager.timer.schedule(new ReconnectTimerTask(manager), (random / 2 + 5) * 1000, (random + 10) * 1000);
                    }
                }
            }
        }
        // The status is published only after the internal status and reconnect timer have been
        // updated.
        StatusCache.setStatus(s);
        StatusObserver.notifyStatus(s);

		NimLog.debug("AuthManager", "status change to: " + s);
	}

	@Override
	public final void onReconnect() {
		// 未处于登录中或已登录状态时尝试重新连接
		if (status.get() != StatusCode.LOGINING && status.get() !=  StatusCode.LOGINED) {
			// The boolean result is ignored, so without valid login info a reconnect attempt does
			// nothing.
			tryConnect();
		}
	}

	@Override
	public final void onNetworkLost() {
		// After the link closes, every room on the shared client gets code 0, which can reset
		// rooms that were still entering.
		linkClient.close(false);
		onStatusChanged(StatusCode.NET_BROKEN);
		for (String id : NimCore.getInstance().linkClient.getRoomIds()) {
			ChatRoomManager.SingletonHolder.INSTANCE.onLinkStateChanged(id, 0);
		}
	}

	/**
	 * Already LOGINED returns at once, before validation. Otherwise, null or invalid info throws
	 * before any state changes. Writing UNLOGIN directly also clears a status that onStatusChanged
	 * would otherwise keep.
	 */
	public final void login(LoginInfo loginInfo, boolean reconnect) {
		if (status.get() == StatusCode.LOGINED) {
			return;
		}

		if (loginInfo == null || !loginInfo.valid()) {
			throw new IllegalArgumentException("LoginInfo is invalid!");
		}

		status.set(StatusCode.UNLOGIN);

		autoReconnect = reconnect;
		SdkCache.setLoginInfo(loginInfo);
		tryConnect();
	}

    /**
     * Created on first call with no locking, so the first call should come from a single thread.
     */
    public final Handler getLinkHandler() {
        if (linkHandler == null) {
            linkHandler = HandlerProvider.getInstance().newHandler("LinkClient");
        }
        return linkHandler;
    }

}
