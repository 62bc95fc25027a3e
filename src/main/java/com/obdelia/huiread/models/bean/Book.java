package com.obdelia.huiread.models.bean;

import java.io.File;
import java.io.Serializable;
import java.util.List;

/** A book as the server sends it. */
public class Book implements Serializable {
    private int articleid;
    private String title;
    private String author;
    /** The cover image's URL. */
    private String imagefname;
    private String description;
    /** "0": still being written; anything else: finished. */
    private String finishflag;
    private List<String> keyword;
    /** Chapters read, and chapters not read yet (a number as text). */
    private int pagenum;
    private String unread_chapter;
    /** "1": on the user's bookshelf. */
    private String is_collect;
    /** "1": paid for. */
    private String is_paid;
    /** Checked in the bookshelf's organise dialog. */
    private boolean check;
    /** A book imported from a file (localFile) instead of the server's. */
    private boolean isLoacl;
    private String localFile;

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

    public String getFinishflag() {
        return finishflag;
    }

    public List<String> getKeyword() {
        return keyword;
    }

    public int getPagenum() {
        return pagenum;
    }

    public String getUnread_chapter() {
        return unread_chapter;
    }

    public String getIs_collect() {
        return is_collect;
    }

    public void setIs_collect(String is_collect) {
        this.is_collect = is_collect;
    }

    public void setIs_paid(String is_paid) {
        this.is_paid = is_paid;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }

    public boolean isLoacl() {
        return isLoacl;
    }

    public File getLocalFile() {
        return new File(localFile);
    }
}
