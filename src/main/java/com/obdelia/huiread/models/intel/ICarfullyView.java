package com.obdelia.huiread.models.intel;

import com.obdelia.huiread.models.bean.BannerLink;
import com.obdelia.huiread.models.bean.Book;
import com.obdelia.huiread.models.bean.TopBanner;

import java.util.List;

/**
 * A best-choice page, as CarfullyChoiceNewsPresenter reports to it: each reply, then
 * getAllCareFullyAccomplish() once per finished request, replied or failed.
 */
public interface ICarfullyView {
    void getTopBannerList(List<TopBanner> topBannerList);

    void getBottomBannerList(List<TopBanner> topBannerList);

    void getIndexBook(List<Book> list);

    /** The books of the section choiceType; spiltNum: how many were asked for (-1: all). */
    void getBestChoice(int choiceType, List<Book> list, int spiltNum);

    void getCneterBanner(BannerLink bannerLink, String key);

    void getCneterBannerFul(String message);

    void getMidBannerNewSuc(List<TopBanner> list);

    void getMidBannerNewFul(String message);

    /** The server could not be reached. */
    void netError(String message);

    /** The server refused the request; message says why. */
    void getFailure(String message);

    void getAllCareFullyAccomplish();
}
