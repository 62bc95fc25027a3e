/*
 * Drives MainActivity under Robolectric to check the pages of the choice tab against the JSON held
 * in server.data. Each test builds the activity with open and switches pages with show. It reads
 * the resumed child page's RecyclerView through page, list, count and row, and types and titles
 * turn that adapter into strings compared with expected values. Taps go through click, which idles
 * the main looper, and started takes the next started Intent and checks its target screen. close
 * resets the activity and the static AppBean timer fields after every test.
 */
package com.obdelia.huiread.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.obdelia.huiread.R;
import com.obdelia.huiread.ServerTest;
import com.obdelia.huiread.app.MyApp;
import com.obdelia.huiread.comstant.AppBean;
import com.obdelia.huiread.comstant.UrlConstant;
import com.obdelia.huiread.models.bean.UserBean;
import com.obdelia.huiread.ui.activity.AdvActivity;
import com.obdelia.huiread.ui.activity.AuthorDateActivity;
import com.obdelia.huiread.ui.activity.BookDetailListActivity;
import com.obdelia.huiread.ui.activity.BookDetailListShortActivity;
import com.obdelia.huiread.ui.activity.BookRoomActivity;
import com.obdelia.huiread.ui.activity.DetailActivity;
import com.obdelia.huiread.ui.activity.LimiteFreeActivity;
import com.obdelia.huiread.ui.activity.LoginActivity;
import com.obdelia.huiread.ui.activity.MainActivity;
import com.obdelia.huiread.ui.activity.RankingListActivity;
import com.obdelia.server.StubServer;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * MainActivity's best-choice tab against the server stand-in. Row types: 11 header carousel, 5
 * shortcut strip, 2 section title, 4 grid, 1 centre banner, 0 book, 3 pages of books, 8 four-card
 * grid, 10 mid carousel, 7 bottom carousel (pack page: 6 zone header, 4 month grid, 1 banner, 0 book).
 */
public class CarfulltChoiceNewsRecyclerFragmentTest extends ServerTest {
    /**
     * Expected comma-joined view types of the boys page, one per adapter position, so 30 rows in
     * all. Its 2s sit at positions 2, 5, 9, 11, 15, 18, 21 and 26, and these are the eight section
     * titles that titles() reads.
     */
    private static final String BOYS = "11,5,2,4,1,2,0,0,0,2,3,2,0,0,0,2,3,8,2,4,10,2,0,0,0,7,2,0,0,0";
    private final Application app = RuntimeEnvironment.getApplication();
    private ActivityController<MainActivity> controller;
    private MainActivity main;

    /**
     * Some tests destroy the activity themselves, so it is only torn down here when not yet
     * destroyed. The two AppBean timer fields are static, so they are put back to zero or else the
     * next test's countdown would start from this one's value.
     */
    @After
    public void close() {
        if (!main.isDestroyed()) controller.pause().stop().destroy();
        AppBean.freeTime = "0";
        AppBean.recyclerViewTime = 0;
    }

    /** Opens MainActivity's "精选" tab (found by its title) and waits for its first page when wait. */
    private void open(boolean wait) throws Exception {
        // setup() runs create, start and resume, so the tab's fragments exist before showTab looks
        // for the titled tab.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        main = controller.get();
        showTab(main, "精选");
        // Tests that first cut the network or stop the server pass false, because no rows may
        // arrive for them to wait on.
        if (wait) {
            waitFor(() -> count() > 0);
        }
    }

    /** Shows the page of that title and waits for its rows. */
    private void show(String title) throws Exception {
        TabLayout tabs = main.findViewById(R.id.choice_tabs);
        // Selects every tab whose text equals the title. Idling the main looper afterwards lets
        // the tab switch and the page's fragment transaction run before the rows are polled.
        for (int i = 0; i < tabs.getTabCount(); i++) {
            if (title.contentEquals(tabs.getTabAt(i).getText())) {
                tabs.getTabAt(i).select();
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
        waitFor(() -> count() > 0);
    }

    /** The shown page (the one resumed). */
    private View page() {
        // Looks only at the children of CarfullyChoiceNewsFragment and returns the first one that
        // is resumed. The view of that resumed child is taken as the page on screen.
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof CarfullyChoiceNewsFragment) {
                for (Fragment child : fragment.getChildFragmentManager().getFragments()) {
                    if (child.isResumed()) {
                        return child.getView();
                    }
                }
            }
        }
        // Raised when no child page is resumed, so a test fails here rather than on a later null
        // view.
        throw new AssertionError("no page shown");
    }

    private RecyclerView list() {
        return page().findViewById(R.id.recycleview_jingxuan);
    }

