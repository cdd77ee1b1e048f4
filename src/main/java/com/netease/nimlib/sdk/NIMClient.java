package com.netease.nimlib.sdk;

import android.content.Context;
import android.os.Handler;

import com.netease.nimlib.StatusCache;
import com.netease.nimlib.avchat.AVChatService;
import com.netease.nimlib.avchat.AVChatRequestService;
import com.netease.nimlib.link.NimCore;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.AuthServiceObserver;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.team.TeamService;
import com.netease.nimlib.service.AVChatServiceImpl;
import com.netease.nimlib.service.AuthServiceImpl;
import com.netease.nimlib.service.MsgServiceImpl;
import com.netease.nimlib.service.TeamServiceImpl;

import java.util.HashMap;
import java.util.Map;

/**
 * Entry point of the SDK: holds the service implementations, looked up by interface.
 */
public final class NIMClient {
    /**
     * init swaps in a whole new map instead of changing this one.
     */
    private static Map<Class<?>, Object> services = new HashMap<>();
    /**
     * Per-thread override set by bindThread; other threads keep seeing the shared map.
     */
    private static final ThreadLocal<Map<Class<?>, Object>> threadServices = new ThreadLocal<>();

    private NIMClient() {
    }

    /**
     * Starts a fresh SDK session: new services, status UNLOGIN, no observers, and the core (the
     * link) started on the context, with no login. Callbacks and events go to the context's main
     * thread. Call once, before any getService.
     */
    public static void init(Context context) {
        Handler main = new Handler(context.getMainLooper());
        Map<Class<?>, Object> map = new HashMap<>();
        AuthServiceImpl auth = new AuthServiceImpl(main);
        map.put(AuthService.class, auth);
        // One object serves both interfaces, so status observers see logins made through
        // AuthService.
        map.put(AuthServiceObserver.class, auth);
        MsgServiceImpl msg = new MsgServiceImpl(main);
        map.put(MsgService.class, msg);
        map.put(MsgServiceObserve.class, msg);
        map.put(TeamService.class, new TeamServiceImpl(main));
        // One object serves AVChatService and AVChatRequestService; it takes the core's linkClient
        // as it is when init runs.
        AVChatServiceImpl avchat = new AVChatServiceImpl(main, NimCore.getInstance().linkClient, null);
        map.put(AVChatService.class, avchat);
        map.put(AVChatRequestService.class, avchat);
        // Installed only after every service is built, so getService never sees a half-filled map.
        services = map;
        NimCore.getInstance().context = context;
        // The logout puts the status at UNLOGIN, as init promises; no login starts here.
        auth.logout();
    }

    /**
     * The implementation of a service interface, or null before init: on a thread given its own
     * services (bindThread), that thread's.
     */
    public static <T> T getService(Class<T> clazz) {
        Map<Class<?>, Object> own = threadServices.get();
        // A thread's own map, when set, wins entirely. A missing entry gives null, which
        // clazz.cast passes through.
        return clazz.cast((own != null ? own : services).get(clazz));
    }

    /**
     * Gives the calling thread its own services (null: the shared ones again): how a second
     * client runs in this process, on its own looper thread (see README).
     */
    public static void bindThread(Map<Class<?>, Object> own) {
        // Passing null removes the override, so getService falls back to the shared services.
        threadServices.set(own);
    }

    /** UNLOGIN before init. */
    public static StatusCode getStatus() {
        return StatusCache.getStatus();
    }
}
