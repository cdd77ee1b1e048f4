package org.litepal;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Stand-in for LitePal's LitePalApplication (not served by any registry): holds the application
 * context handed over by initialize(Context) and opens the "mtalk.db" SQLite database for
 * DataSupport. Tables are created by DataSupport on first use, so the helper has no schema.
 */
public class LitePalApplication {
    private static Context sContext;
    private static SQLiteOpenHelper sHelper;

    private LitePalApplication() {
    }

    /** Called from the app's onCreate; a new context drops the helper of an earlier one. */
    public static synchronized void initialize(Context context) {
        sContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        if (sHelper != null) sHelper.close();
        sHelper = null;
    }

    public static synchronized SQLiteDatabase getDatabase() {
        if (sContext == null) {
            throw new IllegalStateException("LitePalApplication.initialize(Context) was not called");
        }
        if (sHelper == null) {
            // The name and version are fixed here, whereas LitePal reads them from litepal.xml.
            sHelper = new SQLiteOpenHelper(sContext, "mtalk.db", null, 1) {
                @Override
                public void onCreate(SQLiteDatabase db) {
                    // tables are created per model class on first use
                }

                @Override
                public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                    // one version only
                }
            };
        }
        return sHelper.getWritableDatabase();
    }
}
