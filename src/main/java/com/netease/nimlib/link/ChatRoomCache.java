/*
 * Holds ChatRoomManager's context, link client and pending enter timeouts, keyed by room id.
 * Status writes go to the shared ChatRoomDataCache singleton, and timeouts run on
 * ChatRoomManager's handler. removeTimeout drops a task from the map and withdraws it from the
 * handler. A task that fires removes its own entry, logs, and resets the room.
 */
package com.netease.nimlib.link;

import android.content.Context;
import android.os.Handler;

import com.netease.nimlib.biz.request.chatroom.EnterChatRoomRequest;
import com.netease.nimlib.chatroom.ChatRoomDataCache;
import com.netease.nimlib.link.client.LinkClient;
import com.netease.nimlib.log.NimLog;
import com.netease.nimlib.sdk.StatusCode;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * What ChatRoomManager keeps: its context and link, and the enter requests awaiting an answer.
 */
final class ChatRoomCache {
    Context context;
    LinkClient linkClient;
    /**
     * Keyed by room id, so a room has at most one pending timeout.
     */
    final Map<String, EnterTimeoutTask> timeoutTasks = new ConcurrentHashMap<>();

    static void setStatus(String roomId, StatusCode status) {
        ChatRoomDataCache.Holder.INSTANCE.status.put(roomId, status);
    }

    void removeTimeout(String roomId) {
        EnterTimeoutTask task = timeoutTasks.remove(roomId);
        if (task != null) {
            // removeCallbacks matches by instance, so only this room's posted task is withdrawn; a
            // room with no entry is left alone.
            getHandler().removeCallbacks(task);
        }
    }

    Handler getHandler() {
        return ChatRoomManager.SingletonHolder.INSTANCE.handler;
    }

    /** An enter request that got no answer in time: the room is given up. */
    final class EnterTimeoutTask implements Runnable {
        final String roomId;
        final EnterChatRoomRequest request;

        EnterTimeoutTask(String roomId, EnterChatRoomRequest request) {
            this.roomId = roomId;
            this.request = request;
        }

        @Override
        public void run() {
            // Removing the entry first means a later removeTimeout for this room finds nothing to
            // cancel.
            timeoutTasks.remove(roomId);
            NimLog.info("CHAT_ROOM_CORE", "enter chat room timeout, room id=" + roomId + ", serial=" + request.getHeader().serialId);
            ChatRoomManager.SingletonHolder.INSTANCE.resetRoom(roomId, false);
        }
    }
}
