/*
 * Checks the older account page AccountFragment against the test server; open adds it straight
 * into MainActivity's main_content. The file also supplies USER and login, which
 * AccountFragmentNewTest reuses. login prepares one user in MyApp.user, the local UserTable and
 * the server account; open then closes any earlier activity, builds MainActivity and commits the
 * fragment synchronously. Tests cover the version label, header fields for guest and user, click
 * targets per login state, the night switch and daily sign-in. They also cover update checks,
 * logout clean-up, observer refresh, and failures with the server stopped.
 */
package com.obdelia.huiread.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDelegate;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.obdelia.huiread.R;
import com.obdelia.huiread.ServerTest;
import com.obdelia.huiread.app.MyApp;
import com.obdelia.huiread.comstant.UrlConstant;
import com.obdelia.huiread.comstant.Constants;
import com.obdelia.huiread.models.bean.EbLoginOut;
import com.obdelia.huiread.models.bean.UserBean;
import com.obdelia.huiread.models.db.LoginWayTable;
import com.obdelia.huiread.models.db.UserTable;
import com.obdelia.huiread.ui.activity.*;
import com.obdelia.huiread.ui.read.manager.ObservableManager;
import com.obdelia.huiread.util.SpUtil;
import com.obdelia.server.StubServer;
import com.obdelia.server.Users;
import com.suke.widget.SwitchButton;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/** The older account page (AccountFragment), hosted in MainActivity, against the server stand-in. */
public class AccountFragmentTest extends ServerTest {
    /**
     * Two format slots: userid, quoted, and userType, left bare so it is read as a number. Every
     * other value is a string, such as readTime "135" and weekReadTime "75" minutes.
     */
    static final String USER = "{\"userid\":\"%s\",\"username\":\"小明\",\"remain\":\"12.9\",\"remain2\":\"3\",\"diamond\":\"5\",\"recommendedVotes\":\"6\","
            + "\"badge\":\"2\",\"vip_level\":\"3\",\"msgnum\":\"4\",\"level\":\"3\",\"weekReadTime\":\"75\",\"readTime\":\"135\",\"is_year_payment\":\"1\","
            + "\"vip_status\":\"1\",\"vip_due_date_str\":\"2030-01-01到期\",\"inviteCode\":\"AB12\",\"userType\":%s}";
    private final Application app = RuntimeEnvironment.getApplication();
    private ActivityController<MainActivity> controller;
    private MainActivity main;

