/*
 * Drives the book library screen through Robolectric against the StubServer that ServerTest
 * provides. Most tests open the activity, wait for the first page, then click header tabs, pick
 * dropdown entries or filter chips, and wait until the RecyclerView's item count or first title
 * shows the server's answer. The helpers all read the shared screen field, so open must run before
 * text, click or books. Every click idles the main looper so that posted UI work and popup changes
 * are visible to the next assertion. The last test stops the server to reach the failure path and
 * restarts it in a finally block.
 */
package com.obdelia.huiread.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obdelia.huiread.R;
import com.obdelia.huiread.ServerTest;
import com.obdelia.huiread.ui.view.FlowLayout;
import com.obdelia.server.StubServer;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The book library screen against the server stand-in (22 books: pages of 20). */
public class BookRoomActivityTest extends ServerTest {
    /**
     * Set by open, or directly in the failure test; every view helper reads it, so calling one
     * before it is set throws a NullPointerException.
     */
    private BookRoomActivity screen;

    private void open() throws Exception {
        // setup() runs the lifecycle through resume, which starts the first page request; waitFor
        // then polls until exactly a full first page of rows has arrived.
        screen = Robolectric.buildActivity(BookRoomActivity.class).setup().get();
        waitFor(() -> books() == 20);
    }

    private int books() {
        // Counts adapter items rather than laid-out children, so it reflects loaded data even
        // before any layout pass.
        return ((RecyclerView) screen.findViewById(R.id.book_room_recycleView)).getAdapter().getItemCount();
    }

    private String text(int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private void click(int id) {
        tap(screen.findViewById(id));
    }

    private static void tap(View view) {
        view.performClick();
        // Idling runs whatever the click posted, such as showing or dismissing a popup, before the
        // caller asserts on it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static PopupWindow popup() {
        // Robolectric keeps the most recently created PopupWindow on the application shadow; a
        // dismissed one is still returned, which lets tests assert that isShowing is false.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /** Picks the dropdown's item at position and returns the labels it showed. */
    private static String pick(int position) {
        // The dropdown's content must be a ListView; getView gets a null convertView, so each
        // label comes from a freshly built row.
        ListView list = (ListView) popup().getContentView();
        StringBuilder labels = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            labels.append(((TextView) list.getAdapter().getView(i, null, list)).getText()).append(' ');
        }
        // Fires the list's item listener as a real tap would, with position used as both position
        // and id; idling then lets the pick close the popup and start the reload.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        shadowOf(Looper.getMainLooper()).idle();
        // Labels are joined with single spaces and the trailing one is trimmed, so four entries
        // give "a b c d".
        return labels.toString().trim();
    }

    private static TextView chip(int row, int index) {
        // Looks inside the latest popup's content, so the filter popup must already be showing;
        // index counts the FlowLayout row's children in order.
        return (TextView) ((FlowLayout) popup().getContentView().findViewById(row)).getChildAt(index);
    }

    @Test
    public void dropdownsShowTheirGroupsAndAPickReloadsPageOne() throws Exception {
        open();
        // Checks the default tab labels before any pick has changed them.
        assertEquals("频道 分类 排序 状态 筛选", text(R.id.tv_class_tag) + " " + text(R.id.tv_sort_tag) + " "
                + text(R.id.tv_progress_tag) + " " + text(R.id.tv_filter_tag) + " " + text(R.id.tv_filter_tag1));
        click(R.id.rl_class_tag);
        assertTrue(popup().isShowing());
        // Picking entry 2 of the four channel entries renames the tab to that entry and reloads
        // page one, which the server answers with 9 books.
        assertEquals("全部 男生 女生 漫画", pick(2));
        waitFor(() -> books() == 9);
        assertEquals("女生", text(R.id.tv_class_tag));
        assertFalse(popup().isShowing());

        click(R.id.rl_sort_tag);
        assertEquals("不限 古言 现言 青春", pick(1));
        // Combined with the earlier channel pick the server returns 3 books, so successive picks
        // narrow the query rather than replacing it.
        waitFor(() -> books() == 3);

        click(R.id.rl_progress_tag);
        assertEquals("默认 字数最多 最近更新", pick(2));
        // The ordering pick is checked by which title comes first on the laid-out list, not by a
        // count.
        waitFor(() -> "凤栖梧桐".equals(firstTitle()));
        click(R.id.rl_filter_tag);
        assertTrue(popup().isShowing());
        // A second click on the same tab toggles its popup closed.
        click(R.id.rl_filter_tag);
        assertFalse(popup().isShowing());
    }

    private String firstTitle() {
        RecyclerView list = screen.findViewById(R.id.book_room_recycleView);
        // RecyclerView only creates child views during layout, so it is measured and laid out at a
        // fixed 720x1280 before getChildAt(0) can return the first row.
        list.measure(0, 0);
        list.layout(0, 0, 720, 1280);
        return ((TextView) list.getChildAt(0).findViewById(R.id.book_title)).getText().toString();
    }

    @Test
    public void filterPopupChipsClearAndApply() throws Exception {
        open();
        // Opening the filter popup also makes book_roll_view visible; the last step of this test
        // closes the popup by clicking it.
        click(R.id.rl_filter_tag1);
        assertTrue(popup().isShowing());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.book_roll_view).getVisibility());
        int accent = Color.parseColor("#E8553E");
        // Selecting chip 2 of the fl_free row gives it the accent color while chip 0 turns grey.
        chip(R.id.fl_free, 2).performClick();
        assertEquals(accent, chip(R.id.fl_free, 2).getCurrentTextColor());
        assertEquals(Color.parseColor("#999999"), chip(R.id.fl_free, 0).getCurrentTextColor());
        // Clear puts the fl_free row back on chip 0, shown in the accent color.
        tap(popup().getContentView().findViewById(R.id.tv_clear_filterpop));
        assertEquals(accent, chip(R.id.fl_free, 0).getCurrentTextColor());
        chip(R.id.fl_booknum, 1).performClick();
        // Finish closes the popup and reloads with the chosen chips; chip 1 of fl_booknum gives 14
        // books.
        tap(popup().getContentView().findViewById(R.id.tv_finish_filterpop));
        assertFalse(popup().isShowing());
        waitFor(() -> books() == 14);

