/*
 * Saves an audio/video chat record and mirrors it into the message history. The record is first
 * upserted into the avchat table, matched by channel id so an existing row is overwritten rather
 * than duplicated. Then, only when the record lists exactly two accounts, it either saves a
 * message directly when ours is true, or finds or creates a history message whose uuid is the
 * channel id and fires receive or status-change notifications plus a recent-contact update.
 */
package com.netease.nimlib.avchat;

import android.database.Cursor;

import com.netease.nimlib.database.DatabaseManager;
import com.netease.nimlib.event.MessageNotifier;
import com.netease.nimlib.message.IMMessageImpl;
import com.netease.nimlib.message.MessageDbHelper;
import com.netease.nimlib.message.MessageHelper;
import com.netease.nimlib.message.RecentContactHelper;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.ArrayList;
import java.util.List;

public final class AvChatRecordSaver {
    public static void saveRecord(AVChatRecord avChatRecord, boolean ours) {
        // query recordId first
        long recordId = 0;
        // A non-positive channel id skips the lookup, so such records are always inserted as new
        // rows.
        if (avChatRecord.channelId > 0) {
            String query =
                    "SELECT record_id FROM avchat where channel_id='" + avChatRecord.channelId
                            + "'";
            Cursor cursor = DatabaseManager.getInstance().getMainDatabase().rawQuery(query);
            if (cursor != null) {
                if (cursor.moveToNext()) {
                    recordId = cursor.getLong(0);
                }
                cursor.close();
            }
        }

        // Zero means no existing row was found; the insert's returned row id becomes the record's id.
        if (recordId == 0) {
            avChatRecord.id =
                    DatabaseManager.getInstance().getMainDatabase().insert("avchat",
                            AvChatRecordDb.toContentValues(avChatRecord));
        } else {
            // Setting a positive id before building the values puts record_id into them, so
            // replace targets the existing row.
            avChatRecord.id = recordId;
            DatabaseManager.getInstance().getMainDatabase().replace("avchat",
                    AvChatRecordDb.toContentValues(avChatRecord));
        }

        // save to msg history
        boolean twoAccounts =
                avChatRecord.ids != null && avChatRecord.ids.size() == 2;
        if (twoAccounts) {
            if (!ours) {
                List<IMMessage> list =
                        MessageDbHelper.queryMessageList("SELECT messageid,uuid,serverid,time,content,msgtype,sessiontype,fromid,id,direct,status,status2,attach,remoteext,localext,push,payload,config FROM msghistory where uuid='"
                                + String.valueOf(avChatRecord.channelId) + "'");
                IMMessageImpl msgHistory = null;
                // Only a single match is reused; zero or several matches fall through to creating
                // a new message.
                if (list.size() == 1) {
                    msgHistory = (IMMessageImpl) list.get(0);
                }

                if (msgHistory == null) {
                    // The new message is built from the record's properties and reported to
                    // listeners as received.
                    msgHistory = MessageHelper.createMessage(avChatRecord.toProperty(), true, true);
                    ArrayList<IMMessageImpl> msgList = new ArrayList<IMMessageImpl>(1);
                    msgList.add(msgHistory);
                    MessageNotifier.notifyReceive(msgList);
                } else {
                    msgHistory.setAttachStr(null);
                    msgHistory.setAttachment(avChatRecord);
                    MessageDbHelper.updateMessage(msgHistory, null);
                    MessageNotifier.notifyStatusChanged(msgHistory);
                }
                // Runs for both the new and the updated message, so the recent-contact list
                // reflects the call.
                MessageNotifier.notifyRecentContact(RecentContactHelper.fromMessage(msgHistory));
            } else {
                MessageHelper.saveMessage(avChatRecord.toProperty());
            }
        }
    }
}
