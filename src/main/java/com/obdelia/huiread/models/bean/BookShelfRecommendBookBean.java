package com.obdelia.huiread.models.bean;

import java.util.List;

/** The bookshelf's recommendations: the top book, the headlines and the three recommended books. */
public class BookShelfRecommendBookBean {
    private Book book_shelf_top;
    private List<HeadlinesBean> app_headlines;
    private List<Book> book_shelf_three;

    public Book getBook_shelf_top() {
        return book_shelf_top;
    }

    public List<HeadlinesBean> getApp_headlines() {
        return app_headlines;
    }

    public List<Book> getBook_shelf_three() {
        return book_shelf_three;
    }

    /** A headline and where a tap on it leads. */
    public static class HeadlinesBean {
        private String title;
        private JumpConfBean jump_conf;

        public String getTitle() {
            return title;
        }

        public JumpConfBean getJump_conf() {
            return jump_conf;
        }
    }
}
