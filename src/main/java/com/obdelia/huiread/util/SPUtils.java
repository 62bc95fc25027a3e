package com.obdelia.huiread.util;

/** The app's preferences as a whole (the one file SpUtil keeps). */
public class SPUtils {

    /** Forgets every stored preference (on logout). */
    public static void clearSP() {
        SpUtil.getInstance().clear();
    }
}
