package com.obdelia.huiread.comstant;

import com.obdelia.huiread.app.MyApp;

/** Fixed places of the app. */
public class Constants {
    /** The app's data folder; books are kept under its book/ (see CacheManager). */
    public static final String PATH_DATA = MyApp.appContext.getFilesDir().getPath();
    /** How a tourist's next login goes: "merge" (keep the guest's data) or "no_merge"; set before LoginActivity opens. */
    public static String LOGIN_TOURISTS_MERGE = "";
}
