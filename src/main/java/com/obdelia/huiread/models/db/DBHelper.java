/*
 * Opens the app's SQLite file at version 1 and creates both tables the first time it is opened.
 * The table subclasses build on it. delete opens the database, writes and closes it in one call.
 */
package com.obdelia.huiread.models.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/** The app's database: the logged-in user (user_table) and the way they logged in (login_table). */
public class DBHelper extends SQLiteOpenHelper {

    public DBHelper(Context context) {
        super(context, "huiread.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE user_table (userid TEXT PRIMARY KEY, user TEXT)");
        db.execSQL("CREATE TABLE login_table (way TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * Closing in finally releases the connection even when the delete throws. The result is the
     * number of rows removed.
     */
    public int delete(String table, String whereClause, String[] whereArgs) {
        try {
            return getWritableDatabase().delete(table, whereClause, whereArgs);
        } finally {
            close();
        }
    }
}
