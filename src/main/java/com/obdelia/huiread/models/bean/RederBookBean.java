package com.obdelia.huiread.models.bean;

/** One chapter's text, as the server sends it and the chapter cache keeps it. */
public class RederBookBean {
    private int articleid;
    private int chapterid;
    /** The chapter's number in the book, 1 for the first. */
    private int chapternum;
    private String title;
    private String content;
    /** Words of the book up to the end of this chapter. */
    private int words_until;

    public int getChapterid() {
        return chapterid;
    }

    public int getChapternum() {
        return chapternum;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public int getWords_until() {
        return words_until;
    }
}
