package com.obdelia.huiread.util;

import android.content.Context;

/** Tells this app's own build (package com.obdelia.huiread) from builds under other package names. */
public class PackageNameUtils {

    /** True in this app's own build, which shows the recommendation banners and the comic rows. */
    public static boolean getPackageNames(Context context) {
        return "com.obdelia.huiread".equals(context.getPackageName());
    }
}
