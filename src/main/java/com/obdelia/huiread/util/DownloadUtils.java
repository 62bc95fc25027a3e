/*
 * Downloads a reading-theme archive by id and writes it to a zip path derived from the theme name,
 * reporting start, failure and finish to a progress listener. Each call builds its own OkHttp
 * client with 60-second timeouts plus the progress and user-agent interceptors, then a Retrofit
 * service on UrlConstant.URL. The response body is mapped to its byte source and written to disk
 * in onNext. onSubscribe reports the start, and onError or onComplete report the outcome and
 * dispose every subscription held in the shared CompositeDisposable.
 */
package com.obdelia.huiread.util;

import com.obdelia.huiread.R;
import com.obdelia.huiread.app.MyApp;
import com.obdelia.huiread.common.http.retrofit.ApiService;
import com.obdelia.huiread.common.http.retrofit.DownloadProgressInterceptor;
import com.obdelia.huiread.common.http.retrofit.DownloadResponseBody;
import com.obdelia.huiread.common.http.retrofit.RxScheduler;
import com.obdelia.huiread.common.http.retrofit.UserAgentInterceptor;
import com.obdelia.huiread.comstant.UrlConstant;

import io.reactivex.Observer;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;

import java.io.File;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;

import okio.BufferedSink;
import okio.BufferedSource;
import okio.Okio;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * 下载主题工具类
 */
public class DownloadUtils {

    /**
     * Holds the download's subscription so it can be disposed when the download ends. Once
     * disposed, RxJava disposes anything added to it later, so each instance serves one download.
     */
    private CompositeDisposable disposable = new CompositeDisposable();

    public void downLoadReadThemeProgress(String f_id, final String themeName, final DownloadResponseBody.ProgressListener progressListener) {
        // The path depends only on themeName, so two downloads of the same theme write to the same
        // file.
        final String path = ReadThemeUtils.getDownloadThemeFileZipPath(themeName);
        // The progress interceptor is bound to this call's listener, so this client cannot be
        // reused for a download with a different listener.
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(60, TimeUnit.SECONDS)
                .writeTimeout(60, TimeUnit.SECONDS)
                .readTimeout(60, TimeUnit.SECONDS)
                .addInterceptor(new DownloadProgressInterceptor(progressListener))
                .addInterceptor(new UserAgentInterceptor())
                .build();

        Retrofit retrofit = new Retrofit.Builder()
                .client(client)
                .baseUrl(UrlConstant.URL)
                .addConverterFactory(GsonConverterFactory.create())
                .addConverterFactory(ScalarsConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
        ApiService mApiService = retrofit.create(ApiService.class);
        mApiService.downloadTheme(f_id)
                .map(new Function<ResponseBody, BufferedSource>() {
                    @Override
                    public BufferedSource apply(ResponseBody responseBody) throws Exception {
                        return responseBody.source();//获取数据源
                    }
                }).compose(RxScheduler.<BufferedSource>Obs_io_io())//线程调度
                .subscribe(new Observer<BufferedSource>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Reports the start before any bytes arrive and keeps the subscription so
                        // that onError or onComplete can dispose it.
                        progressListener.onStartDownload();
                        disposable.add(d);
                    }

                    @Override
                    public void onNext(BufferedSource o) {
                        try {
                            // A failed write is reported as a failure; the dispose in onError
                            // stops onComplete.
                            writeFile(o, new File(path));
                        } catch (Exception e) {
                            e.printStackTrace();
                            onError(e);
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        // The listener receives the generic download-failure string, not the
                        // exception's message.
                        progressListener.onFail(MyApp.appContext.getString(R.string.download_fauil));

                        if (disposable != null && !disposable.isDisposed()) {
                            disposable.dispose();
                        }
                    }

                    @Override
                    public void onComplete() {
                        // writeFile runs synchronously in onNext, so the zip at path is fully
                        // written before this reports the finish.
                        progressListener.onFinishdownload();

                        if (disposable != null && !disposable.isDisposed()) {
                            disposable.dispose();
                        }
                    }
                });
    }

    /**
     * 写入文件
     */
    private void writeFile(BufferedSource source, File file) throws Exception {
        // Creates any missing folders and removes an earlier download of the same theme before
        // writing.
        if (!file.getParentFile().exists()) {//创建文件夹
            file.getParentFile().mkdirs();
        }
        if (file.exists()) {//存在文件  删除
            file.delete();
        }
        // Try-with-resources closes both the response source and the file sink even when writeAll
        // throws; writeAll copies until the source is exhausted.
        try (source; BufferedSink sink = Okio.buffer(Okio.sink(file))) {//okio用于文件读写
            sink.writeAll(source);
        }
    }

}
