package com.obdelia.huiread.models.intel;

import com.obdelia.huiread.models.bean.Book;
import com.obdelia.huiread.models.bean.BookRoomCategory;
import com.obdelia.huiread.models.bean.BookRoomData;

import java.util.List;

/** The book library screen, as BookRoomPresenter hands it the server's replies. */
public interface IBookRoomView {
    /** The four filter rows: work type, charge, words, update date. */
    void getFilter(List<BookRoomData> data);

    /** One page of books. */
    void getBookLibrary(List<Book> book);

    /** The dropdown groups; position: the class item to mark chosen. */
    void getCategory(BookRoomCategory category, String position);

    /** The groups could not be had. */
    void netError(String mesage);

    /** The books could not be had. */
    void failure(String mesage);
}
