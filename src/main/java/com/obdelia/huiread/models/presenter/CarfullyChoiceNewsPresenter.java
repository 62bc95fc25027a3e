/*
 * Each public method sends one request through HttpManager with the channel read at call time and
 * answers it with a Reply that passes the data to one view method. Reply's failed sends code -1 to
 * netError and any other code to getFailure. The mid and center banners override failed with their
 * own view calls.
 */
package com.obdelia.huiread.models.presenter;

import com.obdelia.huiread.common.http.retrofit.DialogObserver;
import com.obdelia.huiread.common.http.retrofit.HttpManager;
import com.obdelia.huiread.models.bean.BannerLink;
import com.obdelia.huiread.models.bean.Book;
import com.obdelia.huiread.models.bean.TopBanner;
import com.obdelia.huiread.models.intel.ICarfullyView;
import com.obdelia.huiread.util.SpUtil;

import java.util.List;

/**
 * Asks the server for the parts of a best-choice page, of the channel the page stored as "ISWOMAN"
 * ("1" boys, "2" girls, "3" comics), and hands each reply to the page; every request, replied or
 * failed, ends in getAllCareFullyAccomplish().
 */
public class CarfullyChoiceNewsPresenter {
    private final ICarfullyView view;

    public CarfullyChoiceNewsPresenter(ICarfullyView view) {
        this.view = view;
    }

    /**
     * Read on every request rather than kept, so a channel switch takes effect on the next call.
     * Defaults to "1" when nothing is stored.
     */
    private static String channel() {
        return SpUtil.getInstance().getString("ISWOMAN", "1");
    }

    public void getTopbanner() {
        HttpManager.getInstance().choiceBanner(channel(), "top", new Reply<List<TopBanner>>() {
            @Override
            void done(List<TopBanner> data) {
                view.getTopBannerList(data);
            }
        });
    }

    public void getMidBannerNewBanner() {
        HttpManager.getInstance().choiceBanner(channel(), "mid", new Reply<List<TopBanner>>() {
            @Override
            void done(List<TopBanner> data) {
                view.getMidBannerNewSuc(data);
            }

            // Overrides the shared handling, so a failed mid banner never reaches netError or
            // getFailure, yet the page still gets the finished signal.
            @Override
            void failed(int code, String msg) {
                view.getMidBannerNewFul(msg);
            }
        });
    }

    public void getBottomBanner() {
        HttpManager.getInstance().choiceBanner(channel(), "bottom", new Reply<List<TopBanner>>() {
            @Override
            void done(List<TopBanner> data) {
                view.getBottomBannerList(data);
            }
        });
    }

    /** The books of the section choiceType, num at most (-1: all). */
    public void getListBySection(int choiceType, int num, String source) {
        HttpManager.getInstance().choiceSection(channel(), choiceType, num, new Reply<List<Book>>() {
            @Override
            void done(List<Book> data) {
                // num is handed back as spiltNum, so the page can tell a full list (-1) from a
                // capped one, such as 6 asked for.
                view.getBestChoice(choiceType, data, num);
            }
        });
    }

    public void getCenterBanner(String key) {
        HttpManager.getInstance().centerBanner(channel(), new Reply<BannerLink>() {
            @Override
            void done(BannerLink data) {
                // key is not sent to the server; it comes back with the banner so the page knows
                // which slot asked for it.
                view.getCneterBanner(data, key);
            }

            @Override
            void failed(int code, String msg) {
                view.getCneterBannerFul(msg);
            }
        });
    }

    /** The four-card grid from url (UrlConstant.GETINDEXBOOK or GETCARTOONBANNER). */
    public void getIndexBook(String url, String source) {
        HttpManager.getInstance().indexBook(url, channel(), new Reply<List<Book>>() {
            @Override
            void done(List<Book> data) {
                view.getIndexBook(data);
            }
        });
    }

    /** One request's reply: handed on or its failure reported, then counted as done. */
    private abstract class Reply<T> extends DialogObserver<T> {
        Reply() {
            super(view);
        }

        abstract void done(T data);

        void failed(int code, String msg) {
            if (code == -1) {
                view.netError(msg);
            } else {
                view.getFailure(msg);
            }
        }

        @Override
        public void onSuccess(T data, String msg) {
            done(data);
            // Runs after done, so the page already holds the new part when it is told the request
            // has finished.
            view.getAllCareFullyAccomplish();
        }

        @Override
        public void onFailMessage(int code, String msg) {
            // failed runs first, so the error reaches the page before the finished signal, with
            // the default handling and with an override alike.
            failed(code, msg);
            view.getAllCareFullyAccomplish();
        }
    }
}
