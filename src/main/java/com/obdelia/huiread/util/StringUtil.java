package com.obdelia.huiread.util;

/** Text helpers. */
public class StringUtil {

    /** The number with at least two digits: 5 is "05". */
    public static String addZero(int number) {
        return number < 10 ? "0" + number : String.valueOf(number);
    }
}
