/*
 * Binds books to item_book_room rows through BaseQuickAdapter, which calls convert for each
 * visible row. The click listener is set once in the constructor and reads the cover's current
 * drawable, so the receiver gets the picture already on screen together with the book.
 */
package com.obdelia.huiread.ui.adapter;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.obdelia.huiread.R;
import com.obdelia.huiread.models.bean.Book;
import com.obdelia.huiread.models.intel.SlideViewOnItemClick;
import com.squareup.picasso.Picasso;

import java.util.List;

/** The book library's rows: cover, title, author and description; a tap hands the book and its cover to listener. */
public class BookRoomAdapter extends BaseQuickAdapter<Book, BaseViewHolder> {

    public BookRoomAdapter(List<Book> books, SlideViewOnItemClick listener) {
        super(R.layout.item_book_room, books);
        setOnItemClickListener((adapter, view, position) -> {
            // Looks up the cover inside the row that was tapped, not in any stored view.
            Drawable cover = ((ImageView) view.findViewById(R.id.book_cover)).getDrawable();
            // If Picasso has not yet set a BitmapDrawable, the listener gets null for the bitmap;
            // books.get(position) indexes the list passed in, so it must stay the list the adapter
            // shows.
            listener.onSlidItemClick(books.get(position), cover instanceof BitmapDrawable ? ((BitmapDrawable) cover).getBitmap() : null);
        });
    }

    @Override
    protected void convert(BaseViewHolder helper, Book book) {
        ((TextView) helper.getView(R.id.book_title)).setText(book.getTitle());
        ((TextView) helper.getView(R.id.book_author)).setText(book.getAuthor());
        ((TextView) helper.getView(R.id.book_description)).setText(book.getDescription());
        // mContext is the adapter's context supplied by BaseQuickAdapter; no placeholder or error
        // image is given.
        Picasso.with(mContext).load(book.getImagefname()).into((ImageView) helper.getView(R.id.book_cover));
    }
}
