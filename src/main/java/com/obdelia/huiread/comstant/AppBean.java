package com.obdelia.huiread.comstant;

/** Names of the app's pages, as their visits are reported (BaseAppActivity.getactivity). */
public class AppBean {
    public static final String type_bookshelf = "bookshelf";
}
