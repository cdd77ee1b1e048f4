/*
 * Handles link events for chat rooms that share the core LinkClient. On a disconnect, it updates
 * room status and resets rooms whose enter had not finished. On a connect, it builds an enter
 * request from the stored EnterChatRoomData and the core login properties, sends it tagged with
 * the room id, and arms a 30 second timeout in ChatRoomCache. NimCore.startup wires handler,
 * linkClient and the cache's context and client. The single instance lives in SingletonHolder.
 */
package com.netease.nimlib.link;

import android.os.Handler;
import android.text.TextUtils;

import com.netease.nimlib.SdkCache;
import com.netease.nimlib.biz.request.Request;
import com.netease.nimlib.biz.request.chatroom.EnterChatRoomRequest;
import com.netease.nimlib.chatroom.ChatRoomDataCache;
import com.netease.nimlib.link.client.LinkClient;
import com.netease.nimlib.link.protocol.pack.Property;
import com.netease.nimlib.log.NimLog;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.chatroom.model.EnterChatRoomData;
import com.netease.nimlib.service.chatroom.RoomRequest;
import com.netease.nimlib.util.JsonUtil;
import com.netease.nimlib.util.NetworkUtil;

public final class ChatRoomManager
{
    /**
     * Codes other than 0 and 2 are ignored.
     */
    public void onLinkStateChanged(String roomId, int code)
    {
        switch (code)
        {
            // 连接断开
            case 0:
                // Read before the status is overwritten so the reset check below sees the status
                // the room had when the link dropped.
                StatusCode oldStatus = ChatRoomDataCache.Holder.INSTANCE.getStatus(roomId);
                if (ChatRoomDataCache.Holder.INSTANCE.isValidAndNeedRetry(roomId))
                {
                    // UNLOGIN when the network is still available, NET_BROKEN otherwise; rooms
                    // that are not valid or do not need a retry keep their status.
                    StatusCode newStatus = NetworkUtil.isNetworkAvailable(this.chatRoomCache.context) ? StatusCode.UNLOGIN : StatusCode.NET_BROKEN;
                    ChatRoomCache.setStatus(roomId, newStatus);
                }
                // Only a room caught mid-enter (CONNECTING or LOGINING) is reset; a room that was
                // already logged in keeps its data and can enter again on the next connect.
                if ((ChatRoomDataCache.Holder.INSTANCE.isValidAndNeedRetry(roomId)) && (oldStatus != null) && ((oldStatus == StatusCode.CONNECTING) || (oldStatus == StatusCode.LOGINING)))
                {
                    NimLog.info("CHAT_ROOM_CORE", "on enter chat room failed, link DISCONNECTED");
                    resetRoom(roomId, false);
                }
                break;
            
            // 已经连接
            case 2: 
                NimLog.info("CHAT_ROOM_CORE", "on chat room link " + roomId + " CONNECTED");
                ChatRoomCache roomCache = chatRoomCache;
                EnterChatRoomData chatRoomData = ChatRoomDataCache.Holder.INSTANCE.roomData.get(roomId);
                // Without stored data, or with invalid data, a connect event sends nothing and
                // arms no timeout.
                if ((chatRoomData != null) && (chatRoomData.isValid()))
                {
                    String chatRoomId = chatRoomData.getRoomId();
                    ChatRoomCache.setStatus(chatRoomId, StatusCode.LOGINING);
                    
                    Property data = new Property();
                    data.put(1, SdkCache.getClientVersion());
                    data.put(2, SdkCache.getLoginInfo().getAccount());
                    data.put(3, ClientSession.getId());
                    data.put(5, chatRoomData.getRoomId());
                    // Nick and avatar are added only when non-empty, and the extension only when
                    // non-null, serialized as JSON.
                    if (!TextUtils.isEmpty(chatRoomData.getNick())) {
                        data.put(20, chatRoomData.getNick());
                    }
                    if (!TextUtils.isEmpty(chatRoomData.getAvatar())) {
                        data.put(21, chatRoomData.getAvatar());
                    }
                    if (chatRoomData.getExtension() != null) {
                        data.put(22, JsonUtil.toJson(chatRoomData.getExtension()));
                    }
                    
                    // The request carries AuthManager.loginRequest as it stands now, i.e. the
                    // properties from the most recent core login build.
                    EnterChatRoomRequest enterRoomReq = new EnterChatRoomRequest(data, AuthManager.loginRequest);
                    SingletonHolder.INSTANCE.sendRequest(enterRoomReq, chatRoomId);
                    
                    // Any earlier timeout for this room is removed before the new one is stored,
                    // so each room has at most one pending timeout.
                    roomCache.removeTimeout(chatRoomId);
                    
                    ChatRoomCache.EnterTimeoutTask timeoutTask = roomCache.new EnterTimeoutTask(chatRoomId, enterRoomReq);
                    roomCache.timeoutTasks.put(chatRoomId, timeoutTask);
                    
                    // The timeout runs after 30000 ms on the cache's handler unless removeTimeout
                    // cancels it first.
                    roomCache.getHandler().postDelayed(timeoutTask, 30000L);
                    NimLog.info("CHAT_ROOM_CORE", "request enter chat room, room id=" + chatRoomId);
                }
                break;

            default:
                break;
        }
    }
    
    /**
     * Serial ids come from NimCore's shared counter, so core and room requests use one sequence. A
     * null room id sends the packet as is; otherwise it is wrapped in a RoomRequest carrying the
     * id.
     */
    public void sendRequest(Request reqPacket, String chatRoomId)
    {
        reqPacket.getHeader().serialId = NimCore.getInstance().nextSequence();
        if (chatRoomId == null)
        {
            linkClient.send(reqPacket);
            return;
        }
        RoomRequest roomReq = new RoomRequest(reqPacket);
        roomReq.roomId = chatRoomId;
        
        linkClient.send(roomReq);
    }
    
    /**
     * The reset flag only changes the log message here and is passed on to resetRoom.
     */
    public void exitRoom(String chatRoomId, boolean reset)
    {
        if (!reset)
        {
            NimLog.info("CHAT_ROOM_CORE", "on exit chat room, room id=" + chatRoomId);
        }
        else {
            NimLog.info("CHAT_ROOM_CORE", "reset chat room before enter, room id=" + chatRoomId);
        }
        resetRoom(chatRoomId, reset);
    }

    /**
     * A null or empty id does nothing. Otherwise, any pending runnable is cancelled on handler,
     * the room's data is dropped and the room is removed from the link client. handler must
     * already be set by startup.
     */
    public void resetRoom(String chatRoomId, boolean reset)
    {
        if (!TextUtils.isEmpty(chatRoomId))
        {
            Runnable r = ChatRoomDataCache.Holder.INSTANCE.pendingTasks.get(chatRoomId);
            if (r != null) {
                this.handler.removeCallbacks(r);
            }
            ChatRoomDataCache.Holder.INSTANCE.remove(chatRoomId);
            linkClient.removeRoom(chatRoomId);
            if (!reset) {
                NimLog.info("CHAT_ROOM_CORE", "reset chat room, room id=" + chatRoomId);
            }
        }
    }
    
    /**
     * The holder creates the instance the first time INSTANCE is read.
     */
    public static final class SingletonHolder
    {
        public static final ChatRoomManager INSTANCE = new ChatRoomManager();
    }
    public Handler handler;
    public LinkClient linkClient;
    public ChatRoomCache chatRoomCache = new ChatRoomCache();
}
