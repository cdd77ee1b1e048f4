/*
 * Process-wide singleton that owns the core LinkClient, the AuthManager, the response worker
 * thread and dispatcher, and the request serial counter. startup wires the context and link client
 * into AuthManager and ChatRoomManager, creates the ReconnectManager and logs in automatically
 * when login info is cached; shutdown undoes this. An atomic lifecycle state moves OFF, STARTING,
 * RUNNING, STOPPING, OFF, so a repeated or overlapping startup or shutdown returns without effect.
 */
package com.netease.nimlib.link;

import android.content.Context;

import com.netease.nimlib.SdkCache;
import com.netease.nimlib.biz.dispatch.ResponseDispatcher;
import com.netease.nimlib.biz.request.Request;
import com.netease.nimlib.biz.response.Response;
import com.netease.nimlib.link.client.LinkClient;
import com.netease.nimlib.link.reconnect.ReconnectManager;
import com.netease.nimlib.log.NimLog;
import com.netease.nimlib.thread.handler.HandlerProvider;
import com.netease.nimlib.thread.handler.WorkerThread;

import java.util.concurrent.atomic.AtomicInteger;

public final class NimCore
{
    private static NimCore instance;
    
    static
    {
        instance = new NimCore();
    }
    
    public static NimCore getInstance()
    {
        return instance;
    }
    
    private NimCore()
    {
        // The sequence counter starts at 2, the lowest value nextSequence hands out.
        responseThread = new WorkerThread("Response", WorkerThread.MODE_MULTI, false);
        responseDispatcher = new ResponseDispatcher(true, this.responseThread, null);
        this.authManager = new AuthManager();
        this.linkClient = new LinkClient(new CoreLinkListener(this));
        this.state = new AtomicInteger(STATE_OFF);
        this.sequence = new AtomicInteger(2);
    }
    
    public final void startup(Context context)
    {
        // Only a core in OFF starts; any other state returns at once.
        if (!this.state.compareAndSet(STATE_OFF, STATE_STARTING)) {
            return;
        }
        
        NimLog.info("core", "startup");
        
        this.context = context;
        this.responseThread.startup();
        
        AuthManager auth = this.authManager;
        LinkClient linkClient = this.linkClient;
        auth.context = context;
        auth.linkClient = linkClient;
        // The reconnector must exist before login, since ConnectTask and onStatusChanged use it.
        auth.reconnector = new ReconnectManager(auth);
        // Cached login info triggers a login with auto reconnect on.
        if (AuthManager.hasValidLoginInfo()) {
            auth.login(SdkCache.getLoginInfo(), true);
        }
        
        ChatRoomManager chatRoomManager = ChatRoomManager.SingletonHolder.INSTANCE;
        LinkClient chatRoomLinkClient = this.linkClient;
        chatRoomManager.handler = HandlerProvider.getUiHandler(context);
        chatRoomManager.linkClient = chatRoomLinkClient;
        ChatRoomCache chatRoomCache = chatRoomManager.chatRoomCache;
        chatRoomCache.context = context;
        chatRoomCache.linkClient = chatRoomLinkClient;
        
        // RUNNING is set only after all wiring, so shutdown ignores a core that is still starting.
        state.compareAndSet(STATE_STARTING, STATE_RUNNING);
    }
    
    /**
     * Each request gets its serial id just before it is sent.
     */
    public final void sendRequest(Request packet)
    {
        packet.getHeader().serialId = nextSequence();
        this.linkClient.send(packet);
    }
    
    public final void dispatchResponse(Response.Packet packet)
    {
        this.responseDispatcher.dispatch(packet);
    }
    
    public final short nextSequence()
    {
        short seq = 2;
        // The counter is read as a short and wraps to 2 after it passes 999. Example: values
        // 2..999 are returned as they are; when current is 1000, 2 is returned and the counter
        // goes on from 3.
        short current = (short)this.sequence.getAndAdd(1);
        if (current >= 1000) {
            this.sequence.set(3);
        } else {
            seq = current;
        }
        return seq;
    }
    
    public final void shutdown()
    {
        // Only a running core is torn down; in other states this does nothing.
        if (this.state.compareAndSet(STATE_RUNNING, STATE_STOPPING))
        {
            NimLog.info("core", "shutdown");
            // The reconnector is stopped and nulled so the next startup creates a new one.
            this.linkClient.close(true);
            AuthManager auth = this.authManager;
            if (auth.reconnector != null) {
                auth.reconnector.stop();
                auth.reconnector = null;
            }
            // Cleared login info stops the next startup from logging in automatically.
            SdkCache.setLoginInfo(null);
            auth.context = null;
            auth.linkClient = null;
            
            this.responseThread.shutdown();
            ChatRoomManager.SingletonHolder.INSTANCE.chatRoomCache.linkClient = null;
            
            state.compareAndSet(STATE_STOPPING, STATE_OFF);
        }
    }
    
    
    /**
     * The numbers only tell the lifecycle states apart.
     */
    private static final int STATE_OFF = 1;
    private static final int STATE_RUNNING = 3;
    private static final int STATE_STARTING = 2;
    private static final int STATE_STOPPING = 4;
    public AuthManager authManager;
    public Context context;
    public LinkClient linkClient;
    private AtomicInteger sequence;
    private AtomicInteger state;
    WorkerThread responseThread;
    ResponseDispatcher responseDispatcher;
}
