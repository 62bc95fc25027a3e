package com.obdelia.huiread.util;

import com.obdelia.huiread.app.MyApp;

import java.io.File;

public class ReadThemeUtils {

    /** Where a downloaded reader theme's zip is kept: theme/&lt;themeName&gt;.zip under the app's files. */
    public static String getDownloadThemeFileZipPath(String themeName) {
        return new File(MyApp.appContext.getFilesDir(), "theme/" + themeName + ".zip").getAbsolutePath();
    }
}
