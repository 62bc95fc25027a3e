package com.obdelia.huiread.ui.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.obdelia.huiread.R;
import com.obdelia.huiread.models.bean.Book;
import com.obdelia.huiread.models.bean.MultipleItemBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;

/** The bookshelf's list rows and grid cells: progress for collected books, status and keyword for others. */
@RunWith(RobolectricTestRunner.class)
public class BookShelfAdaptersTest {
    private final List<MultipleItemBean> items = Arrays.asList(
            item(4, "{finishflag:'0',pagenum:5,unread_chapter:'3',is_collect:'1'}"),
            item(4, "{finishflag:'1',pagenum:5,unread_chapter:'?',is_collect:'1',check:true}"),
            item(3, "{finishflag:'1',keyword:['悬疑'],is_collect:'0'}"),
            item(4, "{finishflag:'0',keyword:['热血'],is_collect:'0'}"));

    private static MultipleItemBean item(int type, String book) {
        return new MultipleItemBean(type, new Gson().fromJson(book, Book.class));
    }

    private static View bind(BaseQuickAdapter<MultipleItemBean, BaseViewHolder> adapter, int position) {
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
        assertEquals("连载·已读5章/8章", text(serial, R.id.tv_desc));
        View finished = bind(adapter, 1);
        assertEquals("完结", text(finished, R.id.tv_tag));
        assertEquals("完结·已读5章/5章", text(finished, R.id.tv_desc));
        View recommended = bind(adapter, 2);
        assertEquals("推荐", text(recommended, R.id.tv_tag));
        assertEquals("完结·悬疑", text(recommended, R.id.tv_desc));
        assertEquals("连载·热血", text(bind(adapter, 3), R.id.tv_desc));
    }

    @Test
    public void gridCellsTakeTheCellSizeAndShowTheEditState() {
        BookShelfGrideAdapter adapter = new BookShelfGrideAdapter(items);
        adapter.setIvWidhHeight(120, 166);
        adapter.setEditBook(true);
        View serial = bind(adapter, 0);
        ViewGroup.LayoutParams cell = serial.findViewById(R.id.cardView).getLayoutParams();
        assertEquals(120, cell.width);
        assertEquals(166, cell.height);
        assertEquals("已读5章/8章", text(serial, R.id.tv_desc));
        assertEquals(View.GONE, serial.findViewById(R.id.tv_select_bg).getVisibility());
        View checked = bind(adapter, 1);
        assertTrue(((CheckBox) checked.findViewById(R.id.checkbox_edit)).isChecked());
        assertEquals(View.VISIBLE, checked.findViewById(R.id.tv_select_bg).getVisibility());
        assertEquals("已读5章/5章", text(checked, R.id.tv_desc));
        assertEquals("完结·悬疑", text(bind(adapter, 2), R.id.tv_desc));
        assertEquals("未读", text(bind(adapter, 3), R.id.tv_desc));
    }
}
