/*
 * Holds the books of each best-choice section in its own field, each set separately, beside one
 * row list for the page. The section fields start null and hold whatever list their setter was
 * given. The row list exists from construction and is never replaced.
 */
package com.obdelia.huiread.models.bean;

import java.util.ArrayList;
import java.util.List;

/** The best-choice page: its sections' books and the rows built from them (listAll, one Book a row). */
public class ChoiceSectionBean {
    /**
     * Final and created with the bean, so getListAll never returns null, and every caller adds to
     * and reads the same list.
     */
    private final List<Book> listAll = new ArrayList<>();
    private List<Book> section1;
    private List<Book> section2;
    private List<Book> section3;
    private List<Book> section4;
    private List<Book> section5;
    private List<Book> section6;
    private List<Book> section14;
    private List<Book> section15;

    public List<Book> getListAll() {
        return listAll;
    }

    /**
     * Null until setSection1 is called; the same holds for each section getter below.
     */
    public List<Book> getSection1() {
        return section1;
    }

    /**
     * Stores the given list itself, not a copy, so later changes the caller makes to it show here.
     */
    public void setSection1(List<Book> section1) {
        this.section1 = section1;
    }

    public List<Book> getSection2() {
        return section2;
    }

    public void setSection2(List<Book> section2) {
        this.section2 = section2;
    }

    public List<Book> getSection3() {
        return section3;
    }

    public void setSection3(List<Book> section3) {
        this.section3 = section3;
    }

    public List<Book> getSection4() {
        return section4;
    }

    public void setSection4(List<Book> section4) {
        this.section4 = section4;
    }

    public List<Book> getSection5() {
        return section5;
    }

    public void setSection5(List<Book> section5) {
        this.section5 = section5;
    }

    public List<Book> getSection6() {
        return section6;
    }

    public void setSection6(List<Book> section6) {
        this.section6 = section6;
    }

    public List<Book> getSection14() {
        return section14;
    }

    public void setSection14(List<Book> section14) {
        this.section14 = section14;
    }

    public List<Book> getSection15() {
        return section15;
    }

    public void setSection15(List<Book> section15) {
        this.section15 = section15;
    }
}
