/*
 * Runs GET requests on one shared OkHttp client, which sends them off the main thread. The outcome
 * is posted back through a main-looper Handler, so callbacks may touch views directly. A reply
 * whose body reads fully reaches onResponse; a network failure or a failed body read reaches
 * onFailure.
 */
package com.obdelia.huiread.ui.read.manager;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/** Plain GET requests whose reply text (or failure) is handed to the callback on the main thread. */
public class OkHttpClientManager {
    private static final OkHttpClientManager instance = new OkHttpClientManager();
    private final OkHttpClient client = new OkHttpClient();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static OkHttpClientManager getInstance() {
        return instance;
    }

    public void getAsyn(String url, final StringCallback callback) {
        final Request request = new Request.Builder().url(url).build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                mainHandler.post(() -> callback.onFailure(request, e));
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    // string() reads the whole body and blocks, so it runs here on OkHttp's worker
                    // thread and only the finished text is posted.
                    String body = response.body().string();
                    mainHandler.post(() -> callback.onResponse(body));
                } catch (IOException e) {
                    // A failed body read takes the same route as a network failure, so the
                    // callback sees a single failure path.
                    onFailure(call, e);
                }
            }
        });
    }

    /** The reply of getAsyn. */
    public interface StringCallback {
        void onFailure(Request request, IOException e);

        void onResponse(String response);
    }
}
