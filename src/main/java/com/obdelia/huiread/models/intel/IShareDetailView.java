package com.obdelia.huiread.models.intel;

import com.obdelia.huiread.models.bean.ShareBean;

/** The share panel, told by SharePresenter how its requests and shares ended. */
public interface IShareDetailView {
    /** The server refused the share content. */
    void getShareContentFailure(String message);

    /** The share content arrived; where is the channel it was asked for. */
    void getShareContet(String linkUrl, ShareBean data, int where);

    /** The server could not be reached. */
    void netError(String message);

    /** The share of id's content is done. */
    void shareFriendSuccess(String id, String message);

    void shareFriendFailure(String message);

    void cancelShare(String message);
}
