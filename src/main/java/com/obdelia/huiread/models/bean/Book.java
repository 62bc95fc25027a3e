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
    /** A row of the best-choice and pack-books lists: its type (0: a book), its section's title and right-hand text. */
    private int viewType;
    private String titleName;
    private String titleRigthName;
    private int secitonType;
    private BannerLink bannerLink;
    /** -1 marks the limited-free row of the best-choice list. */
    private int id;
    /** "0": a pack-month book, shown with its badge; "1": not. */
    private String bookMark;
    /** A grid card's label and the page it opens when it names no book; a comic card's picture. */
    private String name;
    private String link;
    private String coverimg;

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

    public int getViewType() {
        return viewType;
    }

    public void setViewType(int viewType) {
        this.viewType = viewType;
    }

    public String getTitleName() {
        return titleName;
    }

    public void setTitleName(String titleName) {
        this.titleName = titleName;
    }

    public String getTitleRigthName() {
        return titleRigthName;
    }

    public void setTitleRigthName(String titleRigthName) {
        this.titleRigthName = titleRigthName;
    }

    public int getSecitonType() {
        return secitonType;
    }

    public void setSecitonType(int secitonType) {
        this.secitonType = secitonType;
    }

    public BannerLink getBannerLink() {
        return bannerLink;
    }

    public void setBannerLink(BannerLink bannerLink) {
        this.bannerLink = bannerLink;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getBookMark() {
        return bookMark;
    }

    public String getName() {
        return name;
    }

    public String getLink() {
        return link;
    }

    public String getCoverimg() {
        return coverimg;
    }
}
