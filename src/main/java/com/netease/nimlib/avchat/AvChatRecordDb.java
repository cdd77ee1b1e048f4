/*
 * Converts audio/video chat records to and from rows of the avchat table: one method builds column
 * values for writing, and the other reads a record back by channel id from its stored JSON.
 */
package com.netease.nimlib.avchat;

import android.content.ContentValues;
import android.database.Cursor;

import com.netease.nimlib.NimCache;
import com.netease.nimlib.database.DatabaseManager;

public final class AvChatRecordDb {
    static ContentValues toContentValues(AVChatRecord avChatRecord) {
        ContentValues cvs = new ContentValues();

        // A non-positive id is left out so the database can assign record_id.
        if (avChatRecord.id > 0) {
            cvs.put("record_id", avChatRecord.id);
        }
        cvs.put("channel_id", avChatRecord.channelId);
        // The state is stored as its numeric value.
        cvs.put("status", avChatRecord.getState().getValue());
        // 1 when the first account is the current user, otherwise 0
        cvs.put(
                "direction",
                (NimCache.getAccount().equals(avChatRecord.ids.get(0))) ? 1 : 0);
        // The full record is kept as JSON, and queryRecord rebuilds the object from this column.
        cvs.put("record", avChatRecord.toJson(false));
        return cvs;
    }

    /**
     * Returns null when the cursor is null or no row matches; otherwise only the first row is read
     * and its row id is copied onto the rebuilt record.
     */
    public static AVChatRecord queryRecord(long channelId) {
        AVChatRecord record = null;
        String query = "SELECT record_id, record FROM avchat where channel_id='" + channelId + "'";
        Cursor cursor = DatabaseManager.getInstance().getMainDatabase().rawQuery(query);
        if (cursor != null) {
            if (cursor.moveToNext()) {
                record = AVChatRecord.fromJson(cursor.getString(1));
                record.id = cursor.getLong(0);
            }
            cursor.close();
        }

        return record;
    }
}
