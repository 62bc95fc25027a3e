package com.obdelia.huiread.ui.activity;

import android.os.Bundle;

import com.obdelia.huiread.R;
import com.obdelia.huiread.app.BaseAppActivity;

/** The comments of the "bookid" extra's book: a plain screen with its title. */
public class AllCommentActivity extends BaseAppActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_comment);
        initTitleBar(getString(R.string.all_comment));
    }
}
