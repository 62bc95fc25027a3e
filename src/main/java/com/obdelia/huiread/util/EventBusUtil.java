/*
 * Static helpers around the default EventBus that make registering and unregistering repeatable
 * without error, and that post String[] events either normally or as sticky events.
 */
package com.obdelia.huiread.util;

import org.greenrobot.eventbus.EventBus;

public class EventBusUtil {

    private EventBusUtil() {
    }

    public static void register(Object object) {
        EventBus eventBus = EventBus.getDefault();
        // EventBus throws when an object that is already registered is registered again, so this
        // check makes repeated calls harmless.
        if (!eventBus.isRegistered(object)){
            eventBus.register(object);
        }
    }

    public static void unregister(Object object) {
        EventBus eventBus = EventBus.getDefault();
        if (eventBus.isRegistered(object)){
            eventBus.unregister(object);
        }
    }

    /**
     * Only subscribers whose event type is String[] receive this.
     */
    public static void post(String[] msg) {
        EventBus.getDefault().post(msg);
    }

    public static void postSticky(String[] msg) {
        // The array is kept as the sticky String[] event and is delivered again to sticky
        // subscribers that register later.
        EventBus.getDefault().postSticky(msg);
    }

}
