/*
 * Builds each ViewPager page as a horizontal LinearLayout of book cells, borrowing
 * BestChoiceGridViewAdapter's getView to inflate and bind each cell, its tap included. showFree is
 * read only in instantiateItem, so setShowFree must come before pages are built; pages already
 * built keep their badge state until rebuilt.
 */
package com.obdelia.huiread.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewpager.widget.PagerAdapter;

import com.obdelia.huiread.R;
import com.obdelia.huiread.models.bean.Book;

import java.util.List;

/** Pages of books side by side (a page a group); a tap opens the book, reporting source; showFree marks each book free. */
public class BannerAdapterFour extends PagerAdapter {
    private final Context context;
    private final List<List<Book>> pages;
    private final String source;
    /**
     * False by default, so the free badge stays hidden unless set.
     */
    private boolean showFree;

    public BannerAdapterFour(Context context, List<List<Book>> pages, String source) {
        this.context = context;
        this.pages = pages;
        this.source = source;
    }

    public void setShowFree(boolean showFree) {
        this.showFree = showFree;
    }

    @Override
    public int getCount() {
        return pages.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        LinearLayout page = new LinearLayout(context);
        // The empty last argument is the type, which BestChoiceGridViewAdapter does not use for
        // binding.
        BestChoiceGridViewAdapter cells = new BestChoiceGridViewAdapter(pages.get(position), context, source, "");
        for (int i = 0; i < cells.getCount(); i++) {
            // Passing null as the recycled view makes getView inflate a fresh cell for every book
            // on every page.
            View cell = cells.getView(i, null, page);
            // The cell layout must hold a view with id tv_free, or findViewById returns null and
            // this line throws.
            cell.findViewById(R.id.tv_free).setVisibility(showFree ? View.VISIBLE : View.GONE);
            // Width 0 with weight 1 splits the page evenly: a group of four books gives each cell
            // a quarter of the width.
            page.addView(cell, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
