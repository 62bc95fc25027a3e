/*
 * Wires AccountFragmentNew's fields to the views of an inflated layout and funnels eighteen views'
 * clicks into target.onViewClicked, using Butter Knife's Unbinder and Utils helpers. The
 * constructor fills every field first, then attaches one shared debouncing listener to each id in
 * CLICK_IDS, keeping the views in clickViews. unbind reverses both steps, nulling the fields and
 * detaching the listeners, and may run only once.
 */
package com.obdelia.huiread.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obdelia.huiread.R;
import com.obdelia.huiread.ui.view.CircleImageView;
import com.suke.widget.SwitchButton;

/**
 * Binds AccountFragmentNew's views from fragment_account_new_layout and routes its eighteen
 * clickable views to target.onViewClicked; unbind() undoes this.
 */
public class AccountFragmentNew_ViewBinding implements Unbinder {
    /**
     * Its order only decides each view's slot in clickViews; ten of these ids also back fields
     * above, such as rl_my_info and tv_recharge, so those views carry both a field and the
     * listener.
     */
    private static final int[] CLICK_IDS = {
            R.id.iv_setting, R.id.ll_my_subscription, R.id.iv_notification, R.id.rl_read_time,
            R.id.tv_account, R.id.ll_recendy_read, R.id.ll_evaluate_platform, R.id.start_reacnge_rl,
            R.id.book_roll, R.id.rl_my_info, R.id.ll_to_login, R.id.tv_recharge, R.id.ll_baoshu,
            R.id.tv_open_vip, R.id.tv_vip_time, R.id.ll_invit, R.id.rl_about_us, R.id.rl_night_model};

    /**
     * Non-null from the constructor until unbind; null marks the bindings as cleared.
     */
    private AccountFragmentNew target;

    /** The views that got click listeners, in CLICK_IDS order, so that unbind can detach them. */
    private final View[] clickViews = new View[CLICK_IDS.length];

