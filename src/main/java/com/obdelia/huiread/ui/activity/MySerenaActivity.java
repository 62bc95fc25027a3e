package com.obdelia.huiread.ui.activity;

import android.os.Bundle;

import com.obdelia.huiread.R;
import com.obdelia.huiread.app.BaseAppActivity;

/** The star and vote records screen: a plain screen with the title it is given (titleName). */
public class MySerenaActivity extends BaseAppActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.title_bar);
        initTitleBar(getIntent().getStringExtra("titleName"));
    }
}
