package com.obdelia.huiread.ui.activity;

import android.os.Bundle;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.obdelia.huiread.R;
import com.obdelia.huiread.app.BaseAppActivity;
import com.obdelia.huiread.models.bean.EvenBeanMainPageShow;
import com.obdelia.huiread.models.intel.Function;
import com.obdelia.huiread.ui.read.manager.ObservableManager;
import com.obdelia.huiread.util.EventBusUtil;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

/** The launcher: the app's tabs in a bottom bar (main_tabs) over their page (main_content). */
public class MainActivity extends BaseAppActivity implements Function<Object, Object> {
    private final List<Fragment> pages = new ArrayList<>();
    private LinearLayout tabs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        tabs = findViewById(R.id.main_tabs);
        showPage(0);
        EventBusUtil.register(this);
        ObservableManager.newInstance().registerObserver("MainActivity", this);
    }

    private void addTab(String title, Fragment page) {
        final int index = pages.size();
        TextView tab = new TextView(this);
        tab.setText(title);
        tab.setGravity(Gravity.CENTER);
        tab.setTextColor(ContextCompat.getColorStateList(this, R.color.tab_text));
        tab.setOnClickListener(v -> showPage(index));
        tabs.addView(tab, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1));
        pages.add(page);
    }

    /** Shows the tab at index (0 is the first), when there is one. */
    public void showPage(int index) {
        if (index < 0 || index >= pages.size()) {
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < pages.size(); i++) {
            Fragment page = pages.get(i);
            tabs.getChildAt(i).setSelected(i == index);
            if (i == index) {
                if (!page.isAdded()) {
                    transaction.add(R.id.main_content, page);
                }
                transaction.show(page);
            } else if (page.isAdded()) {
                transaction.hide(page);
            }
        }
        transaction.commitNow();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EvenBeanMainPageShow event) {
        showPage(event.getShowPage());
    }

    /** "MainActivity" observer: true (a bookshelf push) shows the first tab, the bookshelf. */
    @Override
    public Object function(Object... params) {
        if (params.length > 0 && Boolean.TRUE.equals(params[0])) {
            showPage(0);
        }
        return null;
    }

    @Override
    protected void onDestroy() {
        EventBusUtil.unregister(this);
        ObservableManager.newInstance().removeObserver("MainActivity");
        super.onDestroy();
    }
}