    @UiThread
    public AccountFragmentNew_ViewBinding(final AccountFragmentNew target, View source) {
        // Views may be touched only on the main thread, as @UiThread marks.
        this.target = target;

        // findRequiredViewAsType throws IllegalStateException when the id is missing from source
        // or its view has another type; the quoted text only names the field in that message.
        target.rlMyInfo = Utils.findRequiredViewAsType(source, R.id.rl_my_info, "field 'rlMyInfo'", RelativeLayout.class);
        target.llToLogin = Utils.findRequiredViewAsType(source, R.id.ll_to_login, "field 'llToLogin'", LinearLayout.class);
        target.tvNickname = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'tvNickname'", TextView.class);
        target.tvLevel = Utils.findRequiredViewAsType(source, R.id.tv_level, "field 'tvLevel'", TextView.class);
        target.tvId = Utils.findRequiredViewAsType(source, R.id.tv_id, "field 'tvId'", TextView.class);
        target.tvReadTime = Utils.findRequiredViewAsType(source, R.id.tv_read_time, "field 'tvReadTime'", TextView.class);
        target.tv_vip_time = Utils.findRequiredViewAsType(source, R.id.tv_vip_time, "field 'tv_vip_time'", TextView.class);
        target.tv_open_vip = Utils.findRequiredViewAsType(source, R.id.tv_open_vip, "field 'tv_open_vip'", TextView.class);
        target.anyeGoldNum = Utils.findRequiredViewAsType(source, R.id.anye_gold_num, "field 'anyeGoldNum'", TextView.class);
        // ivAvatar and ivAvatarDef are typed CircleImageView, so the layout must declare that
        // class at both ids.
        target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'ivAvatar'", CircleImageView.class);
        target.ivNotification = Utils.findRequiredViewAsType(source, R.id.iv_notification, "field 'ivNotification'", ImageView.class);
        target.ivAvatarDef = Utils.findRequiredViewAsType(source, R.id.iv_avatar_def, "field 'ivAvatarDef'", CircleImageView.class);
        target.anyeBookVolumeNum = Utils.findRequiredViewAsType(source, R.id.anye_book_volume_num, "field 'anyeBookVolumeNum'", TextView.class);
        target.xingzuan = Utils.findRequiredViewAsType(source, R.id.xingzuan, "field 'xingzuan'", RelativeLayout.class);
        target.xiangzuanNum = Utils.findRequiredViewAsType(source, R.id.xiangzuan_num, "field 'xiangzuanNum'", TextView.class);
        target.xiangzuanTv = Utils.findRequiredViewAsType(source, R.id.xiangzuan_tv, "field 'xiangzuanTv'", TextView.class);
        target.anyeCollection = Utils.findRequiredViewAsType(source, R.id.anye_collection, "field 'anyeCollection'", TextView.class);
        target.tvRecharge = Utils.findRequiredViewAsType(source, R.id.tv_recharge, "field 'tvRecharge'", TextView.class);
        target.tuijian = Utils.findRequiredViewAsType(source, R.id.tuijian, "field 'tuijian'", RelativeLayout.class);
        target.tuijianNum = Utils.findRequiredViewAsType(source, R.id.tuijian_num, "field 'tuijianNum'", TextView.class);
        target.llBaoshu = Utils.findRequiredViewAsType(source, R.id.ll_baoshu, "field 'llBaoshu'", LinearLayout.class);
        target.tv_account = Utils.findRequiredViewAsType(source, R.id.tv_account, "field 'tv_account'", TextView.class);
        // The night switch gets no click listener here; taps on the night row reach onViewClicked
        // through rl_night_model instead.
        target.switch_button_night = Utils.findRequiredViewAsType(source, R.id.switch_button_night, "field 'switch_button_night'", SwitchButton.class);
        target.informationNum = Utils.findRequiredViewAsType(source, R.id.informationNum, "field 'informationNum'", TextView.class);
        target.llEvaluatePlatform = Utils.findRequiredViewAsType(source, R.id.ll_evaluate_platform, "field 'llEvaluatePlatform'", LinearLayout.class);
        target.llInvit = Utils.findRequiredViewAsType(source, R.id.ll_invit, "field 'llInvit'", LinearLayout.class);
        // Bound as plain View, so any view class at view_bar is accepted.
        target.view_bar = Utils.findRequiredViewAsType(source, R.id.view_bar, "field 'view_bar'", View.class);
        // One listener instance serves all eighteen views; Butter Knife's
        // DebouncingOnClickListener drops a second tap that arrives before it re-enables, so rapid
        // taps reach onViewClicked once.
        DebouncingOnClickListener click = new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                // onViewClicked gets the tapped view and must tell the eighteen apart by its id.
                target.onViewClicked(clicked);
            }
        };
        for (int i = 0; i < CLICK_IDS.length; i++) {
            // Throws IllegalStateException if an id is missing, so the layout must contain all
            // eighteen; each found view is stored before its listener is set.
            clickViews[i] = Utils.findRequiredView(source, CLICK_IDS[i], "method 'onViewClicked'");
            clickViews[i].setOnClickListener(click);
        }
    }

    @Override
    @CallSuper
    public void unbind() {
        AccountFragmentNew target = this.target;
        // A second unbind throws here instead of clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Marks the binding cleared before touching the fields, so any later call fails the check
        // above.
        this.target = null;

        // Nulling the fields lets the fragment drop its views once they are gone; later use of any
        // of them in the fragment throws NullPointerException.
        target.rlMyInfo = null;
        target.llToLogin = null;
        target.tvNickname = null;
        target.tvLevel = null;
        target.tvId = null;
        target.tvReadTime = null;
        target.tv_vip_time = null;
        target.tv_open_vip = null;
        target.anyeGoldNum = null;
        target.ivAvatar = null;
        target.ivNotification = null;
        target.ivAvatarDef = null;
        target.anyeBookVolumeNum = null;
        target.xingzuan = null;
        target.xiangzuanNum = null;
        target.xiangzuanTv = null;
        target.anyeCollection = null;
        target.tvRecharge = null;
        target.tuijian = null;
        target.tuijianNum = null;
        target.llBaoshu = null;
        target.tv_account = null;
        target.switch_button_night = null;
        target.informationNum = null;
        target.llEvaluatePlatform = null;
        target.llInvit = null;
        target.view_bar = null;

        // Every slot was filled by the constructor, so none is null here; detaching stops taps
        // from reaching a fragment whose fields are already cleared.
        for (int i = 0; i < clickViews.length; i++) {
            clickViews[i].setOnClickListener(null);
            clickViews[i] = null;
        }
    }
}
