package com.obdelia.huiread.common.http.retrofit;

import com.obdelia.huiread.models.bean.Book;
import com.obdelia.huiread.models.bean.BookShelfRecommendBookBean;
import com.obdelia.huiread.models.bean.LoadingBean;
import com.obdelia.huiread.models.bean.ReaderAdControllerBean;
import com.obdelia.huiread.models.bean.BookRoomCategory;
import com.obdelia.huiread.models.bean.RederBookBean;
import com.obdelia.huiread.models.bean.SignInfoBean;
import com.obdelia.huiread.models.bean.UserBean;
import com.obdelia.huiread.models.bean.ShareBean;

import java.util.List;

import java.util.Map;

import io.reactivex.Observable;
import okhttp3.ResponseBody;
import retrofit2.http.GET;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;
import retrofit2.http.Streaming;
import com.obdelia.huiread.models.bean.BannerLink;
import com.obdelia.huiread.models.bean.TopBanner;
import retrofit2.http.Url;

/** The server's requests, under UrlConstant.URL. */
public interface ApiService {

    @GET("book/detail")
    Observable<BaseResponse<Book>> bookDetail(@Query("articleid") String articleid);

    /** The chapter's text; when chapterid is empty, the chapternum-th chapter (1 for the first), or the first without one. */
    @GET("book/chapterContent")
    Observable<BaseResponse<RederBookBean>> bookChapterContent(@Query("articleid") String articleid, @Query("chapterid") String chapterid, @Query("chapternum") Integer chapternum);

    /** A reader theme's zip file, streamed. */
    @Streaming
    @GET("theme/download")
    Observable<ResponseBody> downloadTheme(@Query("f_id") String f_id);

    @GET("user/signInfo")
    Observable<BaseResponse<SignInfoBean.Data>> signInfo(@Query("userid") String userid);

    /** What to share of a book (or of an activity such as "lottery"): its link, title and text. */
    @GET("share/content")
    Observable<BaseResponse<ShareBean>> shareContent(@Query("articleid") String articleid);

    /** Counts a view of the share panel for the user (userid "0" when logged out); answers the user's count. */
    @GET("share/addView")
    Observable<BaseResponse<Integer>> addShareView(@Query("userid") String userid, @Query("articleid") String articleid);

    /** Reports a finished share; answers the user's count. */
    @GET("share/finish")
    Observable<BaseResponse<Integer>> shareFinish(@Query("userid") String userid);

    /** Reports a finished share for the daily lottery; answers the user's count. */
    @GET("share/lotteryFinish")
    Observable<BaseResponse<Integer>> shareLotteryFinish(@Query("userid") String userid);

    /** The bookshelf's top book, headlines and three recommended books. */
    @GET("bookshelf/recommend")
    Observable<BaseResponse<BookShelfRecommendBookBean>> bookshelfRecommendBook();

    /** The user's bookshelf. */
    @GET("bookshelf/list")
    Observable<BaseResponse<List<Book>>> bookshelfList();

    @GET("bookshelf/add")
    Observable<BaseResponse<Object>> addBookShelf(@Query("articleid") String articleid);

    /** Takes the books (comma-joined articleids) off the user's bookshelf. */
    @GET("bookshelf/delete")
    Observable<BaseResponse<Object>> delMyCollect(@Query("articleids") String articleids);

    /** Which ads are on. */
    @GET("ad/controller")
    Observable<BaseResponse<ReaderAdControllerBean>> readerAdController();

    /** The daily sign-in: the number of book coupons it gave. */
    @GET("user/signIn")
    Observable<BaseResponse<String>> signIn();

    /** The logged-in user's account. */
    @GET("user/info")
    Observable<BaseResponse<UserBean>> userInfo();

    /** The book library's dropdown and filter groups for the channel. */
    @GET("bookroom/category")
    Observable<BaseResponse<BookRoomCategory>> bookRoomCategory(@Query("channel") String channel);

    /** A page of the book library's books, filtered by the given parameters. */
    @GET("bookroom/library")
    Observable<BaseResponse<List<Book>>> bookLibrary(@QueryMap Map<String, String> params);

    /** The latest version of the app, what it brings and whether updating is forced. */
    @GET("app/version")
    Observable<BaseResponse<LoadingBean>> appVersion();

    /** A best-choice carousel of the channel ("1" boys, "2" girls, "3" comics): place "top", "mid" or "bottom". */
    @GET("bestChoice/banner")
    Observable<BaseResponse<List<TopBanner>>> choiceBanner(@Query("channel") String channel, @Query("place") String place);

    /** The centre banner of the channel ("pack": of the pack-books page). */
    @GET("bestChoice/centerBanner")
    Observable<BaseResponse<BannerLink>> centerBanner(@Query("channel") String channel);

    /** The books of a best-choice section of the channel, num at most (-1: all). */
    @GET("bestChoice/section")
    Observable<BaseResponse<List<Book>>> choiceSection(@Query("channel") String channel, @Query("section") int section, @Query("num") int num);

    /** The four-card grid of the channel (UrlConstant.GETINDEXBOOK, or GETCARTOONBANNER for comics). */
    @GET
    Observable<BaseResponse<List<Book>>> indexBook(@Url String url, @Query("channel") String channel);

    /** A page of short stories. */
    @GET("bestChoice/shortBook")
    Observable<BaseResponse<List<Book>>> shortBook(@Query("page") int page);

    /** A page of pack books: kind 1 pack-year, 2 pack-month. */
    @GET("bestChoice/pack")
    Observable<BaseResponse<List<Book>>> packBook(@Query("kind") int kind, @Query("page") int page);
}
