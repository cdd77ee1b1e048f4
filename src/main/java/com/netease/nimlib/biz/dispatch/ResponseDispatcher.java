package com.netease.nimlib.biz.dispatch;

import android.os.Handler;

import com.netease.nimlib.biz.response.Response;
import com.netease.nimlib.thread.handler.WorkerThread;

/**
 * Hands packets to be handled: on the worker thread when async, else at once on the caller's
 * thread; a handler, when given, takes them instead of the worker thread.
 */
public final class ResponseDispatcher {
    private final boolean async;
    private final WorkerThread worker;
    private final Handler handler;

    public ResponseDispatcher(boolean async, WorkerThread worker, Handler handler) {
        this.async = async;
        this.worker = worker;
        this.handler = handler;
    }

    public void dispatch(final Response.Packet packet) {
        // Sync handles the packet before dispatch returns; both async paths return at once and the
        // packet runs later.
        if (!async) {
            packet.handle();
        } else if (handler != null) {
            handler.post(packet::handle);
        } else {
            worker.post(packet::handle);
        }
    }
}
