package com.obdelia.huiread;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.obdelia.server.StubServer;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.rules.ExternalResource;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/** Helpers of the tests that talk to the server stand-in. */
public class TestUtil {

    /** The server stand-in for a test class: {@code @ClassRule public static final ExternalResource SERVER = TestUtil.server();} */
    public static ExternalResource server() {
        return new ExternalResource() {
            private StubServer server;

            @Override
            protected void before() throws Throwable {
                server = StubServer.start();
            }

            @Override
            protected void after() {
                server.stop();
            }
        };
    }

    /** Pulls the layout down (or up, for more) as a user does, once its last pull has settled, and lets it run. */
    public static void pull(SmartRefreshLayout layout, boolean loadMore) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        if (loadMore) {
            layout.autoLoadMore();
        } else {
            layout.autoRefresh();
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    /** Waits for the server's replies: runs the main looper until done, for 5 s at most. */
    public static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("timed out", done.getAsBoolean());
    }
}
