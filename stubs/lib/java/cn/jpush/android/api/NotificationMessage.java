package cn.jpush.android.api;

/** Stand-in for JPush (not served): a notification the push service delivered. */
public class NotificationMessage {
    public String msgId;
    /** The notification's extras, a JSON object as text. */
    public String notificationExtras;

    @Override
    public String toString() {
        return "NotificationMessage{msgId=" + msgId + ", extras=" + notificationExtras + "}";
    }
}
