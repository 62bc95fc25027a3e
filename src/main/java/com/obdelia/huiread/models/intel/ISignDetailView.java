package com.obdelia.huiread.models.intel;

import com.obdelia.huiread.models.bean.SignInfoBean;

/** The sign-in calendar screen, as SignPresenter reports to it. */
public interface ISignDetailView {
    void getSignDetail(SignInfoBean signInfoBean);

    /** The server refused the request; message says why. */
    void getSignFailure(String message);

    /** The server could not be reached. */
    void netError(String message);
}
