package com.obdelia.huiread.models.intel;

import android.graphics.Bitmap;

import com.obdelia.huiread.models.bean.Book;

import java.util.List;

/** Taps in the best-choice lists: a book (with its cover and its section's title), or a section's title. */
public interface RecycleItemClickListener {
    void onRecycleItemClick(Book book, Bitmap cover, String titleName);

    void onTitleClick(List<Book> list, String title);
}
