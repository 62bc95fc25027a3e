package com.obdelia.huiread.comstant;

/**
 * Addresses of the app's server. URL is the one setting that points the app at it: here the
 * server stand-in (stubs/server) on this machine. Every other address is a path under it.
 */
public class UrlConstant {
    public static String URL = "http://127.0.0.1:38761/";
    public static String ABOUT_PAGE = URL + "my/about";
    public static String PRIVACY = URL + "page/privacy";
    public static String USER_AGREMENT = URL + "page/agreement";
    /** The profile sync (nickname and avatar), signed: "?…&sign=%s" is added by MapUtil. */
    public static String GETUSERDATA = URL + "user/getUserData";
    public static String INVITE = URL + "activity/invite";
    public static String VIPLEVELEXPLAIN = URL + "page/vipLevel";
    /** The best-choice page's four-card grid, and the comic page's. */
    public static String GETINDEXBOOK = URL + "bestChoice/getIndexBook";
    public static String GETCARTOONBANNER = URL + "bestChoice/getCartoonBanner";
    /** The points mall. */
    public static String DUIBAAUTOLOGIN = URL + "page/mall";
}
