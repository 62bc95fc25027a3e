/*
 * Sends one request per page to HttpManager and passes the outcome to the view. On success the
 * view gets the book list; on failure it gets two calls carrying the same message.
 */
package com.obdelia.huiread.models.presenter;

import com.obdelia.huiread.common.http.retrofit.DialogObserver;
import com.obdelia.huiread.common.http.retrofit.HttpManager;
import com.obdelia.huiread.models.bean.Book;
import com.obdelia.huiread.models.intel.BookDetailListShortView;

import java.util.List;

/** Asks the server for a page of short stories; a failure ends the list's loading and shows its message. */
public class BookDetailListShortPresenter {
    private final BookDetailListShortView view;

    public BookDetailListShortPresenter(BookDetailListShortView view) {
        this.view = view;
    }

    public void getShortBook(int page, String source) {
        HttpManager.getInstance().shortBook(page, new DialogObserver<List<Book>>(view) {
            @Override
            public void onSuccess(List<Book> data, String msg) {
                view.getShortBookSuc(data);
            }

            @Override
            public void onFailMessage(int code, String msg) {
                // getShortBookFul comes before Error, so the list's loading has ended by the time
                // the message is shown.
                view.getShortBookFul(msg);
                view.Error(msg);
            }
        });
    }
}
