/*
 * Fetches pages of pack books and the pack page's banner from the server and passes each reply to
 * the PackYearView. The three book requests all go through requestPage, which sends a kind and a
 * page number to HttpManager.packBook. The page number then decides whether the view gets the
 * books as a first page or as a further page. Failures go to the view's noData or bannerFailure.
 */
package com.obdelia.huiread.models.presenter;

import com.obdelia.huiread.common.http.retrofit.DialogObserver;
import com.obdelia.huiread.common.http.retrofit.HttpManager;
import com.obdelia.huiread.models.bean.BannerLink;
import com.obdelia.huiread.models.bean.Book;
import com.obdelia.huiread.models.intel.PackYearView;

import java.util.List;

/** Asks the server for the pack books (kind 1 pack-year, 2 pack-month) and the pack page's banner. */
public class PackYearPresenter {
    private final PackYearView view;

    public PackYearPresenter(PackYearView view) {
        this.view = view;
    }

    public void requestPackYear(int kind, String source) {
        requestPage(kind, 1);
    }

    public void requestPackMonth(int kind, String source) {
        requestPage(kind, 1);
    }

    /** A further page of pack-year books. */
    public void reqeustYearNextPage(int page) {
        requestPage(1, page);
    }

    /**
     * Page 1 replies go to getPackYearMonth and later pages to getPackYearPage, both with the
     * kind: requestPackMonth(2, s) ends in getPackYearMonth(data, 2), and reqeustYearNextPage(3)
     * ends in getPackYearPage(data, 1).
     */
    private void requestPage(int kind, int page) {
        HttpManager.getInstance().packBook(kind, page, new DialogObserver<List<Book>>(view) {
            @Override
            public void onSuccess(List<Book> data, String msg) {
                if (page == 1) {
                    view.getPackYearMonth(data, kind);
                } else {
                    view.getPackYearPage(data, kind);
                }
            }

            @Override
            public void onFailMessage(int code, String msg) {
                view.noData(msg);
            }
        });
    }

    public void requestBanner(int position, String source) {
        // The banner is always requested under the "pack" key.
        HttpManager.getInstance().centerBanner("pack", new DialogObserver<BannerLink>(view) {
            @Override
            public void onSuccess(BannerLink data, String msg) {
                view.getCenterBanner(data);
            }

            @Override
            public void onFailMessage(int code, String msg) {
                view.bannerFailure(msg);
            }
        });
    }
}
