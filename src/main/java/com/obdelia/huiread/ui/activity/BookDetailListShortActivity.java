package com.obdelia.huiread.ui.activity;

import android.os.Bundle;

import com.obdelia.huiread.R;
import com.obdelia.huiread.app.BaseAppActivity;

/** The short-story zone: a plain screen with the "titleName" extra as its title. */
public class BookDetailListShortActivity extends BaseAppActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.title_bar);
        initTitleBar(getIntent().getStringExtra("titleName"));
    }
}