    private int count() {
        return list().getAdapter().getItemCount();
    }

    /**
     * Builds the same shape as BOYS, for example "6,4,1,6,0,0,0" for a page whose rows have those
     * five view types.
     */
    private String types() {
        List<String> types = new ArrayList<>();
        for (int i = 0; i < count(); i++) types.add(String.valueOf(list().getAdapter().getItemViewType(i)));
        return String.join(",", types);
    }

    private View row(int position) {
        RecyclerView list = list();
        // Lays the list out 1080 wide and 40000 tall so that rows far down, such as position 25,
        // get bound view holders. Without this, findViewHolderForAdapterPosition would find no
        // holder for them.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(40000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 40000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private List<String> titles() {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < count(); i++) {
            // Only rows of type 2 (section title) and type 6 (zone header) carry choice_title_tv,
            // so the section names are read from those.
            if (list().getAdapter().getItemViewType(i) == 2 || list().getAdapter().getItemViewType(i) == 6) titles.add(text(row(i), R.id.choice_title_tv));
        }
        return titles;
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    private static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private Intent started(Class<?> screen) {
        // Takes the next Intent that the shadow application recorded, so each call consumes one
        // start and checks the class name of its target.
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** The shown page of a carousel, as its adapter makes it. */
    private static View current(ViewPager pager) {
        // Asks the pager's adapter for the item at the current index and takes the returned object
        // as the page's View, so that page can be clicked directly.
        return (View) pager.getAdapter().instantiateItem(pager, pager.getCurrentItem());
    }

    private void setNetwork(boolean on) {
        // Passing null as the active network info makes the connectivity manager report no
        // connection. A connected Wi-Fi info is installed when on is true.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(on
                ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) : null);
    }

    @Test
    public void boysPageShowsItsRowsInOrderAndPullToRefreshRebuildsThem() throws Exception {
        open(true);
        assertEquals(BOYS, types());
        assertEquals("[主编力荐, 热销神作, 限时免费, 大神专区, 热书强推, 火热短篇, 新书速递, 完本推荐]", titles().toString());
        // Position 6 is the first book row (type 0) after the 热销神作 title at 5.
        assertEquals("星河尽头", text(row(6), R.id.tv_title));
        assertEquals(6, ((GridView) row(3).findViewById(R.id.gridview)).getAdapter().getCount());
        // The holder exists because row(6) has just laid the list out. Binding it to position 7
        // checks that a reused holder updates the pack-month icon instead of keeping its old
        // state.
        RecyclerView.ViewHolder holder = list().findViewHolderForAdapterPosition(6);
        assertEquals(View.GONE, holder.itemView.findViewById(R.id.baoyue_icon).getVisibility());
        list().getAdapter().bindViewHolder(holder, 7); // reused for 1008, a pack-month book
        assertEquals(View.VISIBLE, holder.itemView.findViewById(R.id.baoyue_icon).getVisibility());
        // Row 9 is the 限时免费 section title, and its tv_hour, tv_min and tv_sec views show the
        // countdown. 61000 ms gives 61 s, shown as 00:01:01.
        View limitFree = row(9);
        AppBean.recyclerViewTime = 61000; // none saved in freeTime: a rebound countdown goes on from the one before
        list().getAdapter().bindViewHolder(list().getChildViewHolder(limitFree), 9);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("00:01:01", text(limitFree, R.id.tv_hour) + ":" + text(limitFree, R.id.tv_min) + ":" + text(limitFree, R.id.tv_sec));

        // Removes sections "2" and "3" and puts the array under "6" in place of "3". The refreshed
        // page then has 26 rows instead of 30, and 大神专区 disappears.
        JsonObject sections = server.data.getAsJsonObject("choice").getAsJsonObject("1").getAsJsonObject("sections");
        JsonElement god = sections.remove("2");
        JsonElement hot = sections.remove("3");
        sections.add("3", server.data.getAsJsonObject("choice").getAsJsonObject("1").getAsJsonObject("sections").getAsJsonArray("6"));
        try {
            // The false flag is the form used for a pull-to-refresh here, while the load-more
            // tests pass true.
            pull((SmartRefreshLayout) page().findViewById(R.id.swiperefreshlayout), false);
            waitFor(() -> count() == 26);
            assertFalse(titles().contains("大神专区"));
            assertEquals(1, ((ViewPager) row(12).findViewById(R.id.viewpager)).getAdapter().getCount());
        } finally {
            sections.add("2", god);
            sections.add("3", hot);
        }
    }

    @Test
    public void girlsAndComicsPagesShowTheirDataAndNoNetworkShowsRetry() throws Exception {
        // With no network, open must not wait for rows. The loading view shows and the list stays
        // hidden.
        setNetwork(false);
        open(false);
        assertEquals(View.VISIBLE, page().findViewById(R.id.loadingFul).getVisibility());
        assertEquals(View.GONE, list().getVisibility());
        setNetwork(true);
        // Turning the network back on and tapping tv_loading retries the load of the boys page.
        click(page().findViewById(R.id.tv_loading));

        show("女生"); // while the boys page's requests are still answering
        assertEquals("11,5,2,4,1,2,3,2,0,0,8,2,4,2,0,0", types());
        assertEquals("云端之上", text(row(8), R.id.tv_title));
        show("男生");
        assertEquals(BOYS, types());
        show("漫画");
        // The comics page has no limit-free section, so its shortcut strip hides tv_limit_free and
        // its titles are 主编力荐 and 火热连载 only.
        assertEquals("11,5,2,4,1,8,2,4", types());
        assertEquals("[主编力荐, 火热连载]", titles().toString());
        assertEquals(View.GONE, row(1).findViewById(R.id.tv_limit_free).getVisibility());
    }

    @Test
    public void tapsOpenBooksSectionListsTheShortcutsCardsAndBanners() throws Exception {
        open(true);
        // Clicking a whole book row opens DetailActivity with that book's id as articleid.
        click(row(6));
        assertEquals("1001", started(DetailActivity.class).getStringExtra("articleid"));
        click(row(11));
        Intent god = started(BookDetailListActivity.class);
        assertEquals("大神专区", god.getStringExtra("titleName"));
        // Starting the list screen with the recorded Intent checks that the 大神专区 books it carries
        // fill three rows.
        BookDetailListActivity list = Robolectric.buildActivity(BookDetailListActivity.class, god).setup().get();
        assertEquals(3, ((RecyclerView) list.findViewById(R.id.book_list)).getAdapter().getItemCount());
        // Row 15 is the 热书强推 title, and its more-tap passes the eight books of that section as the
        // serializable mBookList.
        click(row(15));
        assertEquals(8, ((List<?>) started(BookDetailListActivity.class).getSerializableExtra("mBookList")).size());
        click(row(9));
        started(LimiteFreeActivity.class);

        View strip = row(1);
        click(strip.findViewById(R.id.adapter_carfullt_classfiditem_tv));
        assertEquals("短篇专区", started(BookDetailListShortActivity.class).getStringExtra("titleName"));
        click(strip.findViewById(R.id.adapter_carfullt_classfiditem_tv1));
        assertEquals("男生", started(RankingListActivity.class).getStringExtra("show_type"));
        click(strip.findViewById(R.id.adapter_carfullt_classfiditem_tv2));
        assertEquals("bestchoicebooklibrary", started(BookRoomActivity.class).getStringExtra("count_source"));
        // Without a user in MyApp.user this shortcut opens LoginActivity. Once a user is set, the
        // same tap opens AdvActivity with the auto-login URL.
        click(strip.findViewById(R.id.adapter_carfullt_classfiditem_tv3));
        started(LoginActivity.class);
        MyApp.user = new UserBean();
        click(strip.findViewById(R.id.adapter_carfullt_classfiditem_tv3));
        assertEquals(UrlConstant.DUIBAAUTOLOGIN, started(AdvActivity.class).getStringExtra("url"));
        click(strip.findViewById(R.id.tv_limit_free));
        started(LimiteFreeActivity.class);
        click(strip.findViewById(R.id.tv_new_book));
        assertEquals("新书速递", started(BookDetailListActivity.class).getStringExtra("titleName"));
        click(strip.findViewById(R.id.tv_complete_book));
        assertEquals("完本", started(BookDetailListActivity.class).getStringExtra("titleName"));

        GridView cards = row(17).findViewById(R.id.carfully_gridview);
        // Item clicks are made with a null view and the index as position and id. Card 0 opens
        // AuthorDateActivity, and card 1 opens a list of four finished books.
        cards.performItemClick(null, 0, 0);
        started(AuthorDateActivity.class);
        cards.performItemClick(null, 1, 1);
        Intent finished = started(BookDetailListActivity.class);
        assertEquals("完本经典", finished.getStringExtra("titleName"));
        assertEquals(4, ((List<?>) finished.getSerializableExtra("mBookList")).size());

        click(current(row(0).findViewById(R.id.vp_shuffling)));
        assertEquals("1001", started(DetailActivity.class).getStringExtra("articleid"));
        click(row(4).findViewById(R.id.choice_center_banner_iv));
        assertEquals("1005", started(DetailActivity.class).getStringExtra("articleid"));
        ViewPager mid = row(20).findViewById(R.id.adapter_carfullt_imgpager_vp);
        // Moves the middle carousel one page on without animation, so current(mid) returns the
        // page whose tap opens the lottery URL.
        mid.setCurrentItem(mid.getCurrentItem() + 1, false);
        click(current(mid));
        assertEquals(UrlConstant.URL + "activity/lottery", started(AdvActivity.class).getStringExtra("url"));
    }

    @Test
    public void limitedFreeCountdownRunsAndTheHeaderCarouselColoursTheTop() throws Exception {
        // A saved freeTime of 60500 ms holds 60 whole seconds, so the first draw shows 00:01:00
        // and one idle second later it shows 00:00:59.
        AppBean.freeTime = "60500";
        open(true);
        View limitFree = row(9);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("00:01:00", text(limitFree, R.id.tv_hour) + ":" + text(limitFree, R.id.tv_min) + ":" + text(limitFree, R.id.tv_sec));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("00:00:59", text(limitFree, R.id.tv_hour) + ":" + text(limitFree, R.id.tv_min) + ":" + text(limitFree, R.id.tv_sec));

        View top = main.findViewById(R.id.choice_top);
        // The top bar takes its background colour from the header carousel's current page. After
        // three idle seconds the carousel has moved one page and the colour has changed with it.
        assertEquals(Color.parseColor("#3F6FB5"), ((ColorDrawable) top.getBackground()).getColor());
        ViewPager header = row(0).findViewById(R.id.vp_shuffling);
        int first = header.getCurrentItem();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(first + 1, header.getCurrentItem());
        assertEquals(Color.parseColor("#E8553E"), ((ColorDrawable) top.getBackground()).getColor());

        // After destroy, four more idle seconds change neither freeTime nor the carousel item, so
        // both timers must be removed with the page.
        controller.pause().stop().destroy(); // the countdown and the carousel stop with the page
        String left = AppBean.freeTime;
        int item = header.getCurrentItem();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertEquals(left, AppBean.freeTime);
        assertEquals(item, header.getCurrentItem());
    }

    @Test
    public void shortPageListsShortStoriesAndLoadMoreAppendsPages() throws Exception {
        open(true);
        show("短篇");
        // The short page shows its own carfully_choicenews_recyclerview. Its first page holds
        // three stories, one load-more appends one more, and the next load-more only toasts 没有更多了,
        // leaving the count at four.
        assertEquals(View.VISIBLE, page().findViewById(R.id.carfully_choicenews_recyclerview).getVisibility());
        assertEquals(3, count());
        assertEquals("春日来信", text(row(0), R.id.tv_title));
        SmartRefreshLayout refresh = page().findViewById(R.id.swiperefreshlayout);
        pull(refresh, true);
        waitFor(() -> count() == 4);
        pull(refresh, true);
        waitFor(() -> "没有更多了".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(4, count());
    }

    @Test
    public void packPageShowsTheMonthAndYearZonesAndLoadMoreAppendsYearPages() throws Exception {
        open(true);
        show("包书");
        // The pack page shows a progress dialog while loading, so the rows are read only after it
        // closes.
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertEquals("6,4,1,6,0,0,0", types());
        assertEquals("[包月专区, 包年专区]", titles().toString());
        // Row 3 is the second zone header (包年专区), and its more_tv carries its own call-to-action
        // text.
        assertEquals("订购包年专区书籍", text(row(3), R.id.more_tv));
        assertEquals(3, ((GridView) row(1).findViewById(R.id.gridview)).getAdapter().getCount());
        click(row(2).findViewById(R.id.choice_center_banner_iv));
        assertEquals(UrlConstant.URL + "activity/invite", started(AdvActivity.class).getStringExtra("url"));
        click(row(4));
        assertEquals("1001", started(DetailActivity.class).getStringExtra("articleid"));
        SmartRefreshLayout refresh = page().findViewById(R.id.swiperefreshlayout);
        pull(refresh, true);
        // Loading more adds two year-zone rows, 7 to 9, and a further pull adds none.
        waitFor(() -> count() == 9);
        pull(refresh, true);
        waitFor(() -> "没有更多了".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(9, count());
    }

    @Test
    public void failedRequestsShowTheirMessageAndThePageStillEndsLoading() throws Exception {
        // With the server stopped, the page toasts the connection failure, ends its loading
        // dialog, and shows only the shortcut strip (type 5).
        server.stop();
        try {
            open(false);
            waitFor(() -> count() > 0);
            assertEquals("网络连接失败", ShadowToast.getTextOfLatestToast());
            assertEquals("5", types());
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
        } finally {
            // Starts a new server and assigns it back to the server field, even when an assertion
            // above fails.
            server = StubServer.start();
        }
    }
}
