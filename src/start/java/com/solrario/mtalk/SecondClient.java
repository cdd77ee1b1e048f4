package com.solrario.mtalk;

import android.content.Context;
import android.content.ContextWrapper;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import com.netease.nimlib.avchat.AVChatManagerImpl;
import com.netease.nimlib.avchat.AVChatService;
import com.netease.nimlib.avchat.AVChatRequestService;
import com.netease.nimlib.biz.request.Request;
import com.netease.nimlib.biz.response.BasePacket;
import com.netease.nimlib.link.NimCore;
import com.netease.nimlib.link.client.LinkClient;
import com.netease.nimlib.link.client.connect.ConnectAction;
import com.netease.nimlib.link.protocol.pack.Property;
import com.netease.nimlib.net.connect.ConnectionService;
import com.netease.nimlib.net.packet.io.PacketCodec;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.service.AVChatServiceImpl;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * A second IM client in this process, built from the SDK's classes the way they allow one
 * (NIMClient and NimCore hold the first): its own link (a LinkClient) logged in as the account,
 * and its own call service and call manager, on its own looper thread, which NIMClient.bindThread
 * gives those services. It takes only calls: no messages, no call records.
 */
public final class SecondClient implements ConnectionService.Callback {
    /**
     * Every SDK object of this client lives on this thread. The first client stays on the main
     * looper.
     */
    private final HandlerThread thread;
    private final LinkClient link = new LinkClient(this);
    private final String account;
    private final String token;
    private AVChatServiceImpl service;
    /** Use it on this client's thread (run). */
    public AVChatManagerImpl manager;
    public volatile boolean loggedIn;

    public SecondClient(Context app, String address, String account, String token) throws InterruptedException {
        this.account = account;
        this.token = token;
        thread = new HandlerThread("client-" + account);
        thread.start();
        // The SDK's handlers built from this context post to this client's thread instead of the
        // shared main looper.
        final Context context = new ContextWrapper(app) {
            @Override
            public Looper getMainLooper() {
                return thread.getLooper();
            }
        };
        // Built inside run so bindThread binds these services to this client's thread rather than
        // the caller's.
        run(() -> {
            manager = new AVChatManagerImpl(context);
            service = new AVChatServiceImpl(new Handler(thread.getLooper()), link, manager);
            Map<Class<?>, Object> own = new HashMap<>();
            own.put(AVChatService.class, service);
            own.put(AVChatRequestService.class, service);
            NIMClient.bindThread(own);
        });
        // Connecting only after run has returned means service is set before any message reaches
        // onMessage.
        link.connector.post(new ConnectAction(address));
    }

    /** Runs the task on this client's thread and waits for it; what it throws is thrown here. */
    public void run(Runnable task) throws InterruptedException {
        // The latch also makes failed[0], written on the client thread, visible here once await
        // returns.
        CountDownLatch done = new CountDownLatch(1);
        Throwable[] failed = new Throwable[1];
        new Handler(thread.getLooper()).post(() -> {
            try {
                task.run();
            } catch (Throwable t) {
                failed[0] = t;
            } finally {
                done.countDown();
            }
        });
        // After a timeout the task may still run later. A task posted after close never runs and
        // ends up here.
        if (!done.await(10, TimeUnit.SECONDS)) throw new AssertionError("timed out");
        if (failed[0] instanceof Error) throw (Error) failed[0];
        if (failed[0] != null) throw new RuntimeException(failed[0]);
    }

    /** Logs in once the link is up. */
    @Override
    public void onStateChanged(String roomId, int state) {
        // Every report of state 2 sends a login, so a link that comes up again logs in again.
        if (state == 2) {
            Property login = new Property();
            login.put(19, account);
            login.put(1000, token);
            Request request = new Request(PacketCodec.CMD_LOGIN, login);
            // Serial ids come from the first client's NimCore, so both clients draw from one
            // sequence.
            request.getHeader().serialId = NimCore.getInstance().nextSequence();
            link.connector.send(request);
        }
    }

    @Override
    public void onMessage(BasePacket.Message message) {
        if (message.header.cmd == PacketCodec.CMD_LOGIN) {
            // Any later login reply overwrites the flag, so a refused one clears it again.
            loggedIn = message.body.code == 200;
        } else {
            service.onMessage(message);
        }
    }

    /**
     * Link first, so no message is handed to service after the thread is gone. quitSafely still
     * runs tasks already queued.
     */
    public void close() {
        link.close(true);
        thread.quitSafely();
    }
}
