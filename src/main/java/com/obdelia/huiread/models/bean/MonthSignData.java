package com.obdelia.huiread.models.bean;

import java.util.Date;
import java.util.List;

/** The days a user signed in on in one month (month 0-based, as java.util.Calendar's). */
public class MonthSignData {
    private int year;
    private int month;
    private List<Date> signDates;

    public int getYear() {
        return year;
    }

    public void setYear(int year) {
        this.year = year;
    }

    public int getMonth() {
        return month;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public List<Date> getSignDates() {
        return signDates;
    }

    public void setSignDates(List<Date> signDates) {
        this.signDates = signDates;
    }
}
