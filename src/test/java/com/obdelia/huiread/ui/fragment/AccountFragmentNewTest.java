/*
 * Checks the account tab of MainActivity through the real activity lifecycle against the test
 * server. open prepares the user with AccountFragmentTest.login, destroys any earlier activity,
 * builds a new MainActivity and switches to the tab labelled 我的; close tears the last one down
 * after each test. Tests read header texts, toggle night mode through a recreation, and click
 * every target both logged out and logged in. They also answer the tourist merge dialog and
 * refresh the header through ObservableManager.
 */
package com.obdelia.huiread.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.obdelia.huiread.R;
import com.obdelia.huiread.ServerTest;
import com.obdelia.huiread.app.MyApp;
import com.obdelia.huiread.comstant.Constants;
import com.obdelia.huiread.comstant.UrlConstant;
import com.obdelia.huiread.models.bean.EbLoginOut;
import com.obdelia.huiread.ui.activity.*;
import com.obdelia.huiread.ui.read.manager.ObservableManager;
import com.obdelia.huiread.util.SpUtil;
import com.suke.widget.SwitchButton;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/** The account tab (AccountFragmentNew) of MainActivity against the server stand-in. */
public class AccountFragmentNewTest extends ServerTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private ActivityController<MainActivity> controller;
    private MainActivity main;

    /**
     * open also calls this, so only one MainActivity built here is alive at a time; controller
     * stays null until open has run.
     */
    @After
    public void close() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
    }

    /** Opens the app's account tab for a user of that id and type (null: logged out). */
    private void open(String userid, int userType) {
        // login runs first, so MyApp.user, the user table and the server account are all set
        // before MainActivity is created.
        AccountFragmentTest.login(userid, userType);
        close();
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        main = controller.get();
        showTab(main, "我的");
    }

    private String text(int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    private void click(int id) {
        main.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * getNextStartedActivity removes the intent it returns, so successive calls walk through the
     * started screens in order, and a target that starts nothing yields null.
     */
    private Intent started() {
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void headerShowsTheUserWithTheSyncedProfileThenTheGuest() throws Exception {
        server.users.get("41").nickname = "阿明";
        open("41", 0);
        // Values come from USER: level 3 gives LV3, and readTime 135 minutes gives 2小时15分钟 (2 × 60
        // + 15). msgnum gives 4, and vip_due_date_str is shown as is.
        assertEquals("LV3 ID:41 2小时15分钟 4 2030-01-01到期", text(R.id.tv_level) + " " + text(R.id.tv_id) + " "
                + text(R.id.tv_read_time) + " " + text(R.id.informationNum) + " " + text(R.id.tv_vip_time));
        assertEquals(View.GONE, main.findViewById(R.id.tv_open_vip).getVisibility());
        // The gold count reads 12, the coins login puts on the server, not the 12.9 of USER's
        // remain.
        assertEquals("12 3 5 6", text(R.id.anye_gold_num) + " " + text(R.id.anye_book_volume_num) + " "
                + text(R.id.xiangzuan_num) + " " + text(R.id.tuijian_num));
        assertEquals("个人主页", text(R.id.tv_account));
        // The nickname arrives only after the profile request, so the check waits instead of
        // asserting at once.
        waitFor(() -> text(R.id.tv_nickname).equals("阿明"));
        MyApp.user = null;
        // The asserts follow the post without running the looper, so the tab redraws as the guest
        // during the post itself.
        EventBus.getDefault().post(new EbLoginOut());
        assertEquals("立即登录", text(R.id.tv_account));
        assertEquals(View.VISIBLE, main.findViewById(R.id.ll_to_login).getVisibility());
        assertEquals("0 0分钟", text(R.id.anye_gold_num) + " " + text(R.id.tv_read_time));
    }

    @Test
    public void nightSwitchAppliesTheModeAndComesBackOnThisTabWithOnePagePerTab() throws Exception {
        open(null, 0);
        // Screens that earlier tests in this JVM left open are AppCompat's active delegates too: the switch would recreate them.
        Field delegates = AppCompatDelegate.class.getDeclaredField("sActivityDelegates");
        delegates.setAccessible(true);
        ((Collection<?>) delegates.get(null)).removeIf(delegate -> ((WeakReference<?>) delegate).get() != main.getDelegate());
        // Each pass toggles once: the first turns night mode on, the second turns it off, and
        // night names the state expected after that toggle.
        for (boolean night : new boolean[]{true, false}) {
            // The fragment from before the recreation, later checked to be unregistered from
            // EventBus.
            Fragment before = main.getSupportFragmentManager().findFragmentByTag("我的");
            ((SwitchButton) main.findViewById(R.id.switch_button_night)).toggle(false);
            shadowOf(Looper.getMainLooper()).idle();
            // The toggle recreates the activity, so main is read again from the controller; the
            // old reference would point at the replaced activity.
            main = controller.get();
            assertEquals(night, SpUtil.getInstance().getBoolean("isNight", !night));
            assertEquals(night ? AppCompatDelegate.MODE_NIGHT_YES : AppCompatDelegate.MODE_NIGHT_NO, AppCompatDelegate.getDefaultNightMode());
            TypedValue light = new TypedValue();
            main.getTheme().resolveAttribute(R.attr.isLightTheme, light, true);
            // isLightTheme resolves to a non-zero value in the light theme, so it must be zero
            // exactly when night is on.
            assertEquals(!night, light.data != 0);
            View shown = main.getSupportFragmentManager().findFragmentById(R.id.main_content).getView();
            assertEquals(night ? 0xFF1E1E1E : 0xFFFFFFFF, ((ColorDrawable) shown.getBackground()).getColor());
            List<String> pages = new ArrayList<>();
            // Only pages hosted in main_content are listed, with an asterisk on the visible one.
            // After recreation there must be exactly the shelf, hidden, and this tab, shown.
            for (Fragment page : main.getSupportFragmentManager().getFragments()) {
                if (page.getId() == R.id.main_content) pages.add(page.getClass().getSimpleName() + (page.isHidden() ? "" : "*"));
            }
            assertEquals("[BookShelfFragmentNew, AccountFragmentNew*]", pages.toString());
            assertFalse(EventBus.getDefault().isRegistered(before));
            assertTrue(((LinearLayout) main.findViewById(R.id.main_tabs)).getChildAt(2).isSelected());
        }
    }

    @Test
    public void clickTargetsOpenTheirScreensOrLogin() {
        // Each row holds a view id, the screen it opens for a logged-in user, and whether a
        // logged-out tap must open LoginActivity instead.
        Object[][] targets = {
                {R.id.rl_read_time, ReadTimeActivity.class, false}, {R.id.tv_recharge, StartRechageActivity.class, true},
                {R.id.iv_setting, SettingActivity.class, false}, {R.id.ll_my_subscription, MySubActivity.class, true},
                {R.id.ll_recendy_read, RecentReadActivity.class, true}, {R.id.book_roll, BookRollActivity.class, true},
                {R.id.ll_to_login, LoginActivity.class, false}, {R.id.rl_about_us, AboutActivityNew.class, false},
                {R.id.rl_my_info, UpdateInfoActivity.class, true}, {R.id.tv_account, UpdateInfoActivity.class, true},
                {R.id.iv_notification, MyInformationActivity.class, true}, {R.id.ll_baoshu, MonthlyActivity.class, false},
                {R.id.tv_vip_time, VipActivity.class, true}, {R.id.tv_open_vip, VipActivity.class, true},
                {R.id.ll_invit, AdvActivity.class, false}, {R.id.ll_evaluate_platform, BookCommentSquareActivity.class, false},
                {R.id.start_reacnge_rl, StartRechageActivity.class, true}, {R.id.rl_night_model, OptionsActivity.class, false}};
        for (String userid : new String[]{null, "42"}) {
            open(userid, 0);
            for (Object[] target : targets) {
                click((int) target[0]);
                // For example, tv_recharge needs a login, so the logged-out pass expects
                // LoginActivity and the pass for user 42 expects StartRechageActivity.
                Class<?> screen = userid == null && (boolean) target[2] ? LoginActivity.class : (Class<?>) target[1];
                // The resource entry name is the failure message, naming the target that opened
                // the wrong screen.
                assertEquals(main.getResources().getResourceEntryName((int) target[0]), screen.getName(), started().getComponent().getClassName());
            }
        }
        // main is now the activity of user 42, and the invite screen receives UrlConstant.INVITE
        // as its url extra.
        click(R.id.ll_invit);
        assertEquals(UrlConstant.INVITE, started().getStringExtra("url"));
    }

    @Test
    public void touristHeaderAsksWhetherToMergeBeforeLogin() {
        // userType 1 is written into USER's userType field; for this user, tapping the header
        // raises a merge dialog before LoginActivity starts.
        open("43", 1);
        for (String[] button : new String[][]{{"tv_left", "no_merge"}, {"tv_right", "merge"}}) {
            click(R.id.rl_my_info);
            Dialog dialog = null;
            for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
                if (fragment instanceof DialogFragment) dialog = ((DialogFragment) fragment).getDialog();
            }
            // Buttons are looked up by resource name: tv_left in the first pass, tv_right in the
            // second.
            dialog.findViewById(main.getResources().getIdentifier(button[0], "id", main.getPackageName())).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            // The choice is kept in the static Constants.LOGIN_TOURISTS_MERGE.
            assertEquals(button[1], Constants.LOGIN_TOURISTS_MERGE);
            assertEquals(LoginActivity.class.getName(), started().getComponent().getClassName());
        }
    }

    @Test
    public void observerRefreshesTheUserFromTheServer() throws Exception {
        open("44", 0);
        // Changed after open, so 30 can only appear once the notify triggers a fresh request for
        // the user.
        server.users.get("44").coins = 30;
        ObservableManager.newInstance().notify("AccountFragment", true);
        waitFor(() -> text(R.id.anye_gold_num).equals("30"));
        assertEquals("5 2030-01-01到期", text(R.id.xiangzuan_num) + " " + text(R.id.tv_vip_time));
    }
}