    @After
    public void close() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
    }

    /** A user of that id (null: logged out) with the fields of USER, on the server and stored as after a login. */
    static UserBean login(String userid, int userType) {
        // MyApp.user is cleared first, so the logged-out case returns null even after an earlier
        // test set a user; UserTable and the server are not touched then.
        MyApp.user = null;
        if (userid != null) {
            // The same JSON feeds both the local UserBean and the server account, so both sides
            // start with equal fields.
            JsonObject account = JsonParser.parseString(String.format(USER, userid, userType)).getAsJsonObject();
            MyApp.user = new Gson().fromJson(account, UserBean.class);
            new UserTable(RuntimeEnvironment.getApplication()).saveUser(MyApp.user);
            Users.User user = server.users.get(userid);
            // Copies every field of USER onto this user's server account; the 12 coins and 3
            // coupons are set apart from it.
            account.entrySet().forEach(field -> user.account.add(field.getKey(), field.getValue()));
            user.coins = 12;
            user.coupons = 3;
        }
        return MyApp.user;
    }

    private void open(String userid) {
        login(userid, 0);
        close();
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        main = controller.get();
        // commitNow runs the transaction at once, so the fragment's views can be found as soon as
        // open returns.
        main.getSupportFragmentManager().beginTransaction().add(R.id.main_content, AccountFragment.newInstance()).commitNow();
    }

    private String text(int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    private void click(int id) {
        main.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private Intent started() {
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void versionLabelShowsTheVersionOrThatANewerOneIsStored() {
        open(null);
        assertEquals("当前版本:1.0.0", text(R.id.tv_current_version));
        // open runs again so the page is built after 1.0.1, newer than the app's 1.0.0, has been
        // stored.
        SpUtil.getInstance().putString("latest_version", "1.0.1");
        open(null);
        assertEquals("发现新版本,请更新", text(R.id.tv_current_version));
    }

    @Test
    public void headerShowsTheGuestOrTheUserWithTheSyncedProfile() throws Exception {
        open(null);
        // A guest sees the 游客 label, a 0.0 balance and no logout button.
        assertEquals("游客", text(R.id.no_user));
        assertEquals("0.0", text(R.id.anye_gold_num));
        assertEquals(View.GONE, main.findViewById(R.id.out_login).getVisibility());
        // The server profile carries this logo before open; after the sync, MyApp.user holds it
        // too.
        server.users.get("31").logo = UrlConstant.URL + "cover/1001";
        open("31");
        assertEquals("ID:  31", text(R.id.user_id));
        assertEquals("LV.3", text(R.id.vip_level_user));
        assertEquals("AB12", text(R.id.tv_inviteNumber));
        // Unlike the newer tab, this page shows USER's remain 12.9 as given, not the server's 12
        // coins.
        assertEquals("12.9 3 5 6 4", text(R.id.anye_gold_num) + " " + text(R.id.anye_book_volume_num) + " "
                + text(R.id.xiangzuan_num) + " " + text(R.id.tuijian_num) + " " + text(R.id.informationNum));
        // weekReadTime 75 gives 1小时15分钟 (60 + 15), and readTime 135 gives 2小时15分钟 (120 + 15).
        assertEquals("1小时15分钟", text(R.id.anye_collection_num));
        assertEquals("累计时长: 2小时15分钟", text(R.id.read_time_tv));
        assertEquals(View.VISIBLE, main.findViewById(R.id.iv_year_vip).getVisibility());
        assertEquals("签到", text(R.id.sign_tv));
        // USER's username is 小明, yet the nickname shown is the one the server profile returns, so
        // the check waits for that request.
        waitFor(() -> text(R.id.user_nick).equals("书友31"));
        assertEquals(UrlConstant.URL + "cover/1001", MyApp.user.getLogo());
    }

    @Test
    public void clickTargetsOpenTheirScreensOrLogin() {
        // Each row holds a view id, the screen for a logged-in user, and whether a guest is sent
        // to LoginActivity. A null screen means only the guest case is checked.
        Object[][] targets = {
                {R.id.timeleng, PlanReadActivity.class, true}, {R.id.start_reacnge_rl, StartRechageActivity.class, true},
                {R.id.rl_invite, AdvActivity.class, false}, {R.id.xingzuan, MySerenaActivity.class, true},
                {R.id.tuijian, MySerenaActivity.class, true}, {R.id.rl_yaoqingma, InvitationTianXieActivity.class, true},
                {R.id.vip_yonghu, AdvActivity.class, false}, {R.id.optionslayout, OptionsActivity.class, true},
                {R.id.albumlayout, SettingActivity.class, false}, {R.id.rl_monthly, MonthlyActivity.class, false},
                {R.id.information, MyInformationActivity.class, true}, {R.id.rl_balance, MyBalanceActivity.class, true},
                {R.id.vip_level_user, MyGradleActivity.class, false}, {R.id.rl_weichat, MySubActivity.class, true},
                {R.id.rl_clean, RecentReadActivity.class, true}, {R.id.help_rl, HelpActivity.class, false},
                {R.id.aboutlayout, AboutActivity.class, false}, {R.id.tv_chaged, StartRechageActivity.class, true},
                {R.id.rl_title, UpdateInfoActivity.class, true}, {R.id.book_roll, BookRollActivity.class, true},
                {R.id.rl_jifen, AdvActivity.class, true}, {R.id.sign_tv, null, true}};
        for (String userid : new String[]{null, "32"}) {
            open(userid);
            for (Object[] target : targets) {
                click((int) target[0]);
                Class<?> screen = userid == null && (boolean) target[2] ? LoginActivity.class : (Class<?>) target[1];
                if (screen != null) {
                    assertEquals(main.getResources().getResourceEntryName((int) target[0]), screen.getName(), started().getComponent().getClassName());
                }
            }
        }
        // xingzuan opens MySerenaActivity with 月票记录 as its titleName extra.
        click(R.id.xingzuan);
        assertEquals("月票记录", started().getStringExtra("titleName"));
    }

    @Test
    public void nightSwitchStoresAndAppliesTheMode() {
        open(null);
        ((SwitchButton) main.findViewById(R.id.stb)).toggle(false);
        // No looper run follows the toggle, so the preference and the default night mode are
        // already set when toggle returns.
        assertEquals(true, SpUtil.getInstance().getBoolean("isNight", false));
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());
        ((SwitchButton) main.findViewById(R.id.stb)).toggle(false);
        assertEquals(false, SpUtil.getInstance().getBoolean("isNight", true));
        assertEquals(AppCompatDelegate.MODE_NIGHT_NO, AppCompatDelegate.getDefaultNightMode());
    }

    @Test
    public void dailySignInShowsTheCouponsThenTheSignScreen() throws Exception {
        open("33");
        // The login day count starts at 6; the button in the sign-in dialog raises it to 7.
        main.loginDay = "6";
        click(R.id.sign_tv);
        waitFor(() -> text(R.id.sign_tv).equals("已签到"));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("获取2张书券", ((TextView) dialog.findViewById(R.id.get_book_coups)).getText().toString());
        dialog.findViewById(R.id.sign_in_button).performClick();
        assertFalse(dialog.isShowing());
        assertEquals("7", main.loginDay);
        assertEquals(TaskCenterActivity.class.getName(), started().getComponent().getClassName());
        click(R.id.sign_tv);
        // peekNextStartedActivity only looks, so the intent is still there for started on the next
        // line.
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        assertEquals(SignActivity.class.getName(), started().getComponent().getClassName());
        assertEquals("今天已经签过到了", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void updateCheckShowsThePopupOrSaysItIsCurrent() throws Exception {
        open(null);
        // The server's version starts equal to the app's, so the check only toasts that the app is
        // current.
        click(R.id.updatelayout);
        waitFor(() -> "当前是最新版本".equals(ShadowToast.getTextOfLatestToast()));
        server.data.getAsJsonObject("version").addProperty("latest_version", "1.2.0");
        // With forcibly_update 1 the popup has no close button, as checked below.
        server.data.getAsJsonObject("version").addProperty("forcibly_update", "1");
        try {
            click(R.id.updatelayout);
            waitFor(() -> shadowOf(app).getLatestPopupWindow() != null);
            View popup = shadowOf(app).getLatestPopupWindow().getContentView();
            assertEquals("发现新版本 V1.2.0", ((TextView) popup.findViewById(R.id.tv_version)).getText().toString());
            assertEquals("修复了已知问题，阅读更流畅。", ((TextView) popup.findViewById(R.id.tv_update_msg)).getText().toString());
            assertEquals(View.GONE, popup.findViewById(R.id.tv_close).getVisibility());
            // Seeing the newer version also stores it as latest_version, which the version label
            // reads.
            assertEquals("1.2.0", SpUtil.getInstance().getString("latest_version", ""));
        } finally {
            // server.data is shared with later tests, so its version fields go back to 1.0.0 and 0
            // even when an assert fails.
            server.data.getAsJsonObject("version").addProperty("latest_version", "1.0.0");
            server.data.getAsJsonObject("version").addProperty("forcibly_update", "0");
        }
    }

    @Test
    public void logoutClearsTheUserTablesDataAndPreferencesAndRedrawsAsGuest() throws Exception {
        open("34");
        // Switching to the 我的 tab lets the last check read tv_account from that tab.
        showTab(main, "我的");
        // Seeds a login_table row, a file under Constants.PATH_DATA and a readmin preference, so
        // logout has data to remove.
        LoginWayTable logins = new LoginWayTable(app);
        logins.getWritableDatabase().execSQL("INSERT INTO login_table (way) VALUES (?)", new Object[]{"phone"});
        logins.close();
        File data = new File(Constants.PATH_DATA, "book/1001.txt");
        data.getParentFile().mkdirs();
        data.createNewFile();
        SpUtil.getInstance().putString("readmin", "30");
        click(R.id.out_login);
        assertNull(MyApp.user);
        assertNull(new UserTable(app).getUser());
        // The delete with no where-clause reports 0 rows, so login_table was already empty after
        // logout.
        assertEquals(0, new LoginWayTable(app).delete("login_table", null, null));
        // The data file may still exist when the click returns, so the check waits until it is
        // gone.
        waitFor(() -> !data.exists());
        assertEquals("0分钟", text(R.id.anye_collection_num));
        assertEquals(View.VISIBLE, main.findViewById(R.id.no_user).getVisibility());
        assertEquals("立即登录", text(R.id.tv_account));
    }

    @Test
    public void observerRefreshesTheUserAndTheLogoutEventRedraws() throws Exception {
        open("35");
        // Changed after open, so 40 shows only after the notify fetches the user again.
        server.users.get("35").coins = 40;
        ObservableManager.newInstance().notify("AccountFragment", true);
        waitFor(() -> text(R.id.anye_gold_num).equals("40"));
        assertEquals("5 LV.3", text(R.id.xiangzuan_num) + " " + text(R.id.vip_level_user));
        assertEquals(View.VISIBLE, main.findViewById(R.id.iv_year_vip).getVisibility());
        // MyApp.user is cleared before the event, so the redraw finds no user and the guest label
        // comes back.
        MyApp.user = null;
        EventBus.getDefault().post(new EbLoginOut());
        assertEquals(View.VISIBLE, main.findViewById(R.id.no_user).getVisibility());
    }

    @Test
    public void failedRequestsShowTheirMessage() throws Exception {
        // With the server stopped and no active network, opening for user 36 toasts the no-network
        // message, and the update check reports a failed connection.
        server.stop();
        try {
            shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
            open("36");
            assertEquals("天呐！网络不给力，检查网络重试~", ShadowToast.getTextOfLatestToast());
            click(R.id.updatelayout);
            waitFor(() -> "网络连接失败".equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            // A new server is started and stored in the inherited field, so later tests reach a
            // running one.
            server = StubServer.start();
        }
    }
}
