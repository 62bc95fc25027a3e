package com.obdelia.huiread.app;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;

import com.obdelia.huiread.R;
import com.obdelia.huiread.ui.activity.AdvActivity;
import com.obdelia.huiread.ui.activity.DetailActivity;
import com.obdelia.huiread.ui.loadding.DialogLoadingView;
import com.obdelia.huiread.ui.read.ReadActivity;
import com.obdelia.huiread.util.SpUtil;
import com.umeng.analytics.MobclickAgent;

public class BaseAppActivity extends AppCompatActivity {

    public void showPgsLoading() {
        DialogLoadingView.instance(this);
    }

    public void disPgsLoading() {
        DialogLoadingView.disLoadingDialog();
    }

    /** Shows the loading indicator while view's content loads. */
    public void showCustomLoading(View view) {
        showPgsLoading();
    }

    public void disCustomLoading() {
        disPgsLoading();
    }

    /** Opens url in the app's web screen. */
    public void startWeb(String url) {
        startActivity(new Intent(this, AdvActivity.class).putExtra("url", url));
    }

    /** Opens the book's detail screen. */
    public void goDetilsBookAll(String articleid) {
        goDetilsBookAll(articleid, "");
    }

    /** Opens the book's detail screen; count_source names where the user came from. */
    public void goDetilsBookAll(String articleid, String count_source) {
        startActivity(new Intent(this, DetailActivity.class).putExtra("articleid", articleid).putExtra("count_source", count_source));
    }

    /** Opens the reader on the book. */
    public void goReadBookAll(String articleid) {
        startActivity(new Intent(this, ReadActivity.class).putExtra("articleid", articleid));
    }

    /** Fills the title bar (layout/title_bar): the title, and back closes the screen. */
    protected void initTitleBar(CharSequence title) {
        ((TextView) findViewById(R.id.tv_title)).setText(title);
        findViewById(R.id.rl_back).setOnClickListener(v -> finish());
    }

    /** Reports a visit of the page (an AppBean type) to the analytics. */
    public void getactivity(String type) {
        MobclickAgent.onEvent(this, type);
    }

    /** Whether the system shows the night (dark) theme. */
    public boolean isNightMode(Context context) {
        return (context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES;
    }

    /** Reports a user action (an event key such as "account_go_editmyinfo") to the analytics. */
    public void addAcctorList(String event) {
        MobclickAgent.onEvent(this, event);
    }

    /** Switches the app to its night theme. */
    public void setNight() {
        setAppNightMode(this, AppCompatDelegate.MODE_NIGHT_YES);
    }

    /** Switches the app to its day theme. */
    public void setDaytime() {
        setAppNightMode(this, AppCompatDelegate.MODE_NIGHT_NO);
    }

    /** Stores whether mode is night (MODE_NIGHT_YES) as "isNight" and applies it to the app's screens. */
    public static void setAppNightMode(BaseAppActivity activity, int mode) {
        SpUtil.getInstance().putBoolean("isNight", mode == AppCompatDelegate.MODE_NIGHT_YES);
        AppCompatDelegate.setDefaultNightMode(mode);
    }
}
