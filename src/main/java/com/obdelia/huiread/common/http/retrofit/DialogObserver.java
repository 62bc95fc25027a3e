package com.obdelia.huiread.common.http.retrofit;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * Receives one server reply: onStart() when the request starts, then onBaseComplete() first and
 * then onSuccess(data, msg) for code 200 or onFailMessage(code, msg) for any other code or a
 * failed connection (code -1).
 */
public abstract class DialogObserver<T> implements Observer<BaseResponse<T>> {

    /** owner: the fragment or context that made the request, or null. */
    public DialogObserver(Object owner) {
    }

    public void onStart() {
    }

    public void onBaseComplete() {
    }

    public abstract void onSuccess(T data, String msg);

    public abstract void onFailMessage(int code, String msg);

    @Override
    public void onSubscribe(Disposable d) {
        onStart();
    }

    @Override
    public void onNext(BaseResponse<T> response) {
        onBaseComplete();
        if (response.code == 200) {
            onSuccess(response.data, response.msg);
        } else {
            onFailMessage(response.code, response.msg);
        }
    }

    @Override
    public void onError(Throwable e) {
        onBaseComplete();
        onFailMessage(-1, "网络连接失败");
    }

    @Override
    public void onComplete() {
    }
}
