package com.obdelia.huiread.util;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** Runs tasks later or elsewhere. */
public class ThreadPoolUtils {
    private static final ExecutorService pool = Executors.newCachedThreadPool();

    /** Runs task on the main thread after delayMillis, so that it may touch views. */
    public static void executeDelayed(Runnable task, long delayMillis) {
        new Handler(Looper.getMainLooper()).postDelayed(task, delayMillis);
    }

    /** Runs task on a pool thread, off the main thread. */
    public static void execute(Runnable task) {
        pool.execute(task);
    }
}
