package com.obdelia.huiread.models.db;

import android.content.Context;

/** login_table: how the user logged in. */
public class LoginWayTable extends DBHelper {

    public LoginWayTable(Context context) {
        super(context);
    }
}
