package com.obdelia.huiread.util;

/** Small checks on values. */
public class BaseAppUtil {

    /** Whether value is a whole number such as "8" or "-3". */
    public static boolean isInteger(String value) {
        return value != null && value.matches("-?\\d+");
    }
}
