package cn.jpush.android.api;

import android.content.Context;

/** Stand-in for JPush (not served): there is no push service here, so reports go nowhere. */
public class JPushInterface {
    public static void reportNotificationOpened(Context context, String msgId, byte romType) {
    }
}
