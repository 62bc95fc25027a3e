package com.obdelia.huiread.models.presenter;

import android.content.Context;

import com.obdelia.huiread.common.http.retrofit.DialogObserver;
import com.obdelia.huiread.common.http.retrofit.HttpManager;
import com.obdelia.huiread.models.bean.LoadingBean;
import com.obdelia.huiread.models.intel.IAccountView;
import com.obdelia.huiread.util.SpUtil;

/** The account pages' requests: the daily sign-in and the version check; the replies go to the page. */
public class AccountPresenter {
    private final Context context;
    private final IAccountView view;

    public AccountPresenter(Context context, IAccountView view) {
        this.context = context;
        this.view = view;
    }

    /** Signs the logged-in user (userid) in for today. */
    public void userSign(String userid) {
        HttpManager.getInstance().signIn(new DialogObserver<String>(context) {
            @Override
            public void onSuccess(String count, String msg) {
                view.signSuccess(msg, count);
            }

            @Override
            public void onFailMessage(int code, String msg) {
                fail(code, msg);
                view.signFailure(msg);
            }
        });
    }

    /** Asks for the latest version, keeps it ("latest_version") for the version label, and hands it on. */
    public void checkVersion() {
        HttpManager.getInstance().appVersion(new DialogObserver<LoadingBean>(context) {
            @Override
            public void onSuccess(LoadingBean bean, String msg) {
                SpUtil.getInstance().putString("latest_version", bean.getLatest_version());
                view.getLoadingInfo(bean);
            }

            @Override
            public void onFailMessage(int code, String msg) {
                fail(code, msg);
            }
        });
    }

    private void fail(int code, String msg) {
        if (code == -1) {
            view.netError(msg);
        } else {
            view.failure(msg);
        }
    }
}
