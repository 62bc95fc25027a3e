package com.obdelia.huiread.ui.activity;

import android.os.Bundle;

import com.obdelia.huiread.R;
import com.obdelia.huiread.app.BaseAppActivity;

/** The settings screen: a plain screen with its title. */
public class SettingActivity extends BaseAppActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.title_bar);
        initTitleBar(getString(R.string.setting));
    }
}
