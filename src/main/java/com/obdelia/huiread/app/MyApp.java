/*
 * Fills process-wide static fields when the application starts: the application context, the
 * utility library's init, the version name and the stored user. Other classes read these fields
 * directly.
 */
package com.obdelia.huiread.app;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;

import com.blankj.utilcode.util.Utils;
import com.obdelia.huiread.models.bean.UserBean;
import com.obdelia.huiread.models.db.UserTable;

public class MyApp extends Application {
    public static Context appContext;
    /** versionName of the app, e.g. "1.0.0". */
    public static String version;
    /** The logged-in user, null for a guest. */
    public static UserBean user;

    @Override
    public void onCreate() {
        super.onCreate();
        appContext = this;
        Utils.init(this);
        try {
            version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            version = "";
        }
        // Loads the saved user from the local table; HttpManager reads MyApp.user on each request
        // to add its userid.
        user = new UserTable(this).getUser();
    }
}
