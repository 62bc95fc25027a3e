package com.obdelia.huiread.models.bean;

/** What the server gives to share: the link, its title and its text. */
public class ShareBean {
    private String url;
    private String title;
    private String text;

    public String getUrl() {
        return url;
    }

    public String getTitle() {
        return title;
    }

    public String getText() {
        return text;
    }
}
