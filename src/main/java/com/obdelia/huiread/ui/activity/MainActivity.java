package com.obdelia.huiread.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.obdelia.huiread.R;
import com.obdelia.huiread.app.BaseAppActivity;
import com.obdelia.huiread.app.MyApp;
import com.obdelia.huiread.common.http.retrofit.DialogObserver;
import com.obdelia.huiread.common.http.retrofit.HttpManager;
import com.obdelia.huiread.models.bean.EbLoginOut;
import com.obdelia.huiread.models.bean.EvenBeanMainPageShow;
import com.obdelia.huiread.models.bean.EvenBeanNotificationSignIn;
import com.obdelia.huiread.models.bean.UserBean;
import com.obdelia.huiread.models.db.UserTable;
import com.obdelia.huiread.models.intel.Function;
import com.obdelia.huiread.ui.fragment.BookShelfFragmentNew;
import com.obdelia.huiread.ui.fragment.AccountFragment;
import com.obdelia.huiread.ui.fragment.AccountFragmentNew;
import com.obdelia.huiread.ui.fragment.CarfullyChoiceNewsFragment;
import com.obdelia.huiread.ui.read.manager.ObservableManager;
import com.obdelia.huiread.util.EventBusUtil;
import com.obdelia.huiread.util.ToastUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

/** The launcher: the app's tabs in a bottom bar (main_tabs) over their page (main_content). */
public class MainActivity extends BaseAppActivity implements Function<Object, Object> {
    private final List<Fragment> pages = new ArrayList<>();
    private LinearLayout tabs;
    private BookShelfFragmentNew bookShelfFragment;
    private View popMask;
    /** The index of the tab shown. */
    private int shownPage;
    /** Days the user has logged in, as the account page shows it; blank when unknown. */
    public String loginDay;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        tabs = findViewById(R.id.main_tabs);
        addTab("书架", new BookShelfFragmentNew());
        bookShelfFragment = (BookShelfFragmentNew) pages.get(0);
        addTab("精选", new CarfullyChoiceNewsFragment());
        addTab("我的", AccountFragmentNew.newInstance());
        // Recreated (the night switch): the restored pages were kept, and the tab shown comes back.
        showPage(savedInstanceState == null ? 0 : savedInstanceState.getInt("page"));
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
        Fragment restored = getSupportFragmentManager().findFragmentByTag(title);
        pages.add(restored != null ? restored : page);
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
                shownPage = index;
                if (!page.isAdded()) {
                    transaction.add(R.id.main_content, page, ((TextView) tabs.getChildAt(i)).getText().toString());
                }
                transaction.show(page);
            } else if (page.isAdded()) {
                transaction.hide(page);
            }
        }
        transaction.commitNow();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("page", shownPage);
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

    /** A sign-in notification was opened: the bookshelf signs in. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EvenBeanNotificationSignIn event) {
        bookShelfFragment.toSignIn();
    }

    /** Shows the tab of that index (1: the best choice). */
    public void setNavigationByUserType(int index) {
        showPage(index);
    }

    /** Lays a transparent mask over the screen while the bookshelf's popup shows: a tap on it closes the popup. */
    public void showPopTm() {
        if (popMask == null) {
            popMask = new View(this);
            popMask.setOnClickListener(v -> {
                bookShelfFragment.dismissPop();
                hidePopTm();
            });
            addContentView(popMask, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        popMask.setVisibility(View.VISIBLE);
    }

    public void hidePopTm() {
        if (popMask != null) {
            popMask.setVisibility(View.GONE);
        }
    }

    /** Refreshes MyApp.user (and the stored user) from the server. */
    public void getUserInfo() {
        HttpManager.getInstance().userInfo(new DialogObserver<UserBean>(this) {
            @Override
            public void onSuccess(UserBean user, String msg) {
                MyApp.user = user;
                new UserTable(MainActivity.this).saveUser(user);
                updateAccountPages();
            }

            @Override
            public void onFailMessage(int code, String msg) {
                ToastUtils.showSingleToast(msg);
            }
        });
    }

    @Override
    protected void onDestroy() {
        EventBusUtil.unregister(this);
        ObservableManager.newInstance().removeObserver("MainActivity");
        super.onDestroy();
    }

    /** Redraws the account pages that are open from MyApp.user. */
    private void updateAccountPages() {
        for (Fragment page : getSupportFragmentManager().getFragments()) {
            if (page instanceof AccountFragment) {
                ((AccountFragment) page).updateUserInfo();
            } else if (page instanceof AccountFragmentNew) {
                ((AccountFragmentNew) page).initView();
            }
        }
    }

    /** After a logout: the pages that show the user redraw as a guest (EbLoginOut). */
    public void getUserTaskInfu() {
        EventBus.getDefault().post(new EbLoginOut());
    }

    /** Opens the recharge screen (it never pays); articleid and chapterid name the chapter it is for, or are null. */
    public void startRecharge(String articleid, String chapterid) {
        startActivity(new Intent(this, StartRechageActivity.class));
    }
}
