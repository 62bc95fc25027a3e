/*
 * Renders the account tab, filling profile, balance, VIP and message-count views from the shared
 * MyApp.user object, or a logged-out layout with zeroed counters when that object is null.
 * onCreateView binds the views, draws them once from the cached user through initView, then
 * initData starts a signed network request whose successful reply updates the user's nickname and
 * logo and calls initView again. onActivityCreated caches the host MainActivity, creates the
 * presenter and subscribes to EventBus, so a logout event also redraws through initView. A
 * night-mode switch persists its state and flips the theme, and one click handler routes every
 * tappable row to its screen, sending logged-out users to login for most of them.
 */
package com.obdelia.huiread.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDelegate;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.blankj.utilcode.util.BarUtils;
import com.google.gson.Gson;
import com.suke.widget.SwitchButton;
import com.obdelia.huiread.R;
import com.obdelia.huiread.app.BaseAppActivity;
import com.obdelia.huiread.app.MyApp;
import com.obdelia.huiread.comstant.Constants;
import com.obdelia.huiread.comstant.UrlConstant;
import com.obdelia.huiread.models.bean.EbLoginOut;
import com.obdelia.huiread.models.bean.LoadingBean;
import com.obdelia.huiread.models.bean.PhoneUserBean;
import com.obdelia.huiread.models.intel.Function;
import com.obdelia.huiread.models.intel.IAccountView;
import com.obdelia.huiread.models.intel.ParameterCallBack;
import com.obdelia.huiread.models.presenter.AccountPresenter;
import com.obdelia.huiread.ui.activity.AboutActivityNew;
import com.obdelia.huiread.ui.activity.AdvActivity;
import com.obdelia.huiread.ui.activity.BookCommentSquareActivity;
import com.obdelia.huiread.ui.activity.BookRollActivity;
import com.obdelia.huiread.ui.activity.LoginActivity;
import com.obdelia.huiread.ui.activity.MainActivity;
import com.obdelia.huiread.ui.activity.MonthlyActivity;
import com.obdelia.huiread.ui.activity.MyInformationActivity;
import com.obdelia.huiread.ui.activity.MySubActivity;
import com.obdelia.huiread.ui.activity.OptionsActivity;
import com.obdelia.huiread.ui.activity.ReadTimeActivity;
import com.obdelia.huiread.ui.activity.RecentReadActivity;
import com.obdelia.huiread.ui.activity.SettingActivity;
import com.obdelia.huiread.ui.activity.StartRechageActivity;
import com.obdelia.huiread.ui.activity.UpdateInfoActivity;
import com.obdelia.huiread.ui.activity.VipActivity;
import com.obdelia.huiread.ui.dialogView.DialogTouristsLogin;
import com.obdelia.huiread.ui.read.manager.ObservableManager;
import com.obdelia.huiread.ui.read.manager.OkHttpClientManager;
import com.obdelia.huiread.ui.read.manager.ReaderThemeManager;
import com.obdelia.huiread.ui.view.CircleImageView;
import com.obdelia.huiread.util.MapUtil;
import com.obdelia.huiread.util.NetType;
import com.obdelia.huiread.util.NetUtils;
import com.obdelia.huiread.util.PicassoUtil;
import com.obdelia.huiread.util.SpUtil;
import com.obdelia.huiread.util.ToastUtils;
import com.umeng.analytics.MobclickAgent;

import java.io.IOException;
import java.util.Map;

import okhttp3.Request;

import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements Function so the instance can be handed to ObservableManager, and IAccountView so
 * AccountPresenter can report errors back; the static MyApp.user is the single source every redraw
 * reads from.
 */
public class AccountFragmentNew extends BaseFragment implements Function, IAccountView {
    @BindView(R.id.rl_my_info)
    RelativeLayout rlMyInfo;
    @BindView(R.id.ll_to_login)
    LinearLayout llToLogin;
    private View view;
    @BindView(R.id.tv_nickname)
    TextView tvNickname;
    @BindView(R.id.tv_level)
    TextView tvLevel;
    @BindView(R.id.tv_id)
    TextView tvId;
    @BindView(R.id.tv_read_time)
    TextView tvReadTime;
    @BindView(R.id.tv_vip_time)
    TextView tv_vip_time;
    @BindView(R.id.tv_open_vip)
    TextView tv_open_vip;


