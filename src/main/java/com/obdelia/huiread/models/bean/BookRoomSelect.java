package com.obdelia.huiread.models.bean;

/** One choice of a book library group: its label (key) and the value the library request sends (val). */
public class BookRoomSelect {
    private String key;
    private int val;

    public String getKey() {
        return key;
    }

    public int getVal() {
        return val;
    }
}
