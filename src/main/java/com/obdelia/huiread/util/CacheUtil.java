package com.obdelia.huiread.util;

import android.content.Context;

import java.io.File;
import java.io.IOException;

/** The app's cache of local (imported) books. */
public class CacheUtil {

    /** Drops what the cache keeps of the local book. */
    public static void removeLocalBook(Context context, String bookId) {
        try {
            FileUtils.deleteFileOrDirectory(new File(context.getCacheDir(), "book/" + bookId));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
