package com.obdelia.huiread.models.intel;

import com.obdelia.huiread.models.bean.LoadingBean;

/** The account pages, as AccountPresenter reports to them. */
public interface IAccountView {
    /** The server could not be reached. */
    void netError(String msg);

    /** The server refused a request; msg says why. */
    void failure(String msg);

    /** The daily sign-in gave count book coupons. */
    void signSuccess(String msg, String count);

    /** The daily sign-in was refused (msg contains "签过到了" when already signed today). */
    void signFailure(String msg);

    /** The version check's answer. */
    void getLoadingInfo(LoadingBean loadingBean);
}
