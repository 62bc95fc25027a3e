/*
 * Keeps a single logged-in user by turning the UserBean into JSON with Gson, stored under its
 * userid, and reads it back into a UserBean. Each call opens the database and closes it before it
 * returns.
 */
package com.obdelia.huiread.models.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.google.gson.Gson;
import com.obdelia.huiread.models.bean.UserBean;

/** user_table: one row, the logged-in user as JSON. */
public class UserTable extends DBHelper {

    public UserTable(Context context) {
        super(context);
    }

    public void saveUser(UserBean user) {
        ContentValues values = new ContentValues();
        values.put("userid", user.getUserid());
        values.put("user", new Gson().toJson(user));
        SQLiteDatabase db = getWritableDatabase();
        // Clearing the table first keeps at most one row, so the first row getUser reads is the
        // last user saved.
        db.delete("user_table", null, null);
        db.insert("user_table", null, values);
        close();
    }

    /** The stored user, or null when nobody is logged in. */
    public UserBean getUser() {
        try (Cursor cursor = getReadableDatabase().query("user_table", new String[]{"user"}, null, null, null, null, null)) {
            return cursor.moveToFirst() ? new Gson().fromJson(cursor.getString(0), UserBean.class) : null;
        } finally {
            close();
        }
    }
}
