package com.obdelia.huiread.models.bean;

import java.util.List;

/** One group of the book library: its title and its choices. */
public class BookRoomData {
    private String title;
    private List<BookRoomSelect> select;

    public String getTitle() {
        return title;
    }

    public List<BookRoomSelect> getSelect() {
        return select;
    }
}
