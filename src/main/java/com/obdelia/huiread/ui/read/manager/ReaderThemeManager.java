package com.obdelia.huiread.ui.read.manager;

import com.obdelia.huiread.util.SpUtil;

/** The reader's theme; night follows the app's "isNight" setting. */
public class ReaderThemeManager {
    private static final ReaderThemeManager instance = new ReaderThemeManager();

    public static ReaderThemeManager getInstance() {
        return instance;
    }

    public boolean isNight() {
        return SpUtil.getInstance().getBoolean("isNight", false);
    }

    /** Back to the day theme. */
    public void resetTheme() {
        SpUtil.getInstance().putBoolean("isNight", false);
    }
}
