/*
 * Checks that AboutActivity loads a signed about page into a WebView it adds at run time, with the
 * userid included only when a user is stored. The signature is recomputed with MapUtil over the
 * query parameters and compared. It also checks AboutActivityNew's texts and its links to the
 * privacy and agreement pages. Finally it covers the rating row, both with and without an app
 * store, using Robolectric's package manager and toast shadows.
 */
package com.obdelia.huiread.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.obdelia.huiread.R;
import com.obdelia.huiread.app.MyApp;
import com.obdelia.huiread.comstant.UrlConstant;
import com.obdelia.huiread.models.bean.UserBean;
import com.obdelia.huiread.models.db.UserTable;
import com.obdelia.huiread.util.MapUtil;
import com.obdelia.huiread.ServerTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;
import java.util.TreeMap;

/**
 * Extends ServerTest so fetch can reach the pages the activities point at.
 */
public class AboutActivityTest extends ServerTest {

    /**
     * The WebView is the container's first child; its shadow records the last URL it was asked to
     * load.
     */
    private static String loadedUrl(AboutActivity activity) {
        LinearLayout container = activity.findViewById(R.id.webViewContainer);
        return shadowOf((WebView) container.getChildAt(0)).getLastLoadedUrl();
    }

    @Test
    public void aboutLoadsTheSignedPageWithTheUserAndBackCloses() throws Exception {
        UserBean user = new UserBean();
        user.setUserid("7");
        // Saves the user, then reads it back through UserTable into MyApp.user, so the activity
        // sees what a stored login would give it.
        new UserTable(RuntimeEnvironment.getApplication()).saveUser(user);
        MyApp.user = new UserTable(RuntimeEnvironment.getApplication()).getUser();
        AboutActivity activity = Robolectric.setupActivity(AboutActivity.class);

        Uri url = Uri.parse(loadedUrl(activity));
        assertTrue(url.toString().startsWith(UrlConstant.ABOUT_PAGE + "?"));
        assertEquals("7", url.getQueryParameter("userid"));
        // Rebuilds the parameter map from every query parameter except sign; getValueKeyStringMd5
        // sorts the names again, so their order in the URL does not matter.
        Map<String, String> signed = new TreeMap<>();
        for (String name : url.getQueryParameterNames()) {
            if (!name.equals("sign")) signed.put(name, url.getQueryParameter(name));
        }
        // The signature is recomputed with the same key and the path "my/about"; equality shows
        // the activity signed exactly these parameters.
        assertEquals(MapUtil.getValueKeyStringMd5(signed, "SIGN_KEY_PLACEHOLDER", "my/about"), url.getQueryParameter("sign"));
        assertTrue(fetch(url.toString()).contains("关于我们"));

        activity.findViewById(R.id.rl_back).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aboutWithoutUserIsSignedWithoutUserid() {
        MyApp.user = null;
        Uri url = Uri.parse(loadedUrl(Robolectric.setupActivity(AboutActivity.class)));
        assertNull(url.getQueryParameter("userid"));
        // Without a user the page is still signed, and the sign is always 32 characters because of
        // the %032x hex format.
        assertEquals(32, url.getQueryParameter("sign").length());
    }

    @Test
    public void aboutNewShowsVersionAndOpensPagesAndMarket() throws Exception {
        // setup takes the activity through create, start and resume so its views are ready for
        // clicks.
        ActivityController<AboutActivityNew> controller = Robolectric.buildActivity(AboutActivityNew.class).setup();
        AboutActivityNew activity = controller.get();
        assertEquals("关于我们", ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("V1.0.0", ((TextView) activity.findViewById(R.id.tv_version)).getText().toString());
        assertEquals("给小说阅读APP评分", ((TextView) activity.findViewById(R.id.tv_to_evaluation)).getText().toString());

        activity.findViewById(R.id.rl_secrecy).performClick();
        Intent web = shadowOf(activity).getNextStartedActivity();
        assertEquals(AdvActivity.class.getName(), web.getComponent().getClassName());
        assertEquals(UrlConstant.PRIVACY, web.getStringExtra("url"));
        // Builds AdvActivity from the started intent to check that its WebView loads the URL it
        // was given.
        AdvActivity adv = Robolectric.buildActivity(AdvActivity.class, web).setup().get();
        assertEquals(UrlConstant.PRIVACY, shadowOf((WebView) adv.findViewById(R.id.web_view)).getLastLoadedUrl());
        assertTrue(fetch(UrlConstant.PRIVACY).contains("隐私政策"));
        // Idling between taps lets the work each tap posted run before the next one.
        shadowOf(Looper.getMainLooper()).idle();

        activity.findViewById(R.id.rl_user_agreement).performClick();
        assertEquals(UrlConstant.USER_AGREMENT, shadowOf(activity).getNextStartedActivity().getStringExtra("url"));
        shadowOf(Looper.getMainLooper()).idle();

        // No app store: the toast says so.
        Application app = RuntimeEnvironment.getApplication();
        // With checkActivities on, starting an intent that nothing resolves fails, so the first
        // rating tap finds no store and shows a toast.
        shadowOf(app).checkActivities(true);
        activity.findViewById(R.id.rl_to_evaluation).performClick();
        assertEquals("未安装应用市场，无法评分", ShadowToast.getTextOfLatestToast());
        shadowOf(Looper.getMainLooper()).idle();

        // An app store: it opens on the app's page.
        Intent market = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.obdelia.huiread"));
        ResolveInfo store = new ResolveInfo();
        store.activityInfo = new android.content.pm.ActivityInfo();
        store.activityInfo.packageName = "store";
        store.activityInfo.name = "store.Details";
        // Registers a store for the market intent, so the second tap resolves and starts it.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(market, store);
        activity.findViewById(R.id.rl_to_evaluation).performClick();
        // Only the data URI is compared, which shows the store was asked for this app's page.
        assertEquals(market.getData(), shadowOf(activity).getNextStartedActivity().getData());
        shadowOf(Looper.getMainLooper()).idle();

        activity.findViewById(R.id.rl_back).performClick();
        // The back row finishes the activity.
        assertTrue(activity.isFinishing());
        shadowOf(Looper.getMainLooper()).idle();
    }
}
