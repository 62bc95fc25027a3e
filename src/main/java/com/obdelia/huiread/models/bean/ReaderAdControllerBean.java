package com.obdelia.huiread.models.bean;

/** Which ads the server switches on: ad_bookshelf "1" puts an ad row on the bookshelf. */
public class ReaderAdControllerBean {
    private String ad_bookshelf;

    public String getAd_bookshelf() {
        return ad_bookshelf;
    }
}
