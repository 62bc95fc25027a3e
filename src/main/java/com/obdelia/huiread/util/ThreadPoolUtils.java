package com.obdelia.huiread.util;

import android.os.Handler;
import android.os.Looper;

/** Runs tasks later or elsewhere. */
public class ThreadPoolUtils {

    /** Runs task on the main thread after delayMillis, so that it may touch views. */
    public static void executeDelayed(Runnable task, long delayMillis) {
        new Handler(Looper.getMainLooper()).postDelayed(task, delayMillis);
    }
}
