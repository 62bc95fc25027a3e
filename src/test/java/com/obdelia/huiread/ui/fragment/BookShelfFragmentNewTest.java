/*
 * Drives the bookshelf tab, the page MainActivity shows first, against the test server. open puts
 * a bare UserBean with the given id into MyApp.user, appends the given article ids to that user's
 * server shelf, builds MainActivity and waits until the list has loaded. The list's content is
 * read as a string of item types, and row measures and lays out the list so view holders exist.
 * Tests click rows, popups and dialogs, or send EventBus events and ObservableManager messages.
 * They then run the looper and compare item types, texts, started intents, toasts and the server
 * shelf.
 */
package com.obdelia.huiread.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.obdelia.huiread.R;
import com.obdelia.huiread.ServerTest;
import com.obdelia.huiread.app.MyApp;
import com.obdelia.huiread.comstant.UrlConstant;
import com.obdelia.huiread.models.bean.Book;
import com.obdelia.huiread.models.bean.EvenBeanMainPageShow;
import com.obdelia.huiread.models.bean.EvenBeanNotificationSignIn;
import com.obdelia.huiread.models.bean.MultipleItemBean;
import com.obdelia.huiread.models.bean.UserBean;
import com.obdelia.huiread.ui.activity.AdvActivity;
import com.obdelia.huiread.ui.activity.DetailActivity;
import com.obdelia.huiread.ui.activity.LoginActivity;
import com.obdelia.huiread.ui.activity.MainActivity;
import com.obdelia.huiread.ui.activity.RecentReadActivity;
import com.obdelia.huiread.ui.activity.SearchActivity;
import com.obdelia.huiread.ui.activity.SignActivity;
import com.obdelia.huiread.ui.activity.StartRechageActivity;
import com.obdelia.huiread.ui.adapter.BookShelfGrideAdapter;
import com.obdelia.huiread.ui.adapter.BookShelfLineAdapter;
import com.obdelia.huiread.ui.read.ReadActivity;
import com.obdelia.huiread.ui.read.manager.CacheManager;
import com.obdelia.huiread.ui.read.manager.ObservableManager;
import com.obdelia.huiread.ui.read.manager.SettingManager;
import com.obdelia.server.StubServer;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.LocalDate;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** The bookshelf tab of MainActivity against the server stand-in. Item types: 1 ad, 2 "add book", 3 recommended, 4 shelf book. */
public class BookShelfFragmentNewTest extends ServerTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private ActivityController<MainActivity> controller;
    private MainActivity main;

    @After
    public void close() {
        // No null check is needed: every test calls open, which sets controller.
        controller.pause().stop().destroy();
    }

    /** Opens the app with that user (null: logged out) holding those books on the server, and waits for the shelf. */
    private void open(String userid, Integer... books) throws Exception {
        // With null, MyApp.user is left as it was and no server shelf is touched.
        if (userid != null) {
            UserBean user = new UserBean();
            user.setUserid(userid);
            MyApp.user = user;
            server.users.get(userid).shelf.addAll(Arrays.asList(books));
        }
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        main = controller.get();
        // Once loaded, the list ends with type 2, the add-book cell, so the wait ends on it.
        waitFor(() -> types().endsWith("2"));
    }

    private RecyclerView list() {
        return main.findViewById(R.id.recyclerview);
    }

    @SuppressWarnings("unchecked")
    private List<MultipleItemBean> data() {
        // Both the list and the grid adapter are read through this cast, so getData gives the
        // items in either mode.
        return ((BaseQuickAdapter<MultipleItemBean, ?>) list().getAdapter()).getData();
    }

    private String types() {
        StringBuilder types = new StringBuilder();
        // For example, two shelf books, three recommendations and the add-book cell give "443332".
        for (MultipleItemBean item : data()) types.append(item.getItemType());
        return types.toString();
    }

    private View row(int position) {
        RecyclerView list = list();
        // Measuring at 1080 × 4000 and laying out binds view holders for the rows that fit, so
        // findViewHolderForAdapterPosition can return them.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    private String text(int id) {
        return text(main.getWindow().getDecorView(), id);
    }

    private void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void click(int id) {
        click(main.findViewById(id));
    }

    /** Opens the "more" popup and taps its item. */
    private void popup(int item) {
        click(R.id.iv_switch_list);
        // The latest popup the app showed is the one the tap just opened.
        click(shadowOf(app).getLatestPopupWindow().getContentView().findViewById(item));
    }

    private void assertOpens(Class<?> screen) {
        // Consumes the next started intent, so each call checks the next screen in order.
        assertEquals(screen.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    private static void notifyShelf(Object... message) {
        // The varargs array is sent as the message under the BookShelfFragment key.
        ObservableManager.newInstance().notify("BookShelfFragment", message);
    }

    @Test
    public void loggedOutShowsRecommendationsHeadlinesAndTheAddBookCell() throws Exception {
        open(null);
        // Logged out, only the three recommendations and the add-book cell are listed.
        assertEquals("3332", types());
        assertEquals("雾港谜案", text(R.id.tv_name));
        assertEquals(View.VISIBLE, main.findViewById(R.id.rl_login).getVisibility());
        // For a guest the login bar shows and rl_toutiao is hidden; the logged-in test below finds
        // rl_toutiao shown.
        assertEquals(View.GONE, main.findViewById(R.id.rl_toutiao).getVisibility());
        assertEquals(2, ((ViewFlipper) main.findViewById(R.id.viewFlipper)).getChildCount());
        assertEquals("推荐", text(row(0), R.id.tv_tag));
        assertEquals("连载·热血", text(row(0), R.id.tv_desc));
    }

    @Test
    public void shelfBooksComeFirstAreCachedAndPullToRefreshReloads() throws Exception {
        open("501", 1002, 1003);
        // Shelf books 1002 and 1003 come before the recommendations.
        assertEquals("443332", types());
        assertEquals(View.VISIBLE, main.findViewById(R.id.rl_toutiao).getVisibility());
        // Row 0 is book 1002, with 0 of its 3 chapters read.
        assertEquals("完结·已读0章/3章", text(row(0), R.id.tv_desc));
        // The shelf reaches CacheManager after loading, so the check waits for it.
        waitFor(() -> CacheManager.getInstance().getBookShelfData() != null);
        assertEquals(1002, CacheManager.getInstance().getBookShelfData().get(0).getArticleid());

        // 1005 goes to the front of the server shelf, so after the refresh 1002 moves to row 1.
        server.users.get("501").shelf.add(0, 1005);
        // Opening chapter 10022 of 1002 shows 第二章, and the refreshed row then reports 2 of 3
        // chapters read.
        assertEquals("第二章", read(new Intent(app, ReadActivity.class).putExtra("articleid", "1002").putExtra("bundle_chapter_id", "10022")));
        pull((SmartRefreshLayout) main.findViewById(R.id.rootview), false);
        waitFor(() -> types().equals("4443332"));
        assertEquals("完结·已读2章/3章", text(row(1), R.id.tv_desc));
    }

    @Test
    public void offlineFailureToastsShowsTheCachedShelfAndDeletesItsImportedBook() throws Exception {
        // An imported book file, referenced by the cached shelf entry, so deleting that book must
        // delete the file.
        File imported = new File(app.getFilesDir(), "1007.txt");
        assertTrue(imported.createNewFile());
        // The cache holds one local book, 1007, whose localFile is the file above.
        CacheManager.getInstance().saveBookShelfDataFile(Collections.singletonList(new Gson().fromJson("{\"articleid\":1007,\"title\":\"春日来信\",\"isLoacl\":true,\"localFile\":\"" + imported + "\"}", Book.class)));
        server.stop();
        try {
            // With the server stopped and no active network, the shelf cannot come from the
            // server.
            shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
            open("510");
            // Only the cached book and the add-book cell are listed; no recommendations arrive.
            assertEquals("42", types());
            assertEquals("春日来信", text(row(0), R.id.tv_name));
            assertEquals("网络连接失败", ShadowToast.getTextOfLatestToast());
            assertEquals(View.VISIBLE, main.findViewById(R.id.rl_top_empty).getVisibility());
            // A long press opens the organise dialog with this row checked, so delete removes 1007
            // and its file.
            row(0).performLongClick();
            click(ShadowDialog.getLatestDialog().findViewById(R.id.manager_delete));
            assertEquals("2", types());
            assertFalse(imported.exists());
        } finally {
            server = StubServer.start();
        }
    }

    @Test
    public void morePopupSwitchesBetweenListAndGrid() throws Exception {
        open(null);
        click(R.id.iv_switch_list);
        PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        ViewGroup content = main.findViewById(android.R.id.content);
        // The last child of the content view is the mask shown behind the popup.
        View mask = content.getChildAt(content.getChildCount() - 1);
        // Tapping the mask dismisses the popup and hides the mask; opening the popup again shows
        // the mask.
        click(mask);
        assertFalse(popup.isShowing());
        assertEquals(View.GONE, mask.getVisibility());
        click(R.id.iv_switch_list);
        assertEquals(View.VISIBLE, mask.getVisibility());
        // list_model switches to the grid adapter with a GridLayoutManager, and the item's label
        // changes.
        click(popup.getContentView().findViewById(R.id.list_model));
        assertFalse(popup.isShowing());
        assertEquals(View.GONE, mask.getVisibility());
        assertTrue(list().getAdapter() instanceof BookShelfGrideAdapter);
        assertTrue(list().getLayoutManager() instanceof GridLayoutManager);
        assertEquals("封面模式", text(popup.getContentView(), R.id.list_model_tv));
        // The same item switches back to the line adapter and the other label.
        popup(R.id.list_model);
        assertTrue(list().getAdapter() instanceof BookShelfLineAdapter);
        assertEquals("列表模式", text(popup.getContentView(), R.id.list_model_tv));
    }

    /** Opens the reader as the intent says and waits for the title of the chapter it shows. */
    private static String read(Intent intent) throws Exception {
        View reader = Robolectric.buildActivity(ReadActivity.class, intent).setup().get().getWindow().getDecorView();
        waitFor(() -> !text(reader, R.id.tv_title).isEmpty());
        return text(reader, R.id.tv_title);
    }

    @Test
    public void tapsOpenTheReaderAtTheSavedChapterTheTopBookAndTheHeadlines() throws Exception {
        // The server says chapter 2 of 1002 was read last, before open loads the shelf.
        server.users.get("502").lastRead.put(1002, 2);
        open("502", 1002);
        click(row(0));
        Intent reader = shadowOf(app).getNextStartedActivity();
        assertEquals(ReadActivity.class.getName(), reader.getComponent().getClassName());
        assertEquals("1002", reader.getStringExtra("articleid"));
        // After the tap, SettingManager holds chapter 2, the server's value, as the progress of
        // 1002.
        assertEquals(2, SettingManager.getInstance().getReadProgress("1002")[0]);
        assertEquals("第二章", read(reader));
        // The chapter read last becomes the progress that the next tap opens.
        assertEquals("第三章", read(new Intent(reader).putExtra("bundle_chapter_id", "10023")));
        assertEquals(3, SettingManager.getInstance().getReadProgress("1002")[0]);
        click(row(0));
        assertEquals("第三章", read(shadowOf(app).getNextStartedActivity()));
        click(R.id.rl_book_top);
        // The top book bar opens article 1006.
        assertEquals("1006", shadowOf(app).getNextStartedActivity().getStringExtra("articleid"));
        ViewFlipper headlines = main.findViewById(R.id.viewFlipper);
        // The first headline opens DetailActivity; the second opens AdvActivity with the agreement
        // page URL.
        click(headlines.getChildAt(0));
        assertOpens(DetailActivity.class);
        click(headlines.getChildAt(1));
        Intent web = shadowOf(app).getNextStartedActivity();
        assertEquals(AdvActivity.class.getName(), web.getComponent().getClassName());
        assertEquals(UrlConstant.URL + "page/agreement", web.getStringExtra("url"));
    }

    @Test
    public void addBookCellAndTabEventsSwitchMainActivityTabs() throws Exception {
        open(null);
        Fragment shelf = main.getSupportFragmentManager().getFragments().get(0);
        // With types "3332", position 3 is the add-book cell; tapping it hides the shelf as
        // MainActivity switches tabs.
        click(row(3));
        assertTrue(shelf.isHidden());
        // The EvenBeanMainPageShow event shows the shelf again.
        EventBus.getDefault().post(new EvenBeanMainPageShow());
        assertFalse(shelf.isHidden());
        main.showPage(1);
        // After showPage(1) hides the shelf, a MainActivity observer message also brings it back.
        ObservableManager.newInstance().notify("MainActivity", true);
        assertFalse(shelf.isHidden());
    }

    @Test
    public void searchHistoryAndLoginBarOpenTheirScreens() throws Exception {
        open(null);
        click(R.id.iv_search);
        assertOpens(SearchActivity.class);
        click(R.id.tv_history);
        assertOpens(LoginActivity.class);
        click(R.id.rl_login);
        assertOpens(LoginActivity.class);
        click(R.id.tv_sign);
        assertOpens(LoginActivity.class);
        // The handlers read MyApp.user at tap time, so any non-null user lets history open
        // RecentReadActivity without reopening.
        MyApp.user = new UserBean();
        click(R.id.tv_history);
        assertOpens(RecentReadActivity.class);
    }

    @Test
    public void signInGivesCouponsAndThenOpensTheSignScreen() throws Exception {
        open("503");
        assertEquals("立即签到", text(R.id.tv_sign));
        click(R.id.tv_sign);
        // The sign-in request finishes after the click, so the test waits for the label.
        waitFor(() -> text(R.id.tv_sign).equals("已签到"));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("签到成功，获得书券x2", text(dialog.getWindow().getDecorView(), R.id.get_book_coups));
        // The current user object is kept so the wait below can tell, by reference, when a
        // refreshed user replaces it.
        UserBean before = MyApp.user;
        click(dialog.findViewById(R.id.sign_in_button));
        assertOpens(SignActivity.class);
        waitFor(() -> MyApp.user != before);
        // The refreshed user is marked signed, and a second tap goes straight to SignActivity.
        assertEquals("1", MyApp.user.getIs_sign());
        click(R.id.tv_sign);
        assertOpens(SignActivity.class);
    }

    @Test
    public void signInNotificationSignsInAndBackClosesTheDialog() throws Exception {
        open("504");
        EventBus.getDefault().post(new EvenBeanNotificationSignIn());
        waitFor(() -> text(R.id.tv_sign).equals("已签到"));
        // The server recorded today's date, taken with LocalDate.now, as a sign day.
        assertTrue(server.users.get("504").signDays.contains(LocalDate.now()));
        Dialog dialog = ShadowDialog.getLatestDialog();
        UserBean before = MyApp.user;
        // A Back key press closes the dialog, and the user is still refreshed afterwards.
        dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertFalse(dialog.isShowing());
        waitFor(() -> MyApp.user != before);
    }

    @Test
    public void organiseDialogDeletesTheCheckedBooks() throws Exception {
        open("505", 1001, 1002, 1003);
        assertEquals("4443332", types());
        popup(R.id.ll_edit_bookshelf);
        // The organise dialog opened from the popup starts with 0 selected.
        Dialog dialog = ShadowDialog.getLatestDialog();
        View edit = dialog.getWindow().getDecorView();
        assertEquals("已选 （0）", text(edit, R.id.manager_selected));
        click(edit.findViewById(R.id.manager_cancel));
        assertFalse(dialog.isShowing());

        row(0).performLongClick();
        // The same Dialog object shows again, so the organise dialog is reused between openings,
        // and the long-pressed row starts checked.
        assertTrue(dialog.isShowing());
        assertEquals("已选 （1）", text(edit, R.id.manager_selected));
        // Cancelled checks do not stay: the next opening deletes only the book pressed then.
        click(edit.findViewById(R.id.manager_cancel));
        row(1).performLongClick();
        // Only row 1, book 1002, is deleted, both locally and on the server.
        click(edit.findViewById(R.id.manager_delete));
        waitFor(() -> types().equals("443332"));
        assertEquals(Arrays.asList(1001, 1003), server.users.get("505").shelf);
        row(0).performLongClick();
        // Select all checks both remaining books and relabels its button; deleting them empties
        // the shelf and closes the dialog.
        click(edit.findViewById(R.id.manager_all_select));
        assertEquals("取消全选", text(edit, R.id.manager_all_select));
        assertEquals("已选 （2）", text(edit, R.id.manager_selected));
        click(edit.findViewById(R.id.manager_delete));
        waitFor(() -> types().equals("3332"));
        assertFalse(dialog.isShowing());
        assertTrue(server.users.get("505").shelf.isEmpty());
    }

    @Test
    public void lastChapterRecommendOffersToAddTheBook() throws Exception {
        open("506", 1002);
        notifyShelf("LastChapterRecommend", 1002);
        // 1002 is already on the shelf, so no dialog is offered for it.
        assertNull(ShadowDialog.getLatestDialog());
        notifyShelf("LastChapterRecommend", 1005);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("喜欢这本书吗？加入书架，下次接着读", text(dialog.getWindow().getDecorView(), R.id.tv_add_shelf_msg));
        click(dialog.findViewById(R.id.add_shelf));
        waitFor(() -> types().equals("443332"));
        // The added book goes to the front of the server shelf.
        assertEquals(Arrays.asList(1005, 1002), server.users.get("506").shelf);
    }

    @Test
    public void otherObserverMessagesMarkPaidToastAndReload() throws Exception {
        open("507", 1002);
        // A message "1" with an article id marks that shelf book as paid.
        notifyShelf("1", "1002");
        // Checked through Gson's JSON of the row's object, which must hold is_paid "1".
        assertTrue(new Gson().toJson(data().get(0).getT()).contains("\"is_paid\":\"1\""));
        // An empty Book toasts that the book is already on the shelf.
        notifyShelf(new Book());
        assertEquals("书架上已有这本书", ShadowToast.getTextOfLatestToast());
        server.users.get("507").shelf.add(1003);
        // updateHyh reloads the shelf and picks up 1003, just added on the server.
        notifyShelf("updateHyh");
        waitFor(() -> types().equals("443332"));
        server.users.get("507").shelf.add(1005);
        // A Double message reloads too, picking up 1005.
        notifyShelf(1.0);
        waitFor(() -> types().equals("4443332"));
        // userSuccess with 508 switches MyApp.user's id to 508 and reloads that user's shelf,
        // which holds no books here.
        notifyShelf("userSuccess", 508);
        assertEquals("508", MyApp.user.getUserid());
        waitFor(() -> types().equals("3332"));
    }

    @Test
    public void adSlotShowsItsPlaceholderAndClosePopup() throws Exception {
        // With ad_bookshelf "1" on the server, an ad row of type 1 leads the list.
        server.data.getAsJsonObject("bookshelf").addProperty("ad_bookshelf", "1");
        try {
            open("509", 1002);
            assertEquals("143332", types());
            assertEquals("广告推荐", text(row(0), R.id.tv_name));
            assertEquals("广告", text(row(0), R.id.tv_desc));
            click(row(0).findViewById(R.id.iv_close));
            // With a user set, the recharge item of the close popup opens StartRechageActivity;
            // after MyApp.user is cleared, the same item opens LoginActivity.
            click(shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.tv_close_ad_recharge));
            assertOpens(StartRechageActivity.class);
            MyApp.user = null;
            click(row(0).findViewById(R.id.iv_close));
            click(shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.tv_close_ad_recharge));
            assertOpens(LoginActivity.class);
            click(row(0).findViewById(R.id.iv_close));
            // tv_close_ad drops the ad row, so "143332" becomes "43332".
            click(shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.tv_close_ad));
            assertEquals("43332", types());
            // Switching to the grid rebuilds the list, and the ad row comes back under a different
            // name in that layout.
            popup(R.id.list_model);
            assertEquals("143332", types());
            assertEquals("广告", text(row(0), R.id.tv_name));
        } finally {
            // server.data is shared, so the ad flag goes back to "0" even if an assert fails.
            server.data.getAsJsonObject("bookshelf").addProperty("ad_bookshelf", "0");
        }
    }

    @Test
    public void wifiTransferNeedsWifi() throws Exception {
        open(null);
        popup(R.id.wifi_receive_book);
        // No Wi-Fi network is active, so the transfer only toasts.
        assertEquals("请连接WiFi后再使用", ShadowToast.getTextOfLatestToast());
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        popup(R.id.wifi_receive_book);
        String address = text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.ip_tv);
        // The dialog shows an http address of four dotted numbers with port 12345; the address
        // itself is not fixed.
        assertTrue(address, address.matches("http://\\d+\\.\\d+\\.\\d+\\.\\d+:12345"));
    }
}