    @BindView(R.id.anye_gold_num)
    TextView anyeGoldNum;
    @BindView(R.id.iv_avatar)
    CircleImageView ivAvatar;
    @BindView(R.id.iv_notification)
    ImageView ivNotification;
    @BindView(R.id.iv_avatar_def)
    CircleImageView ivAvatarDef;

    @BindView(R.id.anye_book_volume_num)
    TextView anyeBookVolumeNum;
    @BindView(R.id.xingzuan)
    RelativeLayout xingzuan;
    @BindView(R.id.xiangzuan_num)
    TextView xiangzuanNum;
    @BindView(R.id.xiangzuan_tv)
    TextView xiangzuanTv;
    @BindView(R.id.anye_collection)
    TextView anyeCollection;
    @BindView(R.id.tv_recharge)
    TextView tvRecharge;
    @BindView(R.id.tuijian)
    RelativeLayout tuijian;
    @BindView(R.id.tuijian_num)
    TextView tuijianNum;
    @BindView(R.id.ll_baoshu)
    LinearLayout llBaoshu;
    @BindView(R.id.tv_account)
    TextView tv_account;
    @BindView(R.id.switch_button_night)
    SwitchButton switch_button_night;
    @BindView(R.id.informationNum)
    TextView informationNum;
    @BindView(R.id.ll_evaluate_platform)
    LinearLayout llEvaluatePlatform;
    @BindView(R.id.ll_invit)
    LinearLayout llInvit;
    @BindView(R.id.view_bar)
    View view_bar;
    /**
     * Created in onActivityCreated with the host activity and this fragment as its view.
     */
    private AccountPresenter presenter;
    /**
     * Cached in onActivityCreated and read by function(Object[]), which skips the call while it is
     * still null.
     */
    private MainActivity mainActivity;
    /**
     * Created lazily by getUserData and reused by its response callback.
     */
    private Gson gson;
    /**
     * Holds the binding returned by ButterKnife.bind in onCreateView.
     */
    private Unbinder unbinder;

    /**
     * Takes no arguments and stores nothing in a Bundle, so all state comes from MyApp.user and
     * preferences.
     */
    public static  AccountFragmentNew newInstance() {
        return new  AccountFragmentNew();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The fixed key "AccountFragment" is the same one onDestroyView passes to removeObserver,
        // so both calls must keep the same string.
        ObservableManager.newInstance().registerObserver("AccountFragment", this);
        View view = inflater.inflate(R.layout.fragment_account_new_layout, container,false);
        // Binding must happen before initView, because initView writes to the bound fields and
        // would hit null references otherwise.
        unbinder = ButterKnife.bind(this,view);
        // Draws the cached user first so the screen is filled at once; initData then refreshes it
        // asynchronously.
        initView();
        initData();
        return view;
    }

    /**
     * Fetches only when a user is signed in; the user id is turned into a string by concatenating
     * it with an empty string.
     */
    private void initData() {
        if(MyApp.user!=null){
            getUserData(""+MyApp.user.getUserid());
        }
    }

