package com.netease.nimlib.chatroom;

import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.chatroom.model.EnterChatRoomData;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The chat rooms entered, by room id: their enter data, status and pending task.
 */
public final class ChatRoomDataCache {
    /**
     * The instance is created when Holder is first loaded.
     */
    public static final class Holder {
        public static final ChatRoomDataCache INSTANCE = new ChatRoomDataCache();
    }

    /**
     * ConcurrentHashMap rejects null keys and values, so a null room id throws in all three maps.
     */
    public final Map<String, EnterChatRoomData> roomData = new ConcurrentHashMap<>();
    public final Map<String, Runnable> pendingTasks = new ConcurrentHashMap<>();
    public final Map<String, StatusCode> status = new ConcurrentHashMap<>();

    public StatusCode getStatus(String roomId) {
        // null when no status was set for the room.
        return status.get(roomId);
    }

    /** The room is still wanted: it has valid enter data. */
    public boolean isValidAndNeedRetry(String roomId) {
        EnterChatRoomData data = roomData.get(roomId);
        return data != null && data.isValid();
    }

    /**
     * Clears all three maps. A room that is in none of them leaves them unchanged.
     */
    public void remove(String roomId) {
        roomData.remove(roomId);
        pendingTasks.remove(roomId);
        status.remove(roomId);
    }
}
