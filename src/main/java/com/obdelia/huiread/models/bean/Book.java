package com.obdelia.huiread.models.bean;

import java.io.Serializable;

/** A book as the server sends it. */
public class Book implements Serializable {
    private int articleid;
    private String title;
    private String author;
    /** The cover image's URL. */
    private String imagefname;
    private String description;

    public int getArticleid() {
        return articleid;
    }

    public String getTitle() {
        return title;
    }

    public String getAuthor() {
        return author;
    }

    public String getImagefname() {
        return imagefname;
    }

    public String getDescription() {
        return description;
    }
}
