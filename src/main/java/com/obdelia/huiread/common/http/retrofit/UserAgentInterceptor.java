package com.obdelia.huiread.common.http.retrofit;

import android.os.Build;

import com.obdelia.huiread.app.MyApp;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

/** Names the app, its version and the Android release in each request's User-Agent. */
public class UserAgentInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        return chain.proceed(chain.request().newBuilder()
                .header("User-Agent", "huiread/" + MyApp.version + " (Android " + Build.VERSION.RELEASE + ")")
                .build());
    }
}
