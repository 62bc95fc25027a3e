package com.obdelia.huiread.models.bean;

import java.util.List;

/**
 * The book library's groups for a channel, as the server sends them: the four dropdowns (class,
 * sort, progress, the fourth tag), then the four filter rows (work type, charge, words, update date).
 */
public class BookRoomCategory {
    private List<BookRoomData> data;

    public List<BookRoomData> getData() {
        return data;
    }
}
