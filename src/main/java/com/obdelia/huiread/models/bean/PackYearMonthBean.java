package com.obdelia.huiread.models.bean;

import java.util.ArrayList;
import java.util.List;

/** The pack-books page: the pack-year and pack-month books, and the rows built from them (listAll). */
public class PackYearMonthBean {
    private final List<Book> listAll = new ArrayList<>();
    private List<Book> packYear;
    private List<Book> packMonth;

    public List<Book> getListAll() {
        return listAll;
    }

    public List<Book> getPackYear() {
        return packYear;
    }

    public void setPackYear(List<Book> packYear) {
        this.packYear = packYear;
    }

    public List<Book> getPackMonth() {
        return packMonth;
    }

    public void setPackMonth(List<Book> packMonth) {
        this.packMonth = packMonth;
    }
}
