/*
 * Keeps one SQLite database, nim.db, opened through a SQLiteOpenHelper and wrapped in Database.
 * Both tables are created when the file is first made at version 1, and onUpgrade does nothing.
 * getMainDatabase is synchronized, so concurrent callers share one open and see the same Database.
 */
package com.netease.nimlib.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.netease.nimlib.NimApplication;

/**
 * The SDK's SQLite database (nim.db in the SDK's context): call records (avchat) and message
 * history (msghistory).
 */
public final class DatabaseManager {
    private static final DatabaseManager instance = new DatabaseManager();
    private Context context;
    private Database main;

    private DatabaseManager() {
    }

    public static DatabaseManager getInstance() {
        return instance;
    }

    /** Opened on first use, and again when the SDK runs in another context. */
    public synchronized Database getMainDatabase() {
        // Contexts are compared by reference, so a different context from NimApplication opens the
        // database again through a new helper.
        if (main == null || context != NimApplication.getContext()) {
            context = NimApplication.getContext();
            main = new Database(new Helper(context).getWritableDatabase());
        }
        return main;
    }

    private static final class Helper extends SQLiteOpenHelper {
        Helper(Context context) {
            // Version 1 with a null cursor factory, so queries return default cursors.
            super(context, "nim.db", null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL("CREATE TABLE avchat (record_id INTEGER PRIMARY KEY AUTOINCREMENT, channel_id INTEGER, status INTEGER,"
                    + " direction INTEGER, record TEXT)");
            // Column order matters: MessageDbHelper.queryMessageList reads by index, so messageid
            // is 0, uuid 1, time 3, msgtype 5 and attach 12.
            db.execSQL("CREATE TABLE msghistory (messageid INTEGER PRIMARY KEY AUTOINCREMENT, uuid TEXT, serverid INTEGER,"
                    + " time INTEGER, content TEXT, msgtype INTEGER, sessiontype INTEGER, fromid TEXT, id TEXT, direct INTEGER,"
                    + " status INTEGER, status2 INTEGER, attach TEXT, remoteext TEXT, localext TEXT, push TEXT, payload TEXT, config TEXT)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }
}
