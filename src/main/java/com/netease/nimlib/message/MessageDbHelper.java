/*
 * Maps IMMessageImpl to msghistory rows and back. values turns a message into columns, saveMessage
 * inserts them, and updateMessage overwrites the row found by uuid. queryMessageList rebuilds
 * messages from a cursor by column index. Message and session types are stored as enum ordinals,
 * so stored rows read back correctly only while the enum order stays the same.
 */
package com.netease.nimlib.message;

import android.content.ContentValues;
import android.database.Cursor;

import com.netease.nimlib.database.DatabaseManager;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.ArrayList;
import java.util.List;

/**
 * The message history table (msghistory).
 */
public final class MessageDbHelper {
    private MessageDbHelper() {
    }

    /** The rows of a query whose columns start messageid, uuid, serverid, time, content, msgtype, sessiontype, fromid, id, direct, status, status2, attach. */
    public static List<IMMessage> queryMessageList(String sql) {
        List<IMMessage> list = new ArrayList<>();
        // No bind arguments are passed, so the SQL must be complete as given.
        Cursor cursor = DatabaseManager.getInstance().getMainDatabase().rawQuery(sql);
        while (cursor.moveToNext()) {
            // Fields are set directly; serverid, status and status2 (columns 2, 10, 11) are not
            // read.
            IMMessageImpl message = new IMMessageImpl();
            message.uuid = cursor.getString(1);
            message.time = cursor.getLong(3);
            message.content = cursor.getString(4);
            // The ordinal is turned back into an enum: a stored 5 gives values()[5], and an
            // ordinal past the enum's end throws ArrayIndexOutOfBoundsException.
            message.msgType = MsgTypeEnum.values()[cursor.getInt(5)];
            message.sessionType = SessionTypeEnum.values()[cursor.getInt(6)];
            message.fromAccount = cursor.getString(7);
            message.sessionId = cursor.getString(8);
            message.direct = cursor.getInt(9);
            // Only the JSON text is kept here; getAttachment builds the record object from it
            // later, and only for call messages.
            message.setAttachStr(cursor.getString(12));
            list.add(message);
        }
        cursor.close();
        return list;
    }

    static void saveMessage(IMMessageImpl message) {
        // messageid is not among the values, so SQLite assigns it; the returned row id is
        // discarded.
        DatabaseManager.getInstance().getMainDatabase().insert("msghistory", values(message));
    }

    /** Writes the message's fields, and the extra columns when given, to its row (by uuid). */
    public static void updateMessage(IMMessageImpl message, ContentValues extra) {
        ContentValues values = values(message);
        if (extra != null) {
            // Extra is applied last, so any column it shares with the message's own values wins.
            values.putAll(extra);
        }
        // Updates every row with this uuid, and none when no row matches.
        DatabaseManager.getInstance().getMainDatabase().update("msghistory", values, "uuid=?", message.uuid);
    }

    private static ContentValues values(IMMessageImpl message) {
        ContentValues values = new ContentValues();
        values.put("uuid", message.uuid);
        values.put("time", message.time);
        values.put("content", message.content);
        values.put("msgtype", message.msgType.ordinal());
        values.put("sessiontype", message.sessionType.ordinal());
        values.put("fromid", message.fromAccount);
        values.put("id", message.sessionId);
        values.put("direct", message.direct);
        // getAttachStr prefers the stored text over the attachment object's JSON.
        values.put("attach", message.getAttachStr());
        return values;
    }
}
