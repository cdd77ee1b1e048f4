package com.netease.nimlib.sdk.msg;

import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.msg.model.CustomNotification;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import java.util.List;

/**
 * Registers (register true) or removes (false) observers of new messages.
 */
public interface MsgServiceObserve {
    /** Gets the messages of any session as they arrive or are saved with notify. */
    void observeReceiveMessage(Observer<List<IMMessage>> observer, boolean register);

    /** Gets the notices the server sends to the sessions this account is in. */
    void observeCustomNotification(Observer<CustomNotification> observer, boolean register);

    /** Gets a stored message again when it changed. */
    void observeMsgStatus(Observer<IMMessage> observer, boolean register);

    /** Gets the session whose latest message changed. */
    void observeRecentContact(Observer<RecentContact> observer, boolean register);
}
