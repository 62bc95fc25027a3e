/*
 * Fetches the user's sign-in data through HttpManager.signInfo for the given userid. The reply's
 * data is wrapped in a new SignInfoBean before it reaches the view.
 */
package com.obdelia.huiread.models.presenter;

import com.obdelia.huiread.common.http.retrofit.DialogObserver;
import com.obdelia.huiread.common.http.retrofit.HttpManager;
import com.obdelia.huiread.models.bean.SignInfoBean;
import com.obdelia.huiread.models.intel.ISignDetailView;

/** Asks the server for the user's sign-in calendar and hands the reply to the sign-in screen. */
public class SignPresenter {
    private final ISignDetailView view;

    public SignPresenter(ISignDetailView view) {
        this.view = view;
    }

    public void getSignInfo(String userid) {
        HttpManager.getInstance().signInfo(userid, new DialogObserver<SignInfoBean.Data>(view) {
            @Override
            public void onSuccess(SignInfoBean.Data data, String msg) {
                view.getSignDetail(new SignInfoBean(data));
            }

            @Override
            public void onFailMessage(int code, String msg) {
                // A code of -1 is reported as a network error; any other failure code goes to
                // getSignFailure.
                if (code == -1) {
                    view.netError(msg);
                } else {
                    view.getSignFailure(msg);
                }
            }
        });
    }
}
