/*
 * Shows the about screen. After ButterKnife binds the layout's views, it fills in the title, a
 * rating prompt built from the app's label, and the version text. Taps on the four rows go through
 * one handler, which closes the screen, opens the privacy or user agreement page through the
 * inherited startWeb, or sends the user to an app market listing for this package.
 */
package com.obdelia.huiread.ui.activity;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.obdelia.huiread.R;
import com.obdelia.huiread.app.BaseAppActivity;
import com.obdelia.huiread.app.MyApp;
import com.obdelia.huiread.comstant.UrlConstant;
import com.obdelia.huiread.util.ToastUtils;

public class AboutActivityNew extends BaseAppActivity {

    /**
     * Bound fields are package-private because the binding class in the same package assigns them
     * directly.
     */
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.rl_back)
    RelativeLayout rlBack;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.iv_logo)
    ImageView ivLogo;
    @BindView(R.id.tv_version)
    TextView tvVersion;
    @BindView(R.id.tv_user_agreement)
    TextView tvUserAgreement;
    @BindView(R.id.rl_user_agreement)
    RelativeLayout rlUserAgreement;
    @BindView(R.id.tv_secrecy)
    TextView tvSecrecy;
    @BindView(R.id.rl_secrecy)
    RelativeLayout rlSecrecy;
    @BindView(R.id.tv_to_evaluation)
    TextView tvToEvaluation;
    @BindView(R.id.rl_to_evaluation)
    RelativeLayout rlToEvaluation;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_layout);
        // Must follow setContentView, since binding looks up each id in the window's view tree and
        // throws if a required view is missing.
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {

        tv_title.setText(getString(R.string.about_anye));
        PackageManager packageManager = getPackageManager();
        ApplicationInfo info = getApplicationInfo();
        CharSequence appName = packageManager.getApplicationLabel(info);
        // The label is the give string, the app label, "APP" and the score string joined with no
        // spaces inserted.
        tvToEvaluation.setText(getString(R.string.give)+appName+"APP"+getString(R.string.score));
        // MyApp.version is shown after a V prefix, e.g. 1.2.0 becomes V1.2.0.
        tvVersion.setText("V"+MyApp.version);

    }


    @OnClick({R.id.rl_back, R.id.rl_secrecy, R.id.rl_to_evaluation, R.id.rl_user_agreement})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.rl_secrecy:

                startWeb(UrlConstant.PRIVACY);

                break;
            case R.id.rl_to_evaluation:


                    try {
                        Uri uri = Uri.parse("market://details?id=" + getPackageName());
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                    } catch (Exception e) {

                        ToastUtils.showSingleToast(getString(R.string.no_app_market_cannot_like));
                    }

                break;
            case R.id.rl_user_agreement:

                startWeb(UrlConstant.USER_AGREMENT);
                break;

        }
    }
}
