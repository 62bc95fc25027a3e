/*
 * Connects DialogBuyChapter's view fields to the dialog's view tree and sends taps on five of
 * those views to its onClick, then undoes both in unbind. The constructor looks up each id in the
 * source view and casts the result to the field's type. It also keeps the five clickable views in
 * private fields so unbind can detach their listeners. unbind clears the target reference first,
 * so a second call throws IllegalStateException.
 */
package com.obdelia.huiread.ui.dialogView;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.noober.background.view.BLRelativeLayout;
import com.noober.background.view.BLTextView;
import com.obdelia.huiread.R;

public class DialogBuyChapter_ViewBinding implements Unbinder {
    private DialogBuyChapter target;

    /**
     * These five fields hold the clickable views: tv_wx_pay, tv_zfb_pay, tv_buy_left, tv_buy_right
     * and iv_tip, in the order they are wired.
     */
    private View view7f090a3f;
    private View view7f090a43;
    private View view7f090952;
    private View view7f090953;
    private View view7f090355;

    @UiThread
    public DialogBuyChapter_ViewBinding(DialogBuyChapter target, View source) {
        this.target = target;

        View view;
        // Each binding writes straight into the fragment's package-visible fields, which is why
        // those fields cannot be private.
        target.ll_bottom_wx_zfb = Utils.findRequiredViewAsType(source, R.id.ll_bottom_wx_zfb, "field 'll_bottom_wx_zfb'", LinearLayout.class);
        // For clickable views the lookup and the cast are split, so the raw view can be kept for
        // unbind and given a listener.
        view = Utils.findRequiredView(source, R.id.tv_wx_pay, "field 'tv_wx_pay' and method 'onClick'");
        target.tv_wx_pay = Utils.castView(view, R.id.tv_wx_pay, "field 'tv_wx_pay'", TextView.class);
        view7f090a3f = view;
        // The debouncing listener drops rapid repeat taps, so one quick double tap does not start
        // two purchases.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                // Every listener forwards to the same onClick, which chooses the action by view
                // id.
                target.onClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_zfb_pay, "field 'tv_zfb_pay' and method 'onClick'");
        target.tv_zfb_pay = Utils.castView(view, R.id.tv_zfb_pay, "field 'tv_zfb_pay'", TextView.class);
        view7f090a43 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        // Views without click handling are only looked up and assigned.
        target.tv1 = Utils.findRequiredViewAsType(source, R.id.tv1, "field 'tv1'", TextView.class);
        target.rl_root = Utils.findRequiredViewAsType(source, R.id.rl_root, "field 'rl_root'", RelativeLayout.class);
        target.tv2 = Utils.findRequiredViewAsType(source, R.id.tv2, "field 'tv2'", TextView.class);
        target.tv_convert_coin = Utils.findRequiredViewAsType(source, R.id.tv_convert_coin, "field 'tv_convert_coin'", TextView.class);
        target.tv_triangle = Utils.findRequiredViewAsType(source, R.id.tv_triangle, "field 'tv_triangle'", TextView.class);
        target.ll_tips = Utils.findRequiredViewAsType(source, R.id.ll_tips, "field 'll_tips'", LinearLayout.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
        target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
        target.tvBalance = Utils.findRequiredViewAsType(source, R.id.tv_balance, "field 'tvBalance'", TextView.class);
        // The left buy button gets the same forwarding listener as the pay buttons.
        view = Utils.findRequiredView(source, R.id.tv_buy_left, "field 'tvBuyLeft' and method 'onClick'");
        target.tvBuyLeft = Utils.castView(view, R.id.tv_buy_left, "field 'tvBuyLeft'", BLTextView.class);
        view7f090952 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        target.tvSendCoin = Utils.findRequiredViewAsType(source, R.id.tv_send_coin, "field 'tvSendCoin'", BLTextView.class);
        view = Utils.findRequiredView(source, R.id.tv_buy_right, "field 'tvBuyRight' and method 'onClick'");
        target.tvBuyRight = Utils.castView(view, R.id.tv_buy_right, "field 'tvBuyRight'", BLTextView.class);
        view7f090953 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        // The tip icon is the fifth and last view given a listener.
        view = Utils.findRequiredView(source, R.id.iv_tip, "field 'ivTip' and method 'onClick'");
        target.ivTip = Utils.castView(view, R.id.iv_tip, "field 'ivTip'", ImageView.class);
        view7f090355 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        // Remaining plain lookups. Any id missing from the layout stops binding at that line.
        target.line2 = Utils.findRequiredView(source, R.id.line2, "field 'line2'");
        target.rlBottom = Utils.findRequiredViewAsType(source, R.id.rl_bottom, "field 'rlBottom'", RelativeLayout.class);
        target.ivClose = Utils.findRequiredViewAsType(source, R.id.iv_close, "field 'ivClose'", ImageView.class);
        target.tvTop = Utils.findRequiredViewAsType(source, R.id.tv_top, "field 'tvTop'", TextView.class);
        target.tvNeedCoin = Utils.findRequiredViewAsType(source, R.id.tv_need_coin, "field 'tvNeedCoin'", TextView.class);
        target.rvRecharge = Utils.findRequiredViewAsType(source, R.id.rv_recharge, "field 'rvRecharge'", RecyclerView.class);
        target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tvDesc'", TextView.class);
        target.rlRecharge = Utils.findRequiredViewAsType(source, R.id.rl_recharge, "field 'rlRecharge'", BLRelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        DialogBuyChapter target = this.target;
        // A binding can be cleared once: the null target marks it as already unbound.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields releases the views after the dialog's view is gone, and
        // DialogBuyChapter's delayed tips task checks for exactly this null.
        target.ll_bottom_wx_zfb = null;
        target.tv_wx_pay = null;
        target.tv_zfb_pay = null;
        target.tv1 = null;
        target.rl_root = null;
        target.tv2 = null;
        target.tv_convert_coin = null;
        target.tv_triangle = null;
        target.ll_tips = null;
        target.recyclerView = null;
        target.line = null;
        target.tvPrice = null;
        target.tvBalance = null;
        target.tvBuyLeft = null;
        target.tvSendCoin = null;
        target.tvBuyRight = null;
        target.ivTip = null;
        target.line2 = null;
        target.rlBottom = null;
        target.ivClose = null;
        target.tvTop = null;
        target.tvNeedCoin = null;
        target.rvRecharge = null;
        target.tvDesc = null;
        target.rlRecharge = null;

        // Removing the listeners drops the views' references back to the fragment, then the stored
        // views are released.
        view7f090a3f.setOnClickListener(null);
        view7f090a3f = null;
        view7f090a43.setOnClickListener(null);
        view7f090a43 = null;
        view7f090952.setOnClickListener(null);
        view7f090952 = null;
        view7f090953.setOnClickListener(null);
        view7f090953 = null;
        view7f090355.setOnClickListener(null);
        view7f090355 = null;
    }
}
