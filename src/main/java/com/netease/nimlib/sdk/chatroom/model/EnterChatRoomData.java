/*
 * Immutable request to enter a chat room, holding the room id plus the user's nick, avatar and
 * extension map; the constructor fixes them and the getters return them as given.
 */
package com.netease.nimlib.sdk.chatroom.model;

import android.text.TextUtils;

import java.util.Map;

/**
 * What entering a chat room takes: the room, and how the user shows in it.
 */
public class EnterChatRoomData {
    private final String roomId;
    private final String nick;
    private final String avatar;
    private final Map<String, Object> extension;

    public EnterChatRoomData(String roomId, String nick, String avatar, Map<String, Object> extension) {
        this.roomId = roomId;
        this.nick = nick;
        this.avatar = avatar;
        this.extension = extension;
    }

    /**
     * Checks only the room id, so nick, avatar and extension may each be null and still pass; a
     * null or "" room id fails.
     */
    public boolean isValid() {
        return !TextUtils.isEmpty(roomId);
    }

    public String getRoomId() {
        return roomId;
    }

    public String getNick() {
        return nick;
    }

    public String getAvatar() {
        return avatar;
    }

    public Map<String, Object> getExtension() {
        return extension;
    }
}
