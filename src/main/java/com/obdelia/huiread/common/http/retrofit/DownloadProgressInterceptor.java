/*
 * Swaps each response's body for a DownloadResponseBody that reports to the one listener given at
 * construction, so a client using it reports progress for every response it reads.
 */
package com.obdelia.huiread.common.http.retrofit;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

/** Wraps each response body so that reading it reports progress to the listener. */
public class DownloadProgressInterceptor implements Interceptor {
    private final DownloadResponseBody.ProgressListener listener;

    public DownloadProgressInterceptor(DownloadResponseBody.ProgressListener listener) {
        this.listener = listener;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Response response = chain.proceed(chain.request());
        // newBuilder keeps the code and headers and changes only the body; nothing is read until
        // the caller reads it.
        return response.newBuilder().body(new DownloadResponseBody(response.body(), listener)).build();
    }
}
