package com.obdelia.huiread.models.bean;

/** A banner: its picture, and the book (articleid) or the page (link) it opens. */
public class BannerLink {
    private String coverimg;
    private String articleid;
    private String link;

    public String getCoverimg() {
        return coverimg;
    }

    public String getArticleid() {
        return articleid;
    }

    public String getLink() {
        return link;
    }
}
