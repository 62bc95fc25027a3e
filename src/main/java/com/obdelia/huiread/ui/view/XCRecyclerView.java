/*
 * A RecyclerView with no behaviour of its own; its two-argument constructor lets XML layouts
 * inflate it.
 */
package com.obdelia.huiread.ui.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

/** The app's list view: a RecyclerView. */
public class XCRecyclerView extends RecyclerView {

    public XCRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
