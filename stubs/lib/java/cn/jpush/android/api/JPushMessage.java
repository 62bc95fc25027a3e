package cn.jpush.android.api;

/** Stand-in for JPush (not served): the result of an alias operation. */
public class JPushMessage {
    public String alias;

    @Override
    public String toString() {
        return "JPushMessage{alias=" + alias + "}";
    }
}
