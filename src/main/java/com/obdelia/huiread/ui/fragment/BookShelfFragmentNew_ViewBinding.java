/*
 * Attaches BookShelfFragmentNew's fields to the views of its layout and sends six views' clicks to
 * target.onClick, using Butter Knife's Unbinder and Utils helpers. The constructor walks the
 * layout once: plain fields use findRequiredViewAsType, while each clickable one is found with
 * findRequiredView, cast to its field's type with castView, remembered in its own ...View field
 * and given a debouncing listener. unbind clears all fields, then all six listeners, and refuses a
 * second call.
 */
package com.obdelia.huiread.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.noober.background.view.BLRelativeLayout;
import com.obdelia.huiread.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * Binds BookShelfFragmentNew's views from fragment_book_shelf and routes its six clickable views
 * to target.onClick; unbind() undoes this.
 */
public class BookShelfFragmentNew_ViewBinding implements Unbinder {
    /**
     * Non-null from the constructor until unbind; null marks the bindings as cleared.
     */
    private BookShelfFragmentNew target;

    /** The views that got click listeners, so that unbind can detach them. */
    private View rl_loginView;
    private View tv_signView;
    private View tv_historyView;
    private View rl_book_topView;
    private View iv_searchView;
    private View iv_switch_listView;

    @UiThread
    public BookShelfFragmentNew_ViewBinding(final BookShelfFragmentNew target, View source) {
        this.target = target;

        // Reused as scratch for each clickable lookup before it is cast and stored.
        View view;
        // The field refreshLayout is filled from the id rootview, so the layout's rootview must be
        // a SmartRefreshLayout or this throws IllegalStateException.
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.rootview, "field 'refreshLayout'", SmartRefreshLayout.class);
        target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
        target.iv_title_bg = Utils.findRequiredViewAsType(source, R.id.iv_title_bg, "field 'iv_title_bg'", ImageView.class);
        target.viewFlipper = Utils.findRequiredViewAsType(source, R.id.viewFlipper, "field 'viewFlipper'", ViewFlipper.class);
        // findRequiredView checks only that the id exists; castView then checks the type, and
        // either failure throws IllegalStateException naming the field.
        view = Utils.findRequiredView(source, R.id.rl_login, "field 'rlLogin' and method 'onClick'");
        target.rlLogin = Utils.castView(view, R.id.rl_login, "field 'rlLogin'", BLRelativeLayout.class);
        // Kept apart from target.rlLogin because unbind nulls the fields first and still needs
        // this view to detach its listener.
        rl_loginView = view;
        // Each clickable view gets its own listener instance, all forwarding to onClick, which
        // must tell them apart by the view's id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        // rlToutiao is bound as a BLRelativeLayout but gets no click listener here.
        target.rlToutiao = Utils.findRequiredViewAsType(source, R.id.rl_toutiao, "field 'rlToutiao'", BLRelativeLayout.class);
        target.ll_sign = Utils.findRequiredViewAsType(source, R.id.ll_sign, "field 'll_sign'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.tv_sign, "field 'tvSign' and method 'onClick'");
        // tvSign is both a field and clickable; its listener is set on the same view the field
        // holds.
        target.tvSign = Utils.castView(view, R.id.tv_sign, "field 'tvSign'", TextView.class);
        tv_signView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_history, "field 'tvHistory' and method 'onClick'");
        target.tvHistory = Utils.castView(view, R.id.tv_history, "field 'tvHistory'", TextView.class);
        tv_historyView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        // tvSignGold only shows text; it has no listener.
        target.tvSignGold = Utils.findRequiredViewAsType(source, R.id.tv_sign_gold, "field 'tvSignGold'", TextView.class);
        target.cardViewCover = Utils.findRequiredViewAsType(source, R.id.cardView_cover, "field 'cardViewCover'", CardView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tvDesc'", TextView.class);
        // rl_top_empty is bound for display only, unlike rl_book_top below.
        target.rl_top_empty = Utils.findRequiredViewAsType(source, R.id.rl_top_empty, "field 'rl_top_empty'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.rl_book_top, "field 'rlBookTop' and method 'onClick'");
        target.rlBookTop = Utils.castView(view, R.id.rl_book_top, "field 'rlBookTop'", RelativeLayout.class);
        rl_book_topView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        target.ivToutiao = Utils.findRequiredViewAsType(source, R.id.iv_toutiao, "field 'ivToutiao'", ImageView.class);
        target.titleRL = Utils.findRequiredViewAsType(source, R.id.titleRL, "field 'titleRL'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.iv_search, "field 'ivSearch' and method 'onClick'");
        // Typed TextView despite its prefix, so the layout must hold a TextView at iv_search.
        target.ivSearch = Utils.castView(view, R.id.iv_search, "field 'ivSearch'", TextView.class);
        iv_searchView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_switch_list, "field 'ivSwitchList' and method 'onClick'");
        // Also a TextView, so the view at iv_switch_list must be one.
        target.ivSwitchList = Utils.castView(view, R.id.iv_switch_list, "field 'ivSwitchList'", TextView.class);
        iv_switch_listView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        // appBarLayout is a Material Components AppBarLayout; it and ivCover get no listeners.
        target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.appBarLayout, "field 'appBarLayout'", AppBarLayout.class);
        target.ivCover = Utils.findRequiredViewAsType(source, R.id.iv_cover, "field 'ivCover'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        BookShelfFragmentNew target = this.target;
        // A second unbind throws here instead of clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Marks the binding cleared first, so any later call fails the check above.
        this.target = null;

        // After this the fragment's view fields are null, and any later use of them in the
        // fragment throws NullPointerException.
        target.refreshLayout = null;
        target.recyclerview = null;
        target.iv_title_bg = null;
        target.viewFlipper = null;
        target.rlLogin = null;
        target.rlToutiao = null;
        target.ll_sign = null;
        target.tvSign = null;
        target.tvHistory = null;
        target.tvSignGold = null;
        target.cardViewCover = null;
        target.tvName = null;
        target.tvDesc = null;
        target.rl_top_empty = null;
        target.rlBookTop = null;
        target.ivToutiao = null;
        target.titleRL = null;
        target.ivSearch = null;
        target.ivSwitchList = null;
        target.appBarLayout = null;
        target.ivCover = null;

        // All six views were set by the constructor, so none is null here; detaching stops taps
        // from reaching onClick after the fields are cleared.
        rl_loginView.setOnClickListener(null);
        rl_loginView = null;
        tv_signView.setOnClickListener(null);
        tv_signView = null;
        tv_historyView.setOnClickListener(null);
        tv_historyView = null;
        rl_book_topView.setOnClickListener(null);
        rl_book_topView = null;
        iv_searchView.setOnClickListener(null);
        iv_searchView = null;
        iv_switch_listView.setOnClickListener(null);
        iv_switch_listView = null;
    }
}
