package com.netease.nimlib.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

/**
 * One open database of the SDK.
 */
public final class Database {
    private final SQLiteDatabase db;

    Database(SQLiteDatabase db) {
        this.db = db;
    }

    /**
     * The caller must close the returned cursor.
     */
    public Cursor rawQuery(String sql, String... args) {
        return db.rawQuery(sql, args);
    }

    /** The new row's id, -1 on error. */
    public long insert(String table, ContentValues values) {
        return db.insert(table, null, values);
    }

    /** Inserts, or overwrites the row with the same key. */
    public long replace(String table, ContentValues values) {
        // On a key conflict the old row is deleted and a new one inserted. Returns -1 on error.
        return db.replace(table, null, values);
    }

    /**
     * The number of rows changed, 0 when none match.
     */
    public int update(String table, ContentValues values, String where, String... args) {
        return db.update(table, values, where, args);
    }
}
