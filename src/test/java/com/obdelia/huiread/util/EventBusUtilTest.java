/*
 * Tests EventBusUtil on the default EventBus. Registering or unregistering twice must cause
 * neither an error nor a second delivery, and a post made after unregistering is missed. A sticky
 * event reaches the live subscriber and also a subscriber registered later. Sticky events are
 * cleared at the end because the default bus outlives this test.
 */
package com.obdelia.huiread.util;

import static org.junit.Assert.assertEquals;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

public class EventBusUtilTest {
    public static class Subscriber {
        final List<String> heard = new ArrayList<>();

        /**
         * sticky = true is what lets a subscriber registered later receive the last sticky
         * String[] at once.
         */
        @Subscribe(sticky = true)
        public void onEvent(String[] msg) {
            heard.add(String.join(",", msg));
        }
    }

    @Test
    public void registerOnceUnregisterPostAndSticky() {
        Subscriber subscriber = new Subscriber();
        EventBusUtil.register(subscriber);
        // The expected "[a,b, sticky]" shows that the second register added no second delivery.
        EventBusUtil.register(subscriber);
        EventBusUtil.post(new String[]{"a", "b"});
        EventBusUtil.postSticky(new String[]{"sticky"});
        EventBusUtil.unregister(subscriber);
        EventBusUtil.unregister(subscriber);
        EventBusUtil.post(new String[]{"missed"});
        assertEquals("[a,b, sticky]", subscriber.heard.toString());

        Subscriber late = new Subscriber();
        EventBusUtil.register(late);
        assertEquals("[sticky]", late.heard.toString());
        EventBusUtil.unregister(late);
        // Clears the sticky event from the shared default bus so that later subscribers in other
        // tests do not receive it.
        EventBus.getDefault().removeAllStickyEvents();
    }
}
