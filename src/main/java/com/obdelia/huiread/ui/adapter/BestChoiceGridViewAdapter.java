/*
 * Adapts a list of books for a GridView, and for BannerAdapterFour, which calls getView directly
 * to lay cells into a page. Each cell reuses the view it is handed when there is one, fills in
 * title and cover, and sets a new click listener, so a reused cell opens the book it now shows.
 */
package com.obdelia.huiread.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obdelia.huiread.R;
import com.obdelia.huiread.app.BaseAppActivity;
import com.obdelia.huiread.models.bean.Book;
import com.obdelia.huiread.util.PicassoUtil;

import java.util.List;

/** A grid of books (cover and title); a tap opens the book, reporting source. */
public class BestChoiceGridViewAdapter extends BaseAdapter {
    private final List<Book> books;
    private final Context context;
    private final String source;

    public BestChoiceGridViewAdapter(List<Book> books, Context context, String source, String type) {
        this.books = books;
        this.context = context;
        this.source = source;
    }

    @Override
    public int getCount() {
        return books.size();
    }

    @Override
    public Object getItem(int i) {
        return books.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup parent) {
        // A view handed back for reuse is kept, so only the first few cells cost an inflate.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.best_choice_grid_book, parent, false);
        }
        Book book = books.get(i);
        ((TextView) view.findViewById(R.id.tv_title)).setText(book.getTitle());
        PicassoUtil.setPiscassoLoadImage(context, book.getImagefname(), R.mipmap.zw_icon, view.findViewById(R.id.iv_cover));
        // articleid + "" turns the id into the string goDetilsBookAll takes; the cast needs the
        // context to be a BaseAppActivity.
        view.setOnClickListener(v -> ((BaseAppActivity) context).goDetilsBookAll(book.getArticleid() + "", source));
        return view;
    }
}
