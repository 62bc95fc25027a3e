package com.obdelia.huiread.models.presenter;

import com.obdelia.huiread.common.http.retrofit.DialogObserver;
import com.obdelia.huiread.common.http.retrofit.HttpManager;
import com.obdelia.huiread.models.bean.Book;
import com.obdelia.huiread.models.bean.BookRoomCategory;
import com.obdelia.huiread.models.intel.IBookRoomView;
import com.obdelia.huiread.util.MapUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The book library's requests: the groups of a channel, and a page of the books its filters pick. */
public class BookRoomPresenter {
    private final IBookRoomView view;

    public BookRoomPresenter(IBookRoomView view) {
        this.view = view;
    }

    /** The channel's groups: the first four go to the dropdowns, the ones after them to the filter rows. */
    public void getCatagory(String channel, String position) {
        HttpManager.getInstance().bookRoomCategory(channel, new DialogObserver<BookRoomCategory>(view) {
            @Override
            public void onSuccess(BookRoomCategory category, String msg) {
                view.getCategory(category, position);
                view.getFilter(category.getData().subList(4, category.getData().size()));
            }

            @Override
            public void onFailMessage(int code, String msg) {
                view.netError(msg);
            }
        });
    }

    /** A page (from 1) of the books that every given filter picks; "0" leaves a filter unset. */
    public void getBookLibrary(String sortid, String order, String word, String update_date, String finish, String vip,
                               String page, String channel, String productionValue, String count_source) {
        Map<String, String> params = new HashMap<>();
        MapUtil.putKeyValue(params, "sortid", sortid, "order", order, "word", word, "update_date", update_date,
                "finish", finish, "vip", vip, "page", page, "channel", channel, "productionValue", productionValue,
                "count_source", count_source == null ? "" : count_source);
        HttpManager.getInstance().bookLibrary(params, new DialogObserver<List<Book>>(view) {
            @Override
            public void onSuccess(List<Book> books, String msg) {
                view.getBookLibrary(books);
            }

            @Override
            public void onFailMessage(int code, String msg) {
                view.failure(msg);
            }
        });
    }
}
