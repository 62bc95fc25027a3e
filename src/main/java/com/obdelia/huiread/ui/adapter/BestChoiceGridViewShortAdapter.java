package com.obdelia.huiread.ui.adapter;

import android.content.Context;

import com.obdelia.huiread.models.bean.Book;

import java.util.List;

/** The hot short stories' grid: a BestChoiceGridViewAdapter reporting no source. */
public class BestChoiceGridViewShortAdapter extends BestChoiceGridViewAdapter {

    public BestChoiceGridViewShortAdapter(List<Book> books, Context context, String type) {
        super(books, context, "", type);
    }
}
