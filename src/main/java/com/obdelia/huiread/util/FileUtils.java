package com.obdelia.huiread.util;

import java.io.File;
import java.io.IOException;

/** Deleting files. */
public class FileUtils {

    /** Deletes the file, or the folder with all it holds; nothing when it is not there. */
    public static void deleteFileOrDirectory(File file) throws IOException {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteFileOrDirectory(child);
            }
        }
        deleteFile(file);
    }

    public static void deleteFile(File file) throws IOException {
        if (file.exists() && !file.delete()) {
            throw new IOException("cannot delete " + file);
        }
    }
}
