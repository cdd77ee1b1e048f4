package com.netease.nimlib.event;

import com.netease.nimlib.message.IMMessageImpl;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.netease.nimlib.service.MsgServiceImpl;

import java.util.List;

/**
 * Tells the app's message service what the message history got.
 */
public final class MessageNotifier {
    private MessageNotifier() {
    }

    /** New messages join their sessions' local messages, and the receivers hear of them. */
    public static void notifyReceive(List<IMMessageImpl> messages) {
        // Each message is saved on its own. An empty list does nothing.
        for (IMMessageImpl message : messages) {
            NIMClient.getService(MsgService.class).saveMessageToLocal(message, true);
        }
    }

    /** To the message status observers: a stored message changed. */
    public static void notifyStatusChanged(IMMessageImpl message) {
        ((MsgServiceImpl) NIMClient.getService(MsgServiceObserve.class)).notifyStatus(message);
    }

    /**
     * The observer service must be a MsgServiceImpl, else this throws ClassCastException.
     */
    public static void notifyRecentContact(RecentContact contact) {
        ((MsgServiceImpl) NIMClient.getService(MsgServiceObserve.class)).notifyRecentContact(contact);
    }
}
