package com.obdelia.huiread.common.http.retrofit;

import com.obdelia.huiread.app.MyApp;
import com.obdelia.huiread.comstant.UrlConstant;
import com.obdelia.huiread.models.bean.Book;
import com.obdelia.huiread.models.bean.BookRoomCategory;
import com.obdelia.huiread.models.bean.RederBookBean;

import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The app's requests to its server, one method each; replies reach the observer on the main thread.
 * Each request names the logged-in user (userid), if any.
 */
public class HttpManager {
    private static HttpManager instance;
    private final ApiService apiService;

    private HttpManager() {
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .addInterceptor(new UserAgentInterceptor())
                .addInterceptor(chain -> chain.proceed(MyApp.user == null ? chain.request() : chain.request().newBuilder()
                        .url(chain.request().url().newBuilder().setQueryParameter("userid", MyApp.user.getUserid()).build())
                        .build()))
                .build();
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

    private <T> void request(Observable<BaseResponse<T>> observable, DialogObserver<T> observer) {
        observable.compose(RxScheduler.Obs_io_main()).subscribe(observer);
    }

    public void bookDetail(String articleid, DialogObserver<Book> observer) {
        request(apiService.bookDetail(articleid), observer);
    }

    public void bookChapterContent(String bookId, String chapterId, DialogObserver<RederBookBean> observer) {
        request(apiService.bookChapterContent(bookId, chapterId), observer);
    }

    public void bookRoomCategory(String channel, DialogObserver<BookRoomCategory> observer) {
        request(apiService.bookRoomCategory(channel), observer);
    }

    public void bookLibrary(Map<String, String> params, DialogObserver<List<Book>> observer) {
        request(apiService.bookLibrary(params), observer);
    }
}
