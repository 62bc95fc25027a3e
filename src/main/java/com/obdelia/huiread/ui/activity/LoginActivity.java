package com.obdelia.huiread.ui.activity;

import android.os.Bundle;

import com.obdelia.huiread.R;
import com.obdelia.huiread.app.BaseAppActivity;

/** The login screen: a plain screen with its title. */
public class LoginActivity extends BaseAppActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        initTitleBar(getString(R.string.login));
    }
}
