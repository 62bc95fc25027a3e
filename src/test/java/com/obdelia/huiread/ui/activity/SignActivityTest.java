/*
 * Checks SignActivity, the sign-in screen, for a user parsed from JSON into a UserBean; open
 * stores that user in UserTable and MyApp.user before building the activity. openLoaded uses user
 * 7 and waits until the scroll view becomes visible, which the tests take as the sign data having
 * arrived. The tests then read the labels, the SignCalendars marks, the recommendation banner and
 * the back views. Server data, namely the user's sign days and the sign block, is edited before
 * the screen opens, so the screen's results can be predicted.
 */
package com.obdelia.huiread.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.obdelia.huiread.R;
import com.obdelia.huiread.ServerTest;
import com.obdelia.huiread.app.MyApp;
import com.obdelia.huiread.comstant.UrlConstant;
import com.obdelia.huiread.models.bean.UserBean;
import com.obdelia.huiread.models.db.UserTable;
import com.obdelia.huiread.ui.view.SignCalendars;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.time.LocalDate;
import java.util.Set;

public class SignActivityTest extends ServerTest {

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Logs the user in (stored and MyApp.user) and opens the sign-in screen. */
    private static SignActivity open(String userJson) {
        // Gson fills only the fields given in the JSON; userid drives the server request, and
        // remain2 becomes the coupon count on screen.
        UserBean user = new Gson().fromJson(userJson, UserBean.class);
        new UserTable(RuntimeEnvironment.getApplication()).saveUser(user);
        MyApp.user = user;
        return Robolectric.buildActivity(SignActivity.class).setup().get();
    }

    private static SignActivity openLoaded() throws Exception {
        SignActivity sign = open("{\"userid\":\"7\",\"username\":\"书虫小七\",\"logo\":\"" + UrlConstant.URL + "cover/1001\",\"remain2\":\"5\"}");
        // The scroll view only becomes visible once the sign request has succeeded.
        waitFor(() -> sign.findViewById(R.id.scrollView).getVisibility() == View.VISIBLE);
        return sign;
    }

    @Test
    public void opensWithTheUserAndThisMonthsSignedDays() throws Exception {
        LocalDate today = LocalDate.now();
        Set<LocalDate> days = server.users.get("7").signDays;
        // signDays is a Set, so if today is the 1st the two adds give one date, and days.size() is
        // the expected count either way.
        days.add(today);
        days.add(today.withDayOfMonth(1)); // the same day on the 1st of a month
        SignActivity sign = openLoaded();
        assertEquals("书虫小七", text(sign, R.id.user_name));
        // remain2 "5" is shown as the number of usable coupons.
        assertEquals("可用书券: 5张", text(sign, R.id.book_coupons));
        assertEquals("本月累计签到" + days.size() + "天", text(sign, R.id.sign_days));
        assertEquals(today.getYear() + "年" + today.getMonthValue() + "月", text(sign, R.id.date_tv));
        // The rule text is copied straight from the server's sign block.
        assertEquals(server.data.getAsJsonObject("sign").get("rule").getAsString(), text(sign, R.id.tv_rule));
        SignCalendars calendar = sign.findViewById(R.id.calender);
        assertTrue(calendar.isSigned(1) && calendar.isSigned(today.getDayOfMonth()));
        // A day that was not added must be unsigned: day 2, or day 3 when today is the 2nd.
        assertFalse(calendar.isSigned(today.getDayOfMonth() == 2 ? 3 : 2));
        // The avatar (here a book cover, taller than wide) replaces the square placeholder;
        // Picasso hands its results on after a delay on its own thread: let the clock run.
        ImageView avatar = sign.findViewById(R.id.user_photo);
        waitFor(() -> {
            // Each poll advances the clock by 50 ms until the cover has been delivered.
            ShadowSystemClock.advanceBy(Duration.ofMillis(50));
            return avatar.getDrawable().getIntrinsicHeight() > avatar.getDrawable().getIntrinsicWidth();
        });
    }

    @Test
    public void recommendationOpensItsBookOrPageAndCloses() throws Exception {
        SignActivity book = openLoaded();
        // With the server's own recommendation, the banner opens DetailActivity for book 1005.
        book.findViewById(R.id.sign_bottom_img).performClick();
        Intent detail = shadowOf(book).getNextStartedActivity();
        assertEquals(DetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("1005", detail.getStringExtra("articleid"));

        JsonObject recommend = server.data.getAsJsonObject("sign").getAsJsonObject("recommend");
        // With articleid set to 0 and a link given, the banner opens AdvActivity with that URL and
        // the recommendation's title instead.
        recommend.addProperty("articleid", "0");
        recommend.addProperty("link", UrlConstant.URL + "page/privacy");
        SignActivity web = openLoaded();
        web.findViewById(R.id.sign_bottom_img).performClick();
        Intent page = shadowOf(web).getNextStartedActivity();
        assertEquals(AdvActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(UrlConstant.URL + "page/privacy", page.getStringExtra("url"));
        assertEquals("剑来青山", page.getStringExtra("title"));

        // The close button hides the whole banner, not only the image.
        web.findViewById(R.id.sign_bottom_img_close).performClick();
        assertEquals(View.GONE, web.findViewById(R.id.sign_bottom_rl).getVisibility());
    }

    @Test
    public void backViewsCloseAndAFailedRequestToasts() throws Exception {
        SignActivity first = openLoaded();
        // Both back views finish the screen.
        first.findViewById(R.id.rl_back).performClick();
        assertTrue(first.isFinishing());
        SignActivity second = openLoaded();
        second.findViewById(R.id.rl_back1).performClick();
        assertTrue(second.isFinishing());

        // An empty userid makes the sign request fail, and the screen shows the "please log in
        // first" toast.
        open("{\"userid\":\"\"}");
        waitFor(() -> "请先登录".equals(ShadowToast.getTextOfLatestToast()));
    }
}
