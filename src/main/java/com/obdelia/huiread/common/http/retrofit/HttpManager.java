/*
 * Holds the app's one ApiService, built lazily on an OkHttp client that stamps each request with a
 * User-Agent and, while a user is logged in, a userid. Each public method makes the matching
 * ApiService call and hands it to request(). request() runs the call on io threads and delivers
 * the reply to the DialogObserver on the main thread. The client reads MyApp.user on every
 * request, so logging in or out takes effect without rebuilding it.
 */
package com.obdelia.huiread.common.http.retrofit;

import com.obdelia.huiread.app.MyApp;
import com.obdelia.huiread.comstant.UrlConstant;
import com.obdelia.huiread.models.bean.Book;
import com.obdelia.huiread.models.bean.BookShelfRecommendBookBean;
import com.obdelia.huiread.models.bean.LoadingBean;
import com.obdelia.huiread.models.bean.ReaderAdControllerBean;
import com.obdelia.huiread.models.bean.BookRoomCategory;
import com.obdelia.huiread.models.bean.RederBookBean;
import com.obdelia.huiread.models.bean.SignInfoBean;
import com.obdelia.huiread.models.bean.ShareBean;
import com.obdelia.huiread.models.bean.UserBean;

import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import com.obdelia.huiread.models.bean.BannerLink;
import com.obdelia.huiread.models.bean.TopBanner;

/**
 * The app's requests to its server, one method each; replies reach the observer on the main thread.
 * Each request names the logged-in user (userid), if any.
 */
public class HttpManager {
    /**
     * Created on the first getInstance() call; getInstance is synchronized, so threads racing at
     * startup share one client.
     */
    private static HttpManager instance;
    private final ApiService apiService;

    private HttpManager() {
        // Connect and read timeouts are 30 s, and the interceptors run in the order added. For a
        // logged-in user the second one calls setQueryParameter, which replaces any userid the
        // call already carries: signInfo("42") made while user 7 is logged in goes out with
        // userid=7. A guest's request is sent unchanged.
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .addInterceptor(new UserAgentInterceptor())
                .addInterceptor(chain -> chain.proceed(MyApp.user == null ? chain.request() : chain.request().newBuilder()
                        .url(chain.request().url().newBuilder().setQueryParameter("userid", MyApp.user.getUserid()).build())
                        .build()))
                .build();
        // Retrofit resolves each ApiService path against UrlConstant.URL, parses replies into
        // BaseResponse with Gson and returns them as RxJava 2 Observables for request() to
        // compose.
        apiService = new Retrofit.Builder()
                .client(client)
                .baseUrl(UrlConstant.URL)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
                .create(ApiService.class);
    }

    public static synchronized HttpManager getInstance() {
        if (instance == null) {
            instance = new HttpManager();
        }
        return instance;
    }

    /**
     * Subscribing starts the call. The observer's onSubscribe, and so onStart, runs on the
     * caller's thread; the network work runs on io threads, and onNext or onError runs on the main
     * thread.
     */
    private <T> void request(Observable<BaseResponse<T>> observable, DialogObserver<T> observer) {
        observable.compose(RxScheduler.Obs_io_main()).subscribe(observer);
    }

    public void bookDetail(String articleid, DialogObserver<Book> observer) {
        request(apiService.bookDetail(articleid), observer);
    }

    public void bookChapterContent(String bookId, String chapterId, DialogObserver<RederBookBean> observer) {
        // Retrofit leaves a null @Query value out of the URL, so this call sends no chapternum.
        bookChapterContent(bookId, chapterId, null, observer);
    }

    /** The chapter by its id, or, when the id is empty, by its number in the book (null: the first). */
    public void bookChapterContent(String bookId, String chapterId, Integer chapterNum, DialogObserver<RederBookBean> observer) {
        // Example: an empty chapterId with chapterNum 3 asks for the book's third chapter.
        request(apiService.bookChapterContent(bookId, chapterId, chapterNum), observer);
    }

    /** The user's sign-in calendar: this month's signed days, the rule text and a recommendation. */
    public void signInfo(String userid, DialogObserver<SignInfoBean.Data> observer) {
        request(apiService.signInfo(userid), observer);
    }

    public void shareContent(String articleid, DialogObserver<ShareBean> observer) {
        request(apiService.shareContent(articleid), observer);
    }

    public void addShareView(String uid, String articleid, DialogObserver<Integer> observer) {
        // uid is sent as userid; a logged-out caller passes "0", which the interceptor leaves
        // alone because MyApp.user is null.
        request(apiService.addShareView(uid, articleid), observer);
    }

    public void shareFinish(String userid, DialogObserver<Integer> observer) {
        request(apiService.shareFinish(userid), observer);
    }

    public void shareLotteryFinish(String userid, DialogObserver<Integer> observer) {
        request(apiService.shareLotteryFinish(userid), observer);
    }

    public void bookshelfRecommendBook(DialogObserver<BookShelfRecommendBookBean> observer) {
        request(apiService.bookshelfRecommendBook(), observer);
    }

    public void bookshelfList(DialogObserver<List<Book>> observer) {
        request(apiService.bookshelfList(), observer);
    }

    public void addBookShelf(String articleid, DialogObserver<Object> observer) {
        request(apiService.addBookShelf(articleid), observer);
    }

    public void delMyCollect(String articleids, DialogObserver<Object> observer) {
        // articleids is one comma-joined string, e.g. "12,34", sent as a single query value.
        request(apiService.delMyCollect(articleids), observer);
    }

    public void readerAdController(DialogObserver<ReaderAdControllerBean> observer) {
        request(apiService.readerAdController(), observer);
    }

    public void signIn(DialogObserver<String> observer) {
        request(apiService.signIn(), observer);
    }

    public void userInfo(DialogObserver<UserBean> observer) {
        request(apiService.userInfo(), observer);
    }

    public void bookRoomCategory(String channel, DialogObserver<BookRoomCategory> observer) {
        request(apiService.bookRoomCategory(channel), observer);
    }

    public void bookLibrary(Map<String, String> params, DialogObserver<List<Book>> observer) {
        // Each map entry becomes its own query parameter, so the map alone sets the paging and
        // filters.
        request(apiService.bookLibrary(params), observer);
    }

    /** The latest version of the app. */
    public void appVersion(DialogObserver<LoadingBean> observer) {
        request(apiService.appVersion(), observer);
    }

    public void choiceBanner(String channel, String place, DialogObserver<List<TopBanner>> observer) {
        request(apiService.choiceBanner(channel, place), observer);
    }

    public void centerBanner(String channel, DialogObserver<BannerLink> observer) {
        request(apiService.centerBanner(channel), observer);
    }

    public void choiceSection(String channel, int section, int num, DialogObserver<List<Book>> observer) {
        // num -1 asks for the whole section.
        request(apiService.choiceSection(channel, section, num), observer);
    }

    public void indexBook(String url, String channel, DialogObserver<List<Book>> observer) {
        // url takes the place of a path for this call, e.g. UrlConstant.GETINDEXBOOK; Retrofit
        // uses an absolute url as given.
        request(apiService.indexBook(url, channel), observer);
    }

    public void shortBook(int page, DialogObserver<List<Book>> observer) {
        request(apiService.shortBook(page), observer);
    }

    public void packBook(int kind, int page, DialogObserver<List<Book>> observer) {
        // Like every method here, it returns at once, and the result arrives later through
        // observer.
        request(apiService.packBook(kind, page), observer);
    }
}