    public void initView() {
        // Guards against redraws arriving after the fragment is detached, for example from the
        // network reply or the logout event, when Fragment.getResources would throw
        // IllegalStateException.
        if (!isAdded()) {
            return;
        }
        // The spacer view is sized to the status bar height so the content starts below the status
        // bar.
        int statusBarHeight = BarUtils.getStatusBarHeight();
        ViewGroup.LayoutParams layoutParams = view_bar.getLayoutParams();
        layoutParams.height=statusBarHeight;
        view_bar.setLayoutParams(layoutParams);

        // Restores the switch from the "isNight" preference, which reads as false when it has
        // never been saved.
        switch_button_night.setChecked(SpUtil.getInstance().getBoolean("isNight",false));
        switch_button_night.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                // The preference is saved even when no activity is attached. Turning night off
                // also resets the reader theme, and the theme calls are made only while
                // getActivity() is non-null, because they cast the host to BaseAppActivity.
                SpUtil.getInstance().putBoolean("isNight",isChecked);
                if (!isChecked) {
                    ReaderThemeManager.getInstance().resetTheme();
                }
                if (getActivity() != null) {
                    if (isChecked) {
                        ((BaseAppActivity) getActivity()).setNight();
                        BaseAppActivity.setAppNightMode((BaseAppActivity) getActivity(), AppCompatDelegate.MODE_NIGHT_YES);
                    } else {
                        ((BaseAppActivity) getActivity()).setDaytime();
                        BaseAppActivity.setAppNightMode((BaseAppActivity) getActivity(), AppCompatDelegate.MODE_NIGHT_NO);
                    }
                }
            }
        });

        if (MyApp.user != null) {
            tv_account.setText(getResources().getString(R.string.home_page));
            llToLogin.setVisibility(View.GONE);
            rlMyInfo.setVisibility(View.VISIBLE);
            PicassoUtil.setPiscassoLoadImage(getActivity(), MyApp.user.getLogo(), R.mipmap.ic_avatar_def, ivAvatar);
            tvNickname.setText(MyApp.user.getUsername());
            // A null level or "0" hides the badge; a level of "3", for example, shows "LV3".
            if (MyApp.user.getLevel() != null && !MyApp.user.getLevel().equals("0")) {
                tvLevel.setVisibility(View.VISIBLE);
                tvLevel.setText(String.format("LV%s", MyApp.user.getLevel()));
            } else {
                tvLevel.setVisibility(View.GONE);
            }
            tvId.setText("ID:" + MyApp.user.getUserid());
            // getRemindStr turns the minute count into display text; a blank value shows zero
            // minutes.
            tvReadTime.setText("" + getRemindStr(MyApp.user.getReadTime()));

            // The unread badge appears only for a non-empty count other than "0".
            if (!TextUtils.isEmpty(MyApp.user.getMsgnum())&&!MyApp.user.getMsgnum().equals("0")) {
                informationNum.setVisibility(View.VISIBLE);
                informationNum.setText(MyApp.user.getMsgnum());
            } else {
                informationNum.setVisibility(View.GONE);
            }
            //是否是会员
            if("1".equals(MyApp.user.getVip_status())){
                tv_open_vip.setVisibility(View.GONE);
                if(!TextUtils.isEmpty(MyApp.user.getVip_due_date_str())){
                    tv_vip_time.setVisibility(View.VISIBLE);
                    tv_vip_time.setText(MyApp.user.getVip_due_date_str());
                }
            }else{
                tv_open_vip.setVisibility(View.VISIBLE);
                tv_vip_time.setVisibility(View.GONE);
            }

            // The balance is parsed as a double and cast to int, which truncates toward zero, so
            // "12.9" shows "12"; Double.parseDouble throws on a null or non-numeric value.
            anyeGoldNum.setText("" + (int) Double.parseDouble(MyApp.user.getRemain()));
            xiangzuanNum.setText(MyApp.user.getDiamond());
            tuijianNum.setText(MyApp.user.getRecommendedVotes());
            // A null or empty second balance is shown as "0".
            if (MyApp.user.getRemain2() != null && !MyApp.user.getRemain2().equals("")) {
                anyeBookVolumeNum.setText("" + MyApp.user.getRemain2());
            } else {
                anyeBookVolumeNum.setText("0");
            }

        } else {
            // In the logged-out branch every counter is zeroed and the VIP prompt restored, so a
            // redraw after logout clears the previous user's values.
            tv_account.setText(getResources().getString(R.string.now_login));
            llToLogin.setVisibility(View.VISIBLE);
            rlMyInfo.setVisibility(View.GONE);
            anyeGoldNum.setText("0");
            tvReadTime.setText("0" + getResources().getString(R.string.minute));
            anyeBookVolumeNum.setText("0");
            xiangzuanNum.setText("0");
            tuijianNum.setText("0");
            informationNum.setVisibility(View.GONE);
            tv_open_vip.setVisibility(View.VISIBLE);
            tv_vip_time.setVisibility(View.GONE);
        }
        // The recharge label is replaced only by a non-empty stored "init_recharge_text";
        // otherwise the layout's own text stays.
        String init_recharge_text = SpUtil.getInstance().getString("init_recharge_text", "");
        if(!TextUtils.isEmpty(init_recharge_text)){
            tvRecharge.setText(init_recharge_text);
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The cast throws ClassCastException if the fragment is hosted by any activity other than
        // MainActivity.
        mainActivity = (MainActivity) getActivity();
        presenter = new AccountPresenter(getActivity(), this);
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the registers in onCreateView and onActivityCreated, so a view made again
        // registers anew.
        ObservableManager.newInstance().removeObserver("AccountFragment");
        EventBus.getDefault().unregister(this);
    }

    /**
     * 同步用户信息
     */
    private void getUserData(final String userId) {
        // Lazy creation means the Gson instance exists before the response callback runs and uses
        // it.
        if (gson == null) {
            gson = new Gson();
        }
        // With no network the request is skipped after a toast, and the view keeps the cached
        // values initView already drew.
        if (NetUtils.checkNet() == NetType.TYPE_NONE) {
            ToastUtils.showSingleToast(MyApp.appContext.getString(R.string.empty_view_text));
            return;
        }
        // A one-element array lets the anonymous ParameterCallBack write back the base URL, since
        // a lambda or inner class can only capture effectively final locals.
        final String[] checkurl = {""};
        Map<String, String> sortMap = MapUtil.getSortMap(new ParameterCallBack() {
            @Override
            public void commonUrlParameter(String url) {
                checkurl[0] = url;
            }
        }, UrlConstant.GETUSERDATA);
        // The user id goes into the sorted map before hashing so it is covered by the signature
        // computed next.
        MapUtil.putKeyValue(sortMap, "userid", userId);

        // MapUtil builds the signature string from the sorted map and the two fixed strings.
        String valueKeyStringMd5 = MapUtil.getValueKeyStringMd5(sortMap, "huiwenanye", "user/getUserData");

        // The signature fills the format placeholder of the base URL, and the user id is appended
        // as its own query parameter.
        checkurl[0] = String.format(checkurl[0], valueKeyStringMd5) + "&userid=" + userId;

        // Failures are ignored, so the screen simply keeps its cached values.
        OkHttpClientManager.getInstance().getAsyn(checkurl[0], new OkHttpClientManager.StringCallback() {
            @Override
            public void onFailure(Request request, IOException e) {

            }

            @Override
            public void onResponse(String response) {
                try {
                    // Any exception is caught and printed, including malformed JSON, missing data,
                    // or MyApp.user having become null before the reply arrived.
                    PhoneUserBean phoneBean = gson.fromJson(response, PhoneUserBean.class);
                    // Only a code of 200 copies the nickname and logo into MyApp.user and redraws;
                    // other codes leave everything unchanged.
                    if (phoneBean.getCode() == 200) {
                        MyApp.user.setUsername(phoneBean.getData().getNickname());
                        MyApp.user.setLogo(phoneBean.getData().getLogo());
                        initView();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * MAIN delivery is needed because the handler touches views through initView.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EbLoginOut ebLoginOut) {
        loginOut();
    }

    /**
     * Redraws from whatever MyApp.user holds when the event arrives; a null user yields the
     * logged-out layout.
     */
    private void loginOut() {
        initView();
    }

    /**
     * 获取阅读时长提示文字
     */
    private String getRemindStr(String read_time) {
        // Blank input and zero both give "0" plus the minute unit. For "125" the hour is 2 and the
        // minute 5, giving "2" plus the hour unit, then "5" plus the minute unit; "60" gives just
        // "1" plus the hour unit. Integer.parseInt throws on non-numeric text.
        if (StringUtils.isBlank(read_time)) {
            return "0" + MyApp.appContext.getString(R.string.minute);
        }
        int time = Integer.parseInt(read_time);
        int hour = time / 60;
        int minute = time % 60;
        if (minute == 0) {
            if (hour == 0) {
                return "0" + MyApp.appContext.getString(R.string.minute);
            } else {
                return hour + MyApp.appContext.getString(R.string.hour);
            }
        } else {
            if (hour > 0) {
                return hour + MyApp.appContext.getString(R.string.hour) + minute + MyApp.appContext.getString(R.string.minute);
            } else {
                // Reached only when minutes are non-zero and hours are not positive. Java division
                // truncates toward zero, so "-5" gives hour 0 and prints "-5" with the minute
                // unit, while "-65" gives hour -1 and falls to the "0" case.
                if (hour == 0) {
                    return minute + MyApp.appContext.getString(R.string.minute);
                } else {
                    return "0" + MyApp.appContext.getString(R.string.minute);
                }
            }
        }
    }

    @Override
    public Object function(Object[] arr) {
        if (arr[0] instanceof String) {
            if (arr[0].equals("ok")) {

            }
        } else if (arr[0] instanceof Boolean) {
            if (arr[0] instanceof Boolean && mainActivity != null) {
                mainActivity.getUserInfo();
            }
            return null;
        }
        return null;
    }

    /**
     * Both presenter error callbacks show their message as a single toast.
     */
    @Override
    public void netError(String tip) {
        ToastUtils.showSingleToast(tip);
    }

    @Override
    public void failure(String str) {
        ToastUtils.showSingleToast(str);
    }

    @Override
    public void getLoadingInfo(LoadingBean loadingBean) {

    }

    @Override
    public void signSuccess(String str, String integral) {

    }

    @Override
    public void signFailure(String str) {

    }

    /**
     * One handler serves every listed id. Settings, about, reading time, monthly, invite, review
     * square and options open without a login check. The other rows open their screen only when
     * MyApp.user is set, and call goLogin otherwise.
     */
    @OnClick({R.id.iv_setting, R.id.ll_my_subscription, R.id.iv_notification, R.id.rl_read_time, R.id.tv_account, R.id.ll_recendy_read, R.id.ll_evaluate_platform,R.id.start_reacnge_rl, R.id.book_roll, R.id.rl_my_info, R.id.ll_to_login, R.id.tv_recharge, R.id.ll_baoshu, R.id.tv_open_vip, R.id.tv_vip_time,
            R.id.ll_invit, R.id.rl_about_us, R.id.rl_night_model})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_read_time://阅读时长
                startActivity(new Intent(mContext, ReadTimeActivity.class));
                break;
            case R.id.tv_recharge:
                // Recharge is delegated to MainActivity with both arguments null, which again
                // assumes that host type.
                if (MyApp.user != null) {
                    ((MainActivity) getActivity()).startRecharge(null,null);
                } else {
                    goLogin();
                }
                break;
            case R.id.iv_setting://设置
                Intent intent2 = new Intent();
                intent2.setClass(getActivity(), SettingActivity.class);
                startActivity(intent2);
                break;
            case R.id.ll_my_subscription://我的订阅
                if (MyApp.user != null) {
                    Intent intent3 = new Intent();
                    intent3.setClass(getActivity(), MySubActivity.class);
                    startActivity(intent3);
                } else {
                    goLogin();
                }
                break;
            case R.id.ll_recendy_read://看过的书
                if (MyApp.user != null) {
                    Intent intent4 = new Intent();
                    intent4.setClass(getActivity(), RecentReadActivity.class);
                    startActivity(intent4);
                } else {
                    goLogin();
                }
                break;
            case R.id.book_roll://书卷
                if (MyApp.user != null) {
                    // The analytics event is sent before the activity is started, and only for
                    // signed-in users.
                    MobclickAgent.onEvent(getActivity(), "count_shuquan");
                    Intent intent5 = new Intent();
                    intent5.setClass(getActivity(), BookRollActivity.class);
                    startActivity(intent5);
                } else {
                    goLogin();
                }
                break;
            case R.id.ll_to_login://登录
                goLogin();
                break;
            case R.id.rl_about_us://关于我们
                Intent intent7 = new Intent();
                intent7.setClass(mContext, AboutActivityNew.class);
                startActivity(intent7);
                break;
            case R.id.rl_my_info://信息
            case R.id.tv_account:
                if (MyApp.user != null) {
                    // User type 1 is a tourist account, which gets a dialog offering login instead
                    // of the profile editor. The left button sets Constants.LOGIN_TOURISTS_MERGE
                    // to "no_merge" and the right button to "merge", and each writes that static
                    // flag before starting LoginActivity.
                    if(MyApp.user.getUserType()==1){
                        //1：游客用户
                        DialogTouristsLogin dialog = DialogTouristsLogin.newInstance();
                        dialog.setDialogConfirmListener(new DialogTouristsLogin.DialogConfirmListener() {
                            @Override
                            public void clickLeft() {
                                Constants.LOGIN_TOURISTS_MERGE="no_merge";
                                Intent intent = new  Intent(getContext(), LoginActivity.class);
                                startActivity(intent );
                            }
                            @Override
                            public void clickRight() {
                                Constants.LOGIN_TOURISTS_MERGE="merge";
                                Intent intent = new  Intent(getContext(), LoginActivity.class);
                                startActivity(intent );
                            }
                        });
                        dialog.show(getActivity().getSupportFragmentManager(), "");
                    }else{
                        ((BaseAppActivity) getContext()).addAcctorList("account_go_editmyinfo");
                        MobclickAgent.onEvent(getActivity(), "count_datum");
                        Intent intent8 = new Intent();
                        intent8.setClass(getActivity(), UpdateInfoActivity.class);
                        startActivity(intent8);
                    }
                } else {
                    goLogin();
                }
                break;
            case R.id.iv_notification://通知
                if (MyApp.user != null) {
                    MobclickAgent.onEvent(getActivity(), "count_messagenotification");
                    Intent intent9 = new Intent();
                    intent9.setClass(getActivity(), MyInformationActivity.class);
                    startActivity(intent9);
                } else {
                    goLogin();
                }
                break;
            case R.id.ll_baoshu:
                Intent intent10 = new Intent();
                intent10.setClass(getActivity(), MonthlyActivity.class);
                startActivity(intent10);
                break;
            case R.id.tv_vip_time://会员
            case R.id.tv_open_vip://立即开通
                if (MyApp.user != null) {
                      startActivity(new Intent(mContext, VipActivity.class));
                } else {
                    goLogin();
                }
                break;
            case R.id.ll_invit://邀请
                ((BaseAppActivity) getContext()).addAcctorList("account_invitereward_click");
                Intent intent14 = new Intent();
                // AdvActivity receives the invite address through the "url" extra.
                intent14.putExtra("url", UrlConstant.INVITE);
                intent14.setClass(getActivity(), AdvActivity.class);
                startActivity(intent14);
                break;
            case R.id.ll_evaluate_platform:
                //评价平台
                startActivity(new Intent(getActivity(),BookCommentSquareActivity.class));
                break;
            case R.id.start_reacnge_rl:
                // The recharge start screen, like most paid features here, is gated on a signed-in
                // user.
                if (MyApp.user != null) {
                    startActivity(new Intent(getActivity(), StartRechageActivity.class));
                } else {
                    goLogin();
                }


                break;
            case R.id.rl_night_model://选项
                Intent intent16 = new Intent();
                intent16.setClass(mContext, OptionsActivity.class);
                startActivity(intent16);
                break;


        }
    }

    /**
     * Shared fallback for gated rows when MyApp.user is null; it opens LoginActivity without
     * extras.
     */
    private void goLogin() {
        Intent intent1 = new Intent();
        intent1.setClass(getActivity(), LoginActivity.class);
        startActivity(intent1);
    }
}
