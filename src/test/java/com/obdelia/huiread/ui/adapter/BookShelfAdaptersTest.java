/*
 * Binds rows of BookShelfLineAdapter and BookShelfGrideAdapter directly, without a RecyclerView.
 * bind creates a holder for the item's view type inside a throwaway FrameLayout, binds the given
 * position and returns the row view for text and visibility checks. Both adapters are fed the same
 * four items, each parsed from JSON into a Book and wrapped as a MultipleItemBean of type 3 or 4.
 * Ad rows use a RecyclerAdData dynamic proxy that only reports a pattern type and adds one view
 * when bindMediaView is called.
 */
package com.obdelia.huiread.ui.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.meishu.sdk.core.ad.recycler.RecyclerAdData;
import com.obdelia.huiread.R;
import com.obdelia.huiread.models.bean.Book;
import com.obdelia.huiread.models.bean.MultipleItemBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Proxy;
import java.util.Arrays;
import java.util.List;

/** The bookshelf's list rows and grid cells: progress for collected books, status and keyword for others. */
@RunWith(RobolectricTestRunner.class)
public class BookShelfAdaptersTest {
    /**
     * is_collect '1' marks the books that show reading progress; the others show their status and
     * first keyword.
     */
    private final List<MultipleItemBean> items = Arrays.asList(
            item(4, "{finishflag:'0',pagenum:5,unread_chapter:'3',is_collect:'1'}"),
            item(4, "{finishflag:'1',pagenum:5,unread_chapter:'?',is_collect:'1',check:true}"),
            item(3, "{finishflag:'1',keyword:['悬疑'],is_collect:'0'}"),
            item(4, "{finishflag:'0',keyword:['热血'],is_collect:'0'}"));

    private static MultipleItemBean item(int type, String book) {
        return new MultipleItemBean(type, new Gson().fromJson(book, Book.class));
    }

    private static View bind(BaseQuickAdapter<MultipleItemBean, BaseViewHolder> adapter, int position) {
        // The FrameLayout only acts as the parent for inflation; the holder is never attached to
        // it.
        BaseViewHolder holder = adapter.onCreateViewHolder(new FrameLayout(RuntimeEnvironment.getApplication()), adapter.getItemViewType(position));
        adapter.onBindViewHolder(holder, position);
        return holder.itemView;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void listRowsTagAndDescribeEachBook() {
        BookShelfLineAdapter adapter = new BookShelfLineAdapter(items);
        View serial = bind(adapter, 0);
        assertEquals("更新", text(serial, R.id.tv_tag));
        // pagenum 5 plus unread_chapter 3 gives the total: read 5 of 5 + 3 = 8.
        assertEquals("连载·已读5章/8章", text(serial, R.id.tv_desc));
        View finished = bind(adapter, 1);
        assertEquals("完结", text(finished, R.id.tv_tag));
        // A non-numeric unread_chapter such as '?' counts as zero, so this finished book shows 5
        // of 5.
        assertEquals("完结·已读5章/5章", text(finished, R.id.tv_desc));
        View recommended = bind(adapter, 2);
        assertEquals("推荐", text(recommended, R.id.tv_tag));
        // Uncollected books show the status and first keyword instead of progress.
        assertEquals("完结·悬疑", text(recommended, R.id.tv_desc));
        assertEquals("连载·热血", text(bind(adapter, 3), R.id.tv_desc));
    }

    @Test
    public void gridCellsTakeTheCellSizeAndShowTheEditState() {
        BookShelfGrideAdapter adapter = new BookShelfGrideAdapter(items);
        // The width and height are applied to cardView's layout params on every bind.
        adapter.setIvWidhHeight(120, 166);
        adapter.setEditBook(true);
        View serial = bind(adapter, 0);
        ViewGroup.LayoutParams cell = serial.findViewById(R.id.cardView).getLayoutParams();
        assertEquals(120, cell.width);
        assertEquals(166, cell.height);
        assertEquals("已读5章/8章", text(serial, R.id.tv_desc));
        // Without check the selection overlay stays hidden even in edit mode.
        assertEquals(View.GONE, serial.findViewById(R.id.tv_select_bg).getVisibility());
        View checked = bind(adapter, 1);
        // check:true from the JSON ticks the box and shows the overlay.
        assertTrue(((CheckBox) checked.findViewById(R.id.checkbox_edit)).isChecked());
        assertEquals(View.VISIBLE, checked.findViewById(R.id.tv_select_bg).getVisibility());
        assertEquals("已读5章/5章", text(checked, R.id.tv_desc));
        // Out of edit mode a reused cell drops the selection overlay.
        adapter.setEditBook(false);
        // Wrapping the same itemView in a new holder rebinds a used cell, as a RecyclerView would
        // when it recycles one.
        adapter.onBindViewHolder(new BaseViewHolder(checked), 1);
        assertEquals(View.GONE, checked.findViewById(R.id.tv_select_bg).getVisibility());
        assertEquals("完结·悬疑", text(bind(adapter, 2), R.id.tv_desc));
        // In the grid, an uncollected serial book shows "未读" instead of status and keyword, unlike
        // the list row for the same item.
        assertEquals("未读", text(bind(adapter, 3), R.id.tv_desc));
    }

    /** An ad of that pattern type (2: video) whose media view is one plain view. */
    private static RecyclerAdData ad(int type) {
        return (RecyclerAdData) Proxy.newProxyInstance(RecyclerAdData.class.getClassLoader(), new Class<?>[]{RecyclerAdData.class}, (proxy, method, args) -> {
            // bindMediaView adds one plain View to the container passed as its first argument; all
            // other calls return null.
            if (method.getName().equals("bindMediaView")) ((ViewGroup) args[0]).addView(new View(RuntimeEnvironment.getApplication()));
            return method.getName().equals("getAdPatternType") ? type : null;
        });
    }

    @Test
    public void aListAdRowShowsOnlyItsOwnAd() {
        // The row is added to a FrameLayout set as a real activity's content, so it is attached to
        // that activity when bound.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout list = new FrameLayout(activity);
        activity.setContentView(list);
        BookShelfLineAdapter adapter = new BookShelfLineAdapter(Arrays.asList(new MultipleItemBean(1, ad(2)), new MultipleItemBean(1, ad(1))));
        BaseViewHolder row = adapter.onCreateViewHolder(list, 1);
        list.addView(row.itemView);
        FrameLayout media = row.getView(R.id.fl_ad);
        // Binding the type 2 ad fills fl_ad with its single media view.
        adapter.onBindViewHolder(row, 0);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, media.getChildCount());
        // Rebinding the same holder to the type 1 ad leaves fl_ad empty, so the first ad's view is
        // not carried over.
        adapter.onBindViewHolder(row, 1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, media.getChildCount());
    }
}
