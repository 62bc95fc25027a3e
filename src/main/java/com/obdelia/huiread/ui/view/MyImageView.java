package com.obdelia.huiread.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/** A book cover in the best-choice grid cards: a plain ImageView. */
public class MyImageView extends ImageView {

    public MyImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
