/*
 * Extends BookListAdpter so one flat list mixes header, grid, banner and book rows, each Book
 * carrying its own viewType. getItemViewType and onCreateViewHolder pick a layout per type and
 * onBindViewHolder fills it, handing plain book rows back to the parent. The grid row reads its
 * books from bean.getPackMonth() rather than from its list entry, so boundData swaps bean and list
 * together to keep them matched.
 */
package com.obdelia.huiread.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obdelia.huiread.R;
import com.obdelia.huiread.models.bean.BannerLink;
import com.obdelia.huiread.models.bean.Book;
import com.obdelia.huiread.models.bean.PackYearMonthBean;
import com.obdelia.huiread.models.intel.RecycleItemClickListener;
import com.obdelia.huiread.util.PicassoUtil;

/**
 * The pack-books page's rows (PackYearMonthBean.getListAll()): by viewType, 6 a zone's header (title
 * and right-hand text), 4 the pack-month books' grid, 1 the banner, else a pack-year book.
 */
public class PackRecycleViewAdapter2 extends BookListAdpter {
    private PackYearMonthBean bean;
    /**
     * Passed on to each grid adapter; null until setType is called.
     */
    private String type;

    public PackRecycleViewAdapter2(PackYearMonthBean bean, Context context, RecycleItemClickListener listener) {
        super(context, listener, bean.getListAll());
        this.bean = bean;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void boundData(PackYearMonthBean bean) {
        this.bean = bean;
        // Calls the parent's list-taking overload, which replaces the rows and redraws them all.
        boundData(bean.getListAll());
    }

    @Override
    public int getItemViewType(int position) {
        // Each row's type comes from its Book; a viewType other than 6, 4 or 1 falls through to
        // the parent's book layout.
        return books.get(position).getViewType();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 6) {
            return holder(parent, R.layout.best_choice_title_item);
        } else if (viewType == 4) {
            return holder(parent, R.layout.best_choice_grid_item);
        } else if (viewType == 1) {
            return holder(parent, R.layout.bestchoice_recycle_item_image);
        }
        return super.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Book book = books.get(position);
        View view = holder.itemView;
        if (book.getViewType() == 6) {
            ((TextView) view.findViewById(R.id.choice_title_tv)).setText(book.getTitleName());
            ((TextView) view.findViewById(R.id.more_tv)).setText(book.getTitleRigthName());
        } else if (book.getViewType() == 4) {
            GridView grid = view.findViewById(R.id.gridview);
            // A new grid adapter is built on every bind of this row, reporting source
            // "bestchoicepackmonth" for taps.
            grid.setAdapter(new BestChoiceGridViewAdapter(bean.getPackMonth(), context, "bestchoicepackmonth", type));
            // Runs after setAdapter so it works on the grid's new contents.
            RecyclerViewAdapter.setListViewHeightBasedOnChildren(grid);
        } else if (book.getViewType() == 1) {
            BannerLink banner = book.getBannerLink();
            ImageView image = view.findViewById(R.id.choice_center_banner_iv);
            // A null BannerLink passes a null image path, and its tap does nothing since open
            // returns on null.
            PicassoUtil.setPiscassoLoadImage(context, banner == null ? null : banner.getCoverimg(), R.mipmap.smallbanner_bj, image);
            image.setOnClickListener(v -> BannerAdapter.open(context, banner, "bestchoicepackbanner"));
        } else {
            // Any other type binds as an ordinary book row in the parent's layout.
            super.onBindViewHolder(holder, position);
        }
    }
}
