package com.obdelia.huiread.models.intel;

import com.obdelia.huiread.models.bean.Book;

import java.util.List;

/** The short-story list, as BookDetailListShortPresenter reports to it. */
public interface BookDetailListShortView {
    void getShortBookSuc(List<Book> list);

    /** The request failed (or there are no more books): loading ends. */
    void getShortBookFul(String message);

    /** The request failed: message is shown. */
    void Error(String message);
}
