/*
 * Reports whether the app has no process in the foreground by scanning the processes
 * ActivityManager lists and matching each name against the package name.
 */
package com.obdelia.huiread.util;

import android.app.ActivityManager;
import android.content.Context;

public class AppTask {

    /** True unless one of the app's processes is in the foreground. */
    public static boolean isAppIsInBackground(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // When the list is null the loop is skipped and the method reports background.
        if (am.getRunningAppProcesses() != null) {
            for (ActivityManager.RunningAppProcessInfo process : am.getRunningAppProcesses()) {
                if (process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                        && process.processName.startsWith(context.getPackageName())) {
                    return false;
                }
            }
        }
        return true;
    }
}
