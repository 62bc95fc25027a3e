package com.obdelia.huiread.models.intel;

import android.graphics.Bitmap;

import com.obdelia.huiread.models.bean.Book;

/** Told when a book's row is tapped, with its cover picture (null while it is not loaded). */
public interface SlideViewOnItemClick {
    void onSlidItemClick(Book book, Bitmap bitmap);
}
