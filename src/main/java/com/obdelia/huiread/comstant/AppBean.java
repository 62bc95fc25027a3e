package com.obdelia.huiread.comstant;

/** Names of the app's pages, as their visits are reported (BaseAppActivity.getactivity). */
public class AppBean {
    public static final String type_bookshelf = "bookshelf";
    public static final String type_bestchoice = "bestchoice";
    /** The limited-free countdown's time left (ms, as text; "0": none saved), and the clock-started one's. */
    public static String freeTime = "0";
    public static long recyclerViewTime;
}
