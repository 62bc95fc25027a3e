/*
 * Checks how push notifications route the user. It calls JpushReceiver's callbacks directly with
 * crafted notification extras, and it sends broadcasts the app's own receiver handles. In both
 * cases it reads the activity Robolectric records as started to see which screen each type opens
 * and with which extras. The two @Subscribe methods record the EventBus events posted for sign-in
 * and tab types as strings in events, so their order can be compared.
 */
package com.obdelia.huiread.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.obdelia.huiread.ServerTest;
import com.obdelia.huiread.comstant.UrlConstant;
import com.obdelia.huiread.models.bean.EvenBeanMainPageShow;
import com.obdelia.huiread.models.bean.EvenBeanNotificationSignIn;
import com.obdelia.huiread.ui.activity.AdvActivity;
import com.obdelia.huiread.ui.activity.DetailActivity;
import com.obdelia.huiread.ui.activity.MainActivity;
import com.obdelia.huiread.ui.read.ReadActivity;
import com.obdelia.huiread.ui.read.manager.ObservableManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import cn.jpush.android.api.CustomMessage;
import cn.jpush.android.api.JPushMessage;
import cn.jpush.android.api.NotificationMessage;

/**
 * Extends ServerTest so the server runs for this class; the app_h5 case fetches the page it points
 * at.
 */
public class PushReceiversTest extends ServerTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final List<Object> events = new ArrayList<>();

    @Subscribe
    public void onEvent(EvenBeanNotificationSignIn event) {
        events.add("sign-in");
    }

    @Subscribe
    public void onEvent(EvenBeanMainPageShow event) {
        events.add("page " + event.getShowPage());
    }

    /**
     * Builds a notification carrying the given extras JSON, hands it to a new receiver's opened
     * callback, and returns the next started activity, or null when none was started.
     */
    private Intent opened(String extras) {
        NotificationMessage message = new NotificationMessage();
        message.msgId = "m1";
        message.notificationExtras = extras;
        new JpushReceiver().onNotifyMessageOpened(app, message);
        return shadowOf(app).getNextStartedActivity();
    }

    private static void assertOpens(Class<?> screen, Intent intent) {
        // Compares class names because the intent's component holds the target class by name.
        assertEquals(screen.getName(), intent.getComponent().getClassName());
    }

    @Test
    public void openedNotificationRoutesEachType() throws Exception {
        Intent detail = opened("{\"type\":\"bookdetail\",\"bookId\":\"1001\",\"rom_type\":1}");
        assertOpens(DetailActivity.class, detail);
        assertEquals("1001", detail.getStringExtra("articleid"));
        // An empty bookId starts no screen at all.
        assertNull(opened("{\"type\":\"bookdetail\",\"bookId\":\"\"}"));

        Intent reader = opened("{\"type\":\"reader\",\"bookId\":\"1001\",\"chapterId\":\"10012\"}");
        assertOpens(ReadActivity.class, reader);
        assertEquals("10012", reader.getStringExtra("bundle_chapter_id"));
        // Without a chapterId the reader intent carries no chapter extra.
        assertFalse(opened("{\"type\":\"reader\",\"bookId\":\"1001\"}").hasExtra("bundle_chapter_id"));

        assertEquals("https://example.org/a", opened("{\"type\":\"web_h5\",\"link\":\"https://example.org/a\"}").getStringExtra("url"));
        Intent appH5 = opened("{\"type\":\"app_h5\",\"link\":\"activity/invite\"}");
        assertOpens(AdvActivity.class, appH5);
        // The link is joined to UrlConstant.URL with a slash, so "activity/invite" becomes URL +
        // "/activity/invite"; the fetch then confirms the server serves that page.
        assertEquals(UrlConstant.URL + "/activity/invite", appH5.getStringExtra("url"));
        assertTrue(fetch(appH5.getStringExtra("url")).contains("邀请好友"));
        // An unknown type falls back to MainActivity, while text that is not JSON starts nothing.
        assertOpens(MainActivity.class, opened("{\"type\":\"unknown\"}"));
        assertNull(opened("not json"));
    }

    @Test
    public void signInAndTabOpenMainAndPostTheirEvents() {
        // Registering lets the @Subscribe methods collect events; the finally block unregisters so
        // posts from later tests cannot reach this instance.
        EventBus.getDefault().register(this);
        try {
            assertOpens(MainActivity.class, opened("{\"type\":\"sigin\"}"));
            assertOpens(MainActivity.class, opened("{\"type\":\"tab\",\"tabIndex\":\"2\"}"));
            // A non-numeric tabIndex still opens MainActivity but posts no page event, so exactly
            // two events are expected.
            assertOpens(MainActivity.class, opened("{\"type\":\"tab\",\"tabIndex\":\"x\"}"));
            // The sign-in event, posted first, comes before "page 2".
            assertEquals("[sign-in, page 2]", events.toString());
        } finally {
            EventBus.getDefault().unregister(this);
        }
    }

    @Test
    public void otherCallbacksOnlyLog() {
        JpushReceiver receiver = new JpushReceiver();
        receiver.onConnected(app, true);
        receiver.onRegister(app, "r1");
        receiver.onAliasOperatorResult(app, new JPushMessage());
        receiver.onNotifyMessageArrived(app, new NotificationMessage());
        receiver.onMessage(app, new CustomMessage());
        // A null next activity shows that none of the five callbacks above started a screen.
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    /**
     * Sends a broadcast limited to the app's package with the JSON under JPush's extra key, idles
     * the main looper so the receiver runs, then drains every intent it started.
     */
    private List<Intent> broadcast(String action, String extra) {
        Intent intent = new Intent(action).setPackage(app.getPackageName()).putExtra("cn.jpush.android.EXTRA", extra);
        app.sendBroadcast(intent);
        shadowOf(Looper.getMainLooper()).idle();
        List<Intent> started = new ArrayList<>();
        // Draining the whole queue keeps leftovers from reaching a later call.
        for (Intent next; (next = shadowOf(app).getNextStartedActivity()) != null; ) {
            started.add(next);
        }
        return started;
    }

    /**
     * The checks look only at the last intent a broadcast started.
     */
    private static Intent last(List<Intent> started) {
        return started.get(started.size() - 1);
    }

    @Test
    public void myReceiverOpensTheScreenOfEachType() {
        String openedAction = "cn.jpush.android.intent.NOTIFICATION_OPENED";
        Intent detail = last(broadcast(openedAction, "{\"type\":\"bookDetails\",\"articleid\":\"1002\"}"));
        assertOpens(DetailActivity.class, detail);
        assertEquals("1002", detail.getStringExtra("articleid"));

        List<Object> notified = new ArrayList<>();
        // The observer under the "MainActivity" key records its first parameter; a bookShelf
        // notification should notify it with true.
        ObservableManager.newInstance().registerObserver("MainActivity", params -> notified.add(params[0]));
        assertOpens(MainActivity.class, last(broadcast(openedAction, "{\"type\":\"bookShelf\"}")));
        assertEquals("[true]", notified.toString());
        // Removed at once so this registration does not outlive the check.
        ObservableManager.newInstance().removeObserver("MainActivity");

        Intent web = last(broadcast(openedAction, "{\"type\":\"webActivity\",\"link\":\"https://example.org/b\"}"));
        assertOpens(AdvActivity.class, web);
        assertEquals("https://example.org/b", web.getStringExtra("url"));

        // The received action, unlike the opened one, starts no activity.
        assertEquals(0, broadcast("cn.jpush.android.intent.NOTIFICATION_RECEIVED", "{\"type\":\"bookShelf\"}").size());
    }
}