        click(R.id.rl_filter_tag1);
        // Clearing first means only the update-time chip applies, so the count of 3 comes from
        // that chip alone rather than combined with the earlier word-count pick.
        tap(popup().getContentView().findViewById(R.id.tv_clear_filterpop));
        chip(R.id.fl_updatetime, 2).performClick();
        tap(popup().getContentView().findViewById(R.id.tv_finish_filterpop));
        waitFor(() -> books() == 3);

        click(R.id.rl_filter_tag1);
        // Clicking book_roll_view dismisses the popup and hides that view again.
        click(R.id.book_roll_view);
        assertFalse(popup().isShowing());
        assertEquals(View.GONE, screen.findViewById(R.id.book_roll_view).getVisibility());
    }

    @Test
    public void refreshLoadMoreAndEmptyState() throws Exception {
        open();
        click(R.id.rl_progress_tag);
        pick(2);
        waitFor(() -> "都市至尊医仙".equals(firstTitle()));
        SmartRefreshLayout refresh = screen.findViewById(R.id.refresh);
        // Going by the counts, pull with true loads the next page and appends the last 2 books (20
        // + 2 = 22), while false refreshes back to one page of 20.
        pull(refresh, true);
        waitFor(() -> books() == 22);
        pull(refresh, false);
        waitFor(() -> books() == 20);

        click(R.id.rl_class_tag);
        // Channel entry 3 returns no books, which switches on zw_liner with its text hidden and
        // the cartoon_error image set.
        pick(3);
        waitFor(() -> books() == 0);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.zw_liner).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.zw_liner_tv).getVisibility());
        assertEquals(R.mipmap.cartoon_error, shadowOf(((ImageView) screen.findViewById(R.id.zw_liner_iv)).getDrawable()).getCreatedFromResId());
        // Refreshing an empty list must still end the refresh and return the layout to
        // RefreshState.None.
        pull(refresh, false);
        waitFor(() -> refresh.getState() == RefreshState.None);
    }

    @Test
    public void bookOpensDetailSearchOpensSearchBackCloses() throws Exception {
        open();
        // Called only so the list gets laid out and a first row exists to click.
        firstTitle();
        ((RecyclerView) screen.findViewById(R.id.book_room_recycleView)).getChildAt(0).performClick();
        Intent detail = shadowOf(screen).getNextStartedActivity();
        assertEquals(DetailActivity.class.getName(), detail.getComponent().getClassName());
        // The row passes its book's id as the articleid extra; the first book on page one is 1001.
        assertEquals("1001", detail.getStringExtra("articleid"));
        click(R.id.iv_search);
        assertEquals(SearchActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        click(R.id.back_iv);
        // The back button finishes the screen.
        assertTrue(screen.isFinishing());
    }

    @Test
    public void failedRequestEndsLoadingAndShowsEmptyState() throws Exception {
        // Stopping the server before the activity is built makes its first request fail.
        server.stop();
        try {
            screen = Robolectric.buildActivity(BookRoomActivity.class).setup().get();
            waitFor(() -> screen.findViewById(R.id.zw_liner).getVisibility() == View.VISIBLE);
            // The latest dialog the screen showed must no longer be showing once the request has
            // failed.
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
            // Unlike the empty-result case, a failure also shows zw_liner_tv.
            assertEquals(View.VISIBLE, screen.findViewById(R.id.zw_liner_tv).getVisibility());
        } finally {
            // Restarted in finally so that later tests get a running server even when an assertion
            // here fails.
            server = StubServer.start();
        }
    }
}
