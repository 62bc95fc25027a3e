package cn.jpush.android.api;

/** Stand-in for JPush (not served): a custom (silent) message. */
public class CustomMessage {
    public String message;

    @Override
    public String toString() {
        return "CustomMessage{message=" + message + "}";
    }
}
