package com.obdelia.huiread.models.intel;

import com.obdelia.huiread.models.bean.BannerLink;
import com.obdelia.huiread.models.bean.Book;

import java.util.List;

/** The pack-books page, as PackYearPresenter reports to it; kind 1: pack-year books, 2: pack-month books. */
public interface PackYearView {
    void getPackYearMonth(List<Book> list, int kind);

    /** A further page of pack-year books. */
    void getPackYearPage(List<Book> list, int kind);

    /** A request failed (or there are no more books); message says why. */
    void noData(String message);

    void getCenterBanner(BannerLink bannerLink);

    void bannerFailure(String message);
}
