package com.obdelia.huiread.ui.fragment;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.obdelia.huiread.app.BaseAppActivity;
import com.obdelia.huiread.ui.activity.LoginActivity;
import com.obdelia.huiread.ui.activity.StartRechageActivity;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

/**
 * A page of MainActivity: the ways out it shares with its pages, and the visibility calls
 * (onFragmentFirstVisible once, onFragmentVisibleChange on each change) as it is shown, hidden,
 * resumed and paused.
 */
public class BaseFragmentChild extends Fragment {
    protected Context mContext;
    private boolean visible;
    private boolean shownOnce;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    public void onResume() {
        super.onResume();
        setVisible(!isHidden());
    }

    @Override
    public void onPause() {
        super.onPause();
        setVisible(false);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        setVisible(!hidden && isResumed());
    }

    private void setVisible(boolean isVisible) {
        if (isVisible == visible) {
            return;
        }
        visible = isVisible;
        if (isVisible && !shownOnce) {
            shownOnce = true;
            onFragmentFirstVisible();
        }
        onFragmentVisibleChange(isVisible);
    }

    /** The page shows for the first time. */
    protected void onFragmentFirstVisible() {
    }

    /** The page became visible or hidden. */
    protected void onFragmentVisibleChange(boolean isVisible) {
    }

    public void goLogin() {
        startActivity(new Intent(mContext, LoginActivity.class));
    }

    public void goRecharge() {
        startActivity(new Intent(mContext, StartRechageActivity.class));
    }

    public void goDetilsBookAll(String articleid) {
        ((BaseAppActivity) getActivity()).goDetilsBookAll(articleid);
    }

    /** Ends the pull-to-refresh spinner. */
    public void finishRefreshLayout(RefreshLayout refreshLayout) {
        refreshLayout.finishRefresh();
    }
}
