package com.obdelia.huiread.common.http.retrofit;

import com.obdelia.huiread.models.bean.Book;
import com.obdelia.huiread.models.bean.BookRoomCategory;
import com.obdelia.huiread.models.bean.RederBookBean;

import java.util.List;
import java.util.Map;

import io.reactivex.Observable;
import okhttp3.ResponseBody;
import retrofit2.http.GET;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;
import retrofit2.http.Streaming;

/** The server's requests, under UrlConstant.URL. */
public interface ApiService {

    @GET("book/detail")
    Observable<BaseResponse<Book>> bookDetail(@Query("articleid") String articleid);

    /** The chapter's text; the book's first chapter when chapterid is empty. */
    @GET("book/chapterContent")
    Observable<BaseResponse<RederBookBean>> bookChapterContent(@Query("articleid") String articleid, @Query("chapterid") String chapterid);

    /** A reader theme's zip file, streamed. */
    @Streaming
    @GET("theme/download")
    Observable<ResponseBody> downloadTheme(@Query("f_id") String f_id);

    /** The book library's dropdown and filter groups for the channel. */
    @GET("bookroom/category")
    Observable<BaseResponse<BookRoomCategory>> bookRoomCategory(@Query("channel") String channel);

    /** A page of the book library's books, filtered by the given parameters. */
    @GET("bookroom/library")
    Observable<BaseResponse<List<Book>>> bookLibrary(@QueryMap Map<String, String> params);
}
