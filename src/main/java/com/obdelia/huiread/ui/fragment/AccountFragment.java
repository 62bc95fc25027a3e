/*
 * Account tab of the main screen, showing the signed-in user's profile, balances, reading time and
 * badges, or a guest state when MyApp.user is null. onActivityCreated finds the views, wires the
 * listeners, draws once through showAccount, builds the sign-in reward dialog and the presenter,
 * and registers with EventBus. Most rows send a guest to the login screen instead of their own
 * screen. MyApp.user is the shared state every drawing method reads; logout clears it plus the
 * local tables and preferences, then redraws. Presenter results come back through the IAccountView
 * callbacks, and onDestroyView removes the observer and EventBus registrations.
 */
package com.obdelia.huiread.ui.fragment;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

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
import com.obdelia.huiread.models.db.LoginWayTable;
import com.obdelia.huiread.models.db.UserTable;
import com.obdelia.huiread.models.intel.Function;
import com.obdelia.huiread.models.intel.IAccountView;
import com.obdelia.huiread.models.intel.ParameterCallBack;
import com.obdelia.huiread.models.presenter.AccountPresenter;
import com.obdelia.huiread.ui.activity.AboutActivity;
import com.obdelia.huiread.ui.activity.AdvActivity;
import com.obdelia.huiread.ui.activity.BookRollActivity;
import com.obdelia.huiread.ui.activity.HelpActivity;
import com.obdelia.huiread.ui.activity.InvitationTianXieActivity;
import com.obdelia.huiread.ui.activity.LoginActivity;
import com.obdelia.huiread.ui.activity.MainActivity;
import com.obdelia.huiread.ui.activity.MonthlyActivity;
import com.obdelia.huiread.ui.activity.MyBalanceActivity;
import com.obdelia.huiread.ui.activity.MyGradleActivity;
import com.obdelia.huiread.ui.activity.MyInformationActivity;
import com.obdelia.huiread.ui.activity.MySerenaActivity;
import com.obdelia.huiread.ui.activity.MySubActivity;
import com.obdelia.huiread.ui.activity.OptionsActivity;
import com.obdelia.huiread.ui.activity.PlanReadActivity;
import com.obdelia.huiread.ui.activity.RecentReadActivity;
import com.obdelia.huiread.ui.activity.SettingActivity;
import com.obdelia.huiread.ui.activity.SignActivity;
import com.obdelia.huiread.ui.activity.StartRechageActivity;
import com.obdelia.huiread.ui.activity.TaskCenterActivity;
import com.obdelia.huiread.ui.activity.UpdateInfoActivity;
import com.obdelia.huiread.ui.read.manager.ObservableManager;
import com.obdelia.huiread.ui.read.manager.OkHttpClientManager;
import com.obdelia.huiread.ui.view.DownLoadView;
import com.obdelia.huiread.util.DialogUtils;
import com.obdelia.huiread.util.FileUtils;
import com.obdelia.huiread.util.MapUtil;
import com.obdelia.huiread.util.NetType;
import com.obdelia.huiread.util.NetUtils;
import com.obdelia.huiread.util.PicassoUtil;
import com.obdelia.huiread.util.SPUtils;
import com.obdelia.huiread.util.SpUtil;
import com.obdelia.huiread.util.ToastUtils;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.IOException;
import java.util.Map;

import okhttp3.Request;

import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements IAccountView for presenter callbacks, DialogInterface.OnKeyListener for the back key
 * on the sign dialog, and Function so ObservableManager can call function under the key
 * "AccountFragment".
 */
public class AccountFragment extends Fragment implements View.OnClickListener, IAccountView, DialogInterface.OnKeyListener,Function {
	private ImageView user_iv;
	private RelativeLayout albumlayout;

	private View view;
	private TextView user_nick, no_user;
	private RelativeLayout  optionslayout;
	/**
	 *  退出登录
	 */
	private RelativeLayout out_login;
	private RelativeLayout rl_recent_read;
	/**
	 *   消费记录
	 */
	private RelativeLayout rl_consume_detail;
	/**
	 * 消息
	 */
	private TextView informationNum;
	private RelativeLayout rl_information;
	private ImageView iv_invite_huoLogo;
	/**
	 *  月主
	 */
	private RelativeLayout rl_monthly;
	/**
	 *  余额、积分
	 */
	private RelativeLayout rl_balance;
		/**
		 * 充值的值
		 */
		private TextView tv_chaged;
		/**
		 * 金币
		 */
		private TextView anye_gold;
		/**
		 * 角色
		 */
		private RelativeLayout rl_title;
		/**
		 *  邀请码
		 */
		private TextView tv_inviteNumber;
		/**
		 * 等级
		 */
		private TextView vip_level_user;
		private ImageView vipYonghu;
		/**
		 *   书券
		 */
		private RelativeLayout bookRoll;
		/**
		 * 本卷数量
		 */
		private TextView anye_book_volume_num;
		/**
		 * 阅读时长
		 */
		private TextView anye_collection_num;
		/**
		 * 帮助
		 */
		private RelativeLayout help_rl;
		/**
		 * 关于
		 */
		private RelativeLayout aboutlayout;
		private RelativeLayout updatelayout;
		private TextView user_id;
		private Button sign_in_button;
		private TextView sign_tv;
		/**
		 * 累计阅读时长
		 */
		private TextView readTimeTv;
		/**
		 * Public and set only by showAccount.
		 */
		public boolean isLogin = false;
		/**
		 * Holds the sign reward dialog built once in onActivityCreated; the sign_in_button click
		 * and onKey both check isShowing before dismissing it.
		 */
		DialogUtils dialogUtils;
		/**
		 * Read from the "latest_version" preference in onCreateView and compared with
		 * MyApp.version in onActivityCreated to pick the version label text.
		 */
		private String lastVersion;
		/**
		 * Created in onActivityCreated; sign-in and version checks go through it, and results
		 * return via signSuccess, signFailure, getLoadingInfo, netError and failure.
		 */
		private AccountPresenter presenter;
		private LoginWayTable loginWayTable;
		private TextView tv_current_version;
		/**
		 * Cast from getActivity in onActivityCreated, so the fragment assumes a MainActivity host;
		 * used for loginDay, getUserTaskInfu and getUserInfo.
		 */
		private MainActivity mainActivity;
		private TextView xiangzuan_num;
		private TextView tuijian_num;
		/**
		 * Created lazily in getUserData and reused for every response it parses.
		 */
		private  Gson gson;
		private SwitchButton stb;
		private ImageView iv_dushi;
		/**
		 * Built on the first newer-version result in getLoadingInfo and reused on later checks.
		 */
		private DownLoadView downLoadView;
		private ImageView iv_year_vip;

		public static AccountFragment newInstance() {
			return new AccountFragment();
		}

		@Override
	public void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			// Only a signed-in user triggers the nickname and avatar fetch; the response handler
			// null-checks the views because it may arrive before or after they are found.
			if(MyApp.user!=null){
				getUserData(MyApp.user.getUserid()+"");
			}
	}

		@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		// Registered under the same key that onDestroyView removes, pairing one registration with
		// each view creation so function can be reached from elsewhere.
		ObservableManager.newInstance().registerObserver("AccountFragment",this);
		// Read here so the version label in onActivityCreated can compare it with the running
		// version.
		lastVersion = SpUtil.getInstance().getString("latest_version", "");
		view = inflater.inflate(R.layout.fragment_account, container, false);
		return view;
	}

		//判断服务器是否有新版
	String latest_version = "";
		private UserTable userTable;

		@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
			super.onActivityCreated(savedInstanceState);

			// Every later step, including the logout branch and updateSignUi, relies on this cast
			// to MainActivity.
			mainActivity = (MainActivity) getActivity();
			userTable=new UserTable(getActivity());
			loginWayTable=new LoginWayTable(getActivity());
			tv_current_version = view.findViewById(R.id.tv_current_version);
			readTimeTv=view.findViewById(R.id.read_time_tv);

			RelativeLayout rl_jifen=(RelativeLayout)view.findViewById(R.id.rl_jifen);
			rl_jifen.setOnClickListener(this);
			// When UrlConstant.URL contains "dev" the label always shows the version with a " dev"
			// suffix and skips the comparison. Otherwise an empty stored version shows the current
			// version, and a non-empty one is compared as text with compareTo: stored "2.1"
			// against running "2.0" is greater, so the label asks for an update.
			if(UrlConstant.URL.contains("dev")){
				tv_current_version.setText("当前版本:" + MyApp.version+" dev");

			}else {
				if(lastVersion.equals("") && TextUtils.isEmpty(lastVersion)){
					tv_current_version.setText("当前版本:" + MyApp.version);
				}else {
					if(lastVersion.compareTo(MyApp.version) > 0){
						tv_current_version.setText("发现新版本,请更新");
					}else{
						tv_current_version.setText("当前版本:" + MyApp.version);
					}
				}
			}

			//计划读书
			view.findViewById(R.id.timeleng).setOnClickListener(new View.OnClickListener(){

				@Override
				public void onClick(View v) {
					// Guests go to login; a signed-in user gets the plan screen with count_source
					// "account_readlength".
					if (MyApp.user != null) {
                        Intent intent = new Intent(getActivity(),PlanReadActivity.class);
                        intent.putExtra("count_source","account_readlength");
                        startActivity(intent);
					} else {
						goLoginAndBack();
					}
				}

			});
			//充值中心
			view.findViewById(R.id.start_reacnge_rl).setOnClickListener(new View.OnClickListener(){

				@Override
				public void onClick(View v) {
					// Same target as the tv_chaged case in onClick, minus the analytics event.
					if (MyApp.user != null) {
						startActivity(new Intent(getActivity(), StartRechageActivity.class));
					} else {
						goLoginAndBack();
					}
				}

			});
			// 邀请赚钱
			view.findViewById(R.id.rl_invite).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					((BaseAppActivity) getContext()).addAcctorList("account_invitereward_click");
                    // Unlike most rows there is no login check: UrlConstant.INVITE is passed as
                    // the "url" extra to AdvActivity for guests too.
                    Intent intent = new Intent();
                    intent.putExtra("url", UrlConstant.INVITE);
                    intent.setClass(getActivity(), AdvActivity.class);
                    startActivity(intent);
				}
			});
			xiangzuan_num=(TextView) view.findViewById(R.id.xiangzuan_num);
			//星赞
			view.findViewById(R.id.xingzuan).setOnClickListener(new View.OnClickListener(){

				@Override
				public void onClick(View v) {
					// Star votes and recommended votes both open MySerenaActivity; the two differ
					// only in the count_source and titleName extras.
					if (MyApp.user != null) {
						MobclickAgent.onEvent(getActivity(),"myremain_allstarsrecord");
						Intent intent = new Intent();
						intent.putExtra("count_source","account_starrecord");
						intent.putExtra("titleName", getString(R.string.vote_month) + "记录");
						intent.setClass(getActivity(), MySerenaActivity.class);
						startActivity(intent);
					} else {
						goLoginAndBack();
					}
				}
			});
			//推荐
			view.findViewById(R.id.tuijian).setOnClickListener(new View.OnClickListener(){

				@Override
				public void onClick(View v) {
					// Title is a fixed string here, while the star-votes row builds it from a
					// string resource plus "记录".
					if (MyApp.user != null) {
					    MobclickAgent.onEvent(getActivity(),"myremain_allrecommendrecord");
                        Intent intent = new Intent();
                        intent.putExtra("count_source","account_recommendrecord");
                        intent.putExtra("titleName", "推荐票记录");
                        intent.setClass(getActivity(), MySerenaActivity.class);
                        startActivity(intent);
					} else {
						goLoginAndBack();
					}
				}
			});
			//邀请码
			view.findViewById(R.id.rl_yaoqingma).setOnClickListener(new View.OnClickListener(){

				@Override
				public void onClick(View v) {
					if (MyApp.user != null) {
						startActivity(new Intent(getActivity(), InvitationTianXieActivity.class));
					} else {
						goLoginAndBack();
					}
				}
			});
			//夜间模式
			stb = (SwitchButton) view.findViewById(R.id.stb);
			// The switch starts from the "isNight" preference, defaulting to false (day).
			stb.setChecked(SpUtil.getInstance().getBoolean("isNight", false));
			stb.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(SwitchButton view, boolean isChecked) {
					// The new state is saved first and then read back to choose between setNight
					// and setDaytime, so the preference is what decides the mode.
					SpUtil.getInstance().putBoolean("isNight", isChecked);

						if (SpUtil.getInstance().getBoolean("isNight", false)) {
							((BaseAppActivity) getActivity()).setNight();
						} else {
							((BaseAppActivity) getActivity()).setDaytime();
						}

				}
			});
			tuijian_num=(TextView) view.findViewById(R.id.tuijian_num);
			iv_invite_huoLogo=view.findViewById(R.id.iv_invite_huoLogo);
			tv_inviteNumber=view.findViewById(R.id.tv_inviteNumber);
			informationNum=view.findViewById(R.id.informationNum);

			iv_year_vip=(ImageView)view.findViewById(R.id.iv_year_vip);
			no_user = (TextView) view.findViewById(R.id.no_user);
			user_iv = (ImageView) view.findViewById(R.id.user_iv);
			user_nick = (TextView) view.findViewById(R.id.user_nick);
			user_id = (TextView) view.findViewById(R.id.user_id);
			rl_monthly = (RelativeLayout) view.findViewById(R.id.rl_monthly);
			rl_information = (RelativeLayout) view.findViewById(R.id.information);

			rl_monthly.setOnClickListener(this);
			rl_title = (RelativeLayout) view.findViewById(R.id.rl_title);
			tv_chaged = (TextView) view.findViewById(R.id.tv_chaged);
			anye_gold = (TextView) view.findViewById(R.id.anye_gold_num);
			bookRoll = (RelativeLayout) view.findViewById(R.id.book_roll);

			anye_book_volume_num = (TextView) view.findViewById(R.id.anye_book_volume_num);
			anye_collection_num = (TextView) view.findViewById(R.id.anye_collection_num);

			rl_recent_read = (RelativeLayout) view.findViewById(R.id.rl_clean);
			rl_consume_detail = (RelativeLayout) view.findViewById(R.id.rl_weichat);
			albumlayout = (RelativeLayout) view. findViewById(R.id.albumlayout);
			optionslayout = (RelativeLayout) view.findViewById(R.id.optionslayout);
			optionslayout.setOnClickListener(this);
			albumlayout.setOnClickListener(this);
			rl_information.setOnClickListener(this);

			out_login = (RelativeLayout)view.findViewById(R.id.out_login);
			out_login.setOnClickListener(this);

			rl_consume_detail.setOnClickListener(this);
			rl_recent_read.setOnClickListener(this);

			sign_tv=(TextView) view.findViewById(R.id.sign_tv);
			// The label reads "已签到" only when getIs_sign is "1"; any other value, or no user,
			// shows "签到".
			if(MyApp.user!=null){
				if(MyApp.user.getIs_sign().equals("1")){
					sign_tv.setText("已签到");
				}else{
					sign_tv.setText("签到");
				}
			}else{
				sign_tv.setText("签到");
			}
			sign_tv.setOnClickListener(this);
			tv_chaged.setOnClickListener(this);
			rl_title.setOnClickListener(this);
			bookRoll.setOnClickListener(this);

			updatelayout = (RelativeLayout) view.findViewById(R.id.updatelayout);
			updatelayout.setOnClickListener(this);

			vip_level_user=(TextView)view.findViewById(R.id.vip_level_user);
			vipYonghu=(ImageView) view.findViewById(R.id.vip_yonghu);
			// Opens the level explanation page at UrlConstant.VIPLEVELEXPLAIN without a login
			// check; showAccount hides this icon for guests.
			vipYonghu.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					Intent intent = new Intent();
					intent.putExtra("url", UrlConstant.VIPLEVELEXPLAIN);
					intent.setClass(getActivity(), AdvActivity.class);
					startActivity(intent);
				}
			});
			vip_level_user.setOnClickListener(this);
			iv_dushi=(ImageView)view.findViewById(R.id.iv_dushi);
			// Must run after every view that showAccount touches has been found above. The dialog
			// and presenter set up below are not used by it.
			showAccount();

			// The dialog view is inflated once and reused: signSuccess writes get_book_coups, and
			// sign_in_button is routed to this fragment's onClick.
			dialogUtils = new DialogUtils();
			View viewdialog = getActivity().getLayoutInflater().inflate(R.layout.sign_dialogview, null);
			get_book_coups=(TextView) viewdialog.findViewById(R.id.get_book_coups);
			dialogUtils.displayDialog(getActivity(), viewdialog, Gravity.CENTER, true,
					false);

			// Passes this fragment as the dialog's key listener so onKey can handle the back key.
			dialogUtils.setKeyBack(this);
			sign_in_button = (Button) viewdialog.findViewById(R.id.sign_in_button);

			help_rl = (RelativeLayout)view. findViewById(R.id.help_rl);
			help_rl.setOnClickListener(this);

			aboutlayout = (RelativeLayout) view.findViewById(R.id.aboutlayout);
			aboutlayout.setOnClickListener(this);
			sign_in_button.setOnClickListener(this);

			// Built after showAccount, which does not use it; sign_tv and updatelayout clicks need
			// it.
			presenter = new AccountPresenter(getActivity(),this);

			rl_balance = (RelativeLayout) view.findViewById(R.id.rl_balance);
			rl_balance.setOnClickListener(this);

			//添加EventBus
			EventBus.getDefault().register(this);

		}

		/**
		 * Two branches keyed on MyApp.user. The guest branch hides every user-only view, shows
		 * "游客", zeroes the counters and takes reading time from the "readmin" preference. The
		 * signed-in branch fills names, balances, badge, VIP and level icons, message count and
		 * reading times from MyApp.user.
		 */
		@SuppressLint("WrongConstant")
		private void showAccount() {
			//判断登录
			if (MyApp.user == null) {
				isLogin = false;
				sign_tv.setVisibility(View.GONE);
				user_id.setText("");
				readTimeTv.setVisibility(View.GONE);
				if(user_id!=null){
					user_id.setVisibility(View.GONE);
				}
				user_iv.setImageResource(R.mipmap.ic_avatar_def);
				user_nick.setVisibility(View.GONE);
				// The guest minutes are shown raw with "分钟" and not passed through getRemindStr,
				// so a stored "90" reads "90分钟", not "1小时30分钟".
				String readmin = SpUtil.getInstance().getString("readmin", "0");

				anye_collection_num.setText(readmin + "分钟");
				readTimeTv.setText("累计时长: " + readmin + "分钟");

				no_user.setText("游客");
				no_user.setVisibility(View.VISIBLE);
				out_login.setVisibility(View.GONE);
				vip_level_user.setText("");
				vip_level_user.setVisibility(View.GONE);
				vipYonghu.setVisibility(View.GONE);
				iv_year_vip.setVisibility(View.GONE);
				tv_inviteNumber.setVisibility(View.GONE);
				iv_invite_huoLogo.setVisibility(View.GONE);
				informationNum.setVisibility(View.GONE);
				anye_gold.setText("0.0");
				xiangzuan_num.setText("0");
				tuijian_num.setText("0");
				anye_book_volume_num.setText("0");
				if(iv_dushi!=null){
					iv_dushi.setVisibility(View.GONE);
				}

			} else {
				sign_tv.setVisibility(View.VISIBLE);
				user_id.setVisibility(View.VISIBLE);
				readTimeTv.setVisibility(View.VISIBLE);
				user_nick.setVisibility(View.VISIBLE);
				no_user.setVisibility(View.GONE);
				isLogin = true;
				user_nick.setText(MyApp.user.getUsername());
				user_id.setText("ID:  " +MyApp.user.getUserid());
				if( !TextUtils.isEmpty(MyApp.user.getInviteCode())){
					iv_invite_huoLogo.setVisibility(View.VISIBLE);
					tv_inviteNumber.setVisibility(View.VISIBLE);
					tv_inviteNumber.setText(MyApp.user.getInviteCode());
				}else{
					iv_invite_huoLogo.setVisibility(View.GONE);
					tv_inviteNumber.setVisibility(View.GONE);
				}
				anye_gold.setText(MyApp.user.getRemain());

				xiangzuan_num.setText(MyApp.user.getDiamond());
				tuijian_num.setText(MyApp.user.getRecommendedVotes());
				// A null or empty second balance falls back to "0".
				if(MyApp.user.getRemain2()!=null&&!MyApp.user.getRemain2().equals("")){
					anye_book_volume_num.setText(MyApp.user.getRemain2());
				}else{
					anye_book_volume_num.setText("0");
				}
				vip_level_user.setVisibility(View.VISIBLE);
				vipYonghu.setVisibility(View.VISIBLE);
				// Badge "1" to "4" picks dushi1 to dushi4; any other value hides the icon, and a
				// null badge leaves the icon's visibility and image as they were.
				if(MyApp.user.getBadge() != null && MyApp.user != null){
					iv_dushi.setVisibility(View.VISIBLE);
					if(MyApp.user.getBadge().equals("1")){
						iv_dushi.setImageResource(R.mipmap.dushi1);
					}else if(MyApp.user.getBadge().equals("2")){
						iv_dushi.setImageResource(R.mipmap.dushi2);
					}else if(MyApp.user.getBadge().equals("3")){
						iv_dushi.setImageResource(R.mipmap.dushi3);
					}else if(MyApp.user.getBadge().equals("4")){
						iv_dushi.setImageResource(R.mipmap.dushi4);
					}else{
						iv_dushi.setVisibility(View.GONE);
					}
				}

				// Levels "1" to "7" map to dengji_vip1 to dengji_vip7; any other value hides the
				// icon, and a null level leaves it visible as set above.
				if(MyApp.user.getVip_level() != null && MyApp.user != null){
					vipYonghu.setVisibility(View.VISIBLE);
					if(MyApp.user.getVip_level().equals("1")){
						vipYonghu.setImageResource(R.mipmap.dengji_vip1);
					}else if(MyApp.user.getVip_level().equals("2")){
						vipYonghu.setImageResource(R.mipmap.dengji_vip2);
					}else if(MyApp.user.getVip_level().equals("3")){
						vipYonghu.setImageResource(R.mipmap.dengji_vip3);
					}else if(MyApp.user.getVip_level().equals("4")){
						vipYonghu.setImageResource(R.mipmap.dengji_vip4);
					}else if(MyApp.user.getVip_level().equals("5")){
						vipYonghu.setImageResource(R.mipmap.dengji_vip5);
					}else if(MyApp.user.getVip_level().equals("6")){
						vipYonghu.setImageResource(R.mipmap.dengji_vip6);
					}else if(MyApp.user.getVip_level().equals("7")){
						vipYonghu.setImageResource(R.mipmap.dengji_vip7);
					}else{
						vipYonghu.setVisibility(View.GONE);
					}
				}

				// The unread count shows only when it is neither empty nor "0".
				if(!TextUtils.isEmpty(MyApp.user.getMsgnum()) && !MyApp.user.getMsgnum().equals("0")){
					informationNum.setVisibility(View.VISIBLE);
					informationNum.setText(MyApp.user.getMsgnum());
				}else{
					informationNum.setVisibility(View.GONE);
				}
				// Level "0" hides the label, others show as "LV." plus the level, e.g. "LV.3"; a
				// null level keeps the earlier visible state and text.
				if(MyApp.user.getLevel() != null){
					if(MyApp.user.getLevel().equals("0")){
						vip_level_user.setVisibility(View.GONE);
					}else{
						vip_level_user.setText("LV." + MyApp.user.getLevel());
						vip_level_user.setVisibility(View.VISIBLE);
					}
				}

				// Weekly time goes to the counter and total time to the summary line, both
				// formatted by getRemindStr.
				anye_collection_num.setText(getRemindStr(MyApp.user.getWeekReadTime()));
				readTimeTv.setText("累计时长: " + getRemindStr(MyApp.user.getReadTime()));

				PicassoUtil.setPiscassoLoadImage(getActivity(),MyApp.user.getLogo(),R.mipmap.ic_avatar_def,user_iv);

				out_login.setVisibility(View.VISIBLE);
				// The year icon appears only when getIs_year_payment is "1".
				if(MyApp.user.getIs_year_payment().equals("1")){
					iv_year_vip.setVisibility(View.VISIBLE);
				}else{
					iv_year_vip.setVisibility(View.GONE);
				}

			}
		}

		/**
		 * 时间处理
		 * @param time
		 * @return
		 */
		private String getRemindStr(String time) {
			// Turns a minute count into hours and minutes: blank gives "0分钟", "120" gives "2小时",
			// "135" gives "2小时15分钟" (135/60 = 2, 135%60 = 15), and "45" gives "45分钟".
			if (StringUtils.isBlank(time))return "0分钟";
			int totalMinutes = Integer.parseInt(time);
			int hour = totalMinutes / 60;
			int minute = totalMinutes % 60;
            if (minute == 0) {
                return hour == 0 ? "0分钟" : hour + "小时";
            } else {
				if (hour > 0) {
					return hour + "小时" + minute + "分钟";
				}
				// Reached only with a non-zero minute and hour not above zero; for hour 0 this
				// returns just the minutes.
				return hour == 0 ? minute + "分钟" : "0分钟";
			}
        }

		/**
		 * 登录
		 */
		private void goLoginAndBack() {
			// Only starts LoginActivity; nothing here redraws the fragment afterwards.
			Intent intent = new Intent();
			intent.setClass(getActivity(),LoginActivity.class);
			startActivity(intent);
		}

		/** The options screen, for a logged-in user. */
		private void initServiceLogin() {
			startActivity(new Intent(getActivity(), OptionsActivity.class));
		}

		@Override
		public void onClick(View v) {
			// One dispatcher for every view registered with this fragment as listener, including
			// sign_in_button from the dialog view. Settings, monthly, level, help, about and
			// update rows open without a login check; the others send guests to login.
			switch (v.getId()) {
			case R.id.optionslayout:
				// A logged-in tap opens the options screen; a guest goes to the login screen.
				if(MyApp.user != null){
								initServiceLogin();
				}else{
					goLoginAndBack();
				}
				break;
			case R.id.albumlayout:
				Intent ins = new Intent();
				ins.setClass(getActivity(),SettingActivity.class);
				startActivity(ins);
				break;
			case R.id.rl_monthly:
			    Intent intentMon = new Intent();
                intentMon.setClass(getActivity(), MonthlyActivity.class);
                startActivity(intentMon);
				break;
			case R.id.information:
				if(MyApp.user != null){
					MobclickAgent.onEvent(getActivity(),"count_messagenotification");
					Intent inM = new Intent();
					inM.setClass(getActivity(), MyInformationActivity.class);
					startActivity(inM);
				}else{
					goLoginAndBack();
				}
				break;
			case R.id.rl_balance: // 余额、积分
				if(MyApp.user != null){
					Intent inInte = new Intent();
					inInte.setClass(getActivity(), MyBalanceActivity.class);
					startActivity(inInte);
				}else{
					goLoginAndBack();
				}
				break;
			case R.id.vip_level_user:
			    MobclickAgent.onEvent(getActivity(),"account_mygrowlevel_clicktodetail");
				Intent intentMY = new Intent();
				intentMY.setClass(getActivity(), MyGradleActivity.class);
				startActivity(intentMY);
				break;
			case R.id.rl_weichat:
				if(MyApp.user != null){
					Intent intentSub = new Intent();
					intentSub.setClass(getActivity(), MySubActivity.class);
					startActivity(intentSub);
				}else{
					goLoginAndBack();
				}

				break;
			case R.id.rl_clean:
				if(MyApp.user != null){
					Intent intentClean = new Intent();
					intentClean.setClass(getActivity(), RecentReadActivity.class);
					startActivity(intentClean);
				}else{
					goLoginAndBack();
				}
				break;
			// Order matters here. MyApp.user is cleared before setLogin so that showAccount draws
			// the guest state. The user and login tables are cleared so that the next start does
			// not restore the session.
			case R.id.out_login: // 退出登录
                MobclickAgent.onEvent(getActivity(),"count_recharge_switch_count");
                MyApp.user = null;
				userTable.delete("user_table",null,null);
				loginWayTable.delete("login_table", null, null);
				setLogin();
				// The data directory at Constants.PATH_DATA is deleted on a separate thread so the
				// click does not wait on file I/O; an IOException is only printed.
				new Thread(new Runnable() {
					@Override
					public void run() {
						try {
							FileUtils.deleteFileOrDirectory(new File(Constants.PATH_DATA));
						} catch (IOException e) {
							e.printStackTrace();
						}

					}
				}).start();


				// Preferences are cleared through SPUtils and the host is then asked to refresh
				// its task info for the signed-out state.
				SPUtils.clearSP();
				mainActivity.getUserTaskInfu();
				break;
			case R.id.help_rl:
				Intent intent_help = new Intent();
				intent_help.setClass(getActivity(), HelpActivity.class);
				startActivity(intent_help);
				break;
			case R.id.aboutlayout:
				Intent intent_a = new Intent();
				intent_a.setClass(getActivity(), AboutActivity.class);
				startActivity(intent_a);
				break;
			case R.id.tv_chaged: // 充值中心
				if(MyApp.user != null){
					MobclickAgent.onEvent(getActivity(),"count_recharge");
					Intent intentRe = new Intent();
					intentRe.setClass(getActivity(), StartRechageActivity.class);
					startActivity(intentRe);
				}else{
					goLoginAndBack();
				}
				break;
			case R.id.rl_title: // 角色
				if(MyApp.user == null){
					goLoginAndBack();
					return;
				}
				((BaseAppActivity) getContext()).addAcctorList("account_go_editmyinfo");
				MobclickAgent.onEvent(getActivity(),"count_datum");
				Intent intent_t = new Intent();
				intent_t.setClass(getActivity(), UpdateInfoActivity.class);
				startActivity(intent_t);
				break;
			case R.id.book_roll: // 书券
				if(MyApp.user != null){
					MobclickAgent.onEvent(getActivity(),"count_shuquan");
					Intent intent_book = new Intent();
					intent_book.setClass(getActivity(), BookRollActivity.class);
					startActivity(intent_book);
				}else{
					goLoginAndBack();
				}
				break;
			case R.id.sign_tv:
				MobclickAgent.onEvent(getActivity(),"count_sign");
				if(MyApp.user==null){
					goLoginAndBack();
					return;
				}
				// The label stays unclickable until signSuccess or signFailure re-enables it, so
				// repeated taps send no second request while one is pending.
				sign_tv.setClickable(false);
				presenter.userSign(MyApp.user.getUserid()+"");
				break;
			case R.id.sign_in_button:
				// Closing through the button bumps MainActivity.loginDay, dismisses the dialog and
				// opens the task center; with the dialog hidden the tap does nothing.
				if(dialogUtils.isShowing()){
					updateSignUi();
					dialogUtils.dismissDialog();
					startActivity(new Intent(getActivity(),TaskCenterActivity.class));
				}
				break;
			case R.id.updatelayout:
				// The version result arrives in getLoadingInfo.
				presenter.checkVersion();
				break;
				case R.id.rl_jifen:
					// A signed-in user gets AdvActivity with UrlConstant.DUIBAAUTOLOGIN as the
					// "url" extra.
					if (MyApp.user != null) {
						Intent intent = new Intent(getActivity(),AdvActivity.class);
						intent.putExtra("url", UrlConstant.DUIBAAUTOLOGIN);
						startActivity(intent);
					} else {
						goLoginAndBack();
					}
					break;
			default:
				break;
			}

		}

	@Override
	public void netError(String msg) {
		// Both presenter error callbacks just show the message as a toast.
		ToastUtils.showSingleToast(msg);
	}
	@Override
	public void failure(String msg) {
		ToastUtils.showSingleToast(msg);
	}
	/**
	 * Assigned in onActivityCreated from the dialog view; signSuccess writes the reward text into
	 * it.
	 */
	TextView get_book_coups = null;
	@Override
	public void signSuccess(String msg,String count) {
		sign_tv.setClickable(true);
		// getString on a color resource yields its text form, which parseColor turns into the int
		// the span needs.
		int red = Color.parseColor(getString(R.color.common));
		ForegroundColorSpan colorSpan;
		colorSpan = new ForegroundColorSpan(red);
		String signStr = "获取"+count+"张书券";
		SpannableStringBuilder stylesBuilder = new SpannableStringBuilder(signStr);
		// "获取" is two characters, so the span from 2 to 2+count.length() covers exactly the count:
		// for count "15" the text is "获取15张书券" and indices 2 to 4 get the 60-pixel size and the
		// color.
		stylesBuilder.setSpan(new AbsoluteSizeSpan(60),2, 2+count.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		stylesBuilder.setSpan(colorSpan,2, 2+count.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		get_book_coups.setText(stylesBuilder);

		// After showing the reward, the user is marked signed locally so onResume and
		// updateUserInfo keep the "已签到" label without another request.
		dialogUtils.showDialog();
		MyApp.user.setIs_sign("1");
		sign_tv.setText("已签到");

	}

	@Override
	public void onResume() {
		super.onResume();
		// Only a signed-in user's label is refreshed; a guest's label is left as it is.
		if (MyApp.user != null) {
			if (MyApp.user.getIs_sign().equals("1")) {
				sign_tv.setText("已签到");
			} else {
				sign_tv.setText("签到");
			}
		}

	}

	@Override
	public void signFailure(String msg) {
		// Re-enables the label; only a message containing "签过到了" leads anywhere, with a toast and
		// the sign screen, while other failures are silent.
		if(sign_tv!=null){
			sign_tv.setClickable(true);
		}
		if(msg.contains("签过到了")){
			ToastUtils.showSingleToast(msg);
			//进入签到界面
			Intent intent = new Intent();
			intent.setClass(getActivity(), SignActivity.class);
			startActivity(intent);
		}
	}
	@Override
	public void getLoadingInfo(LoadingBean bean) {
		if(bean != null){
			latest_version = bean.getLatest_version();
			// The update view appears only when the server version differs and compares greater as
			// text, e.g. server "2.0" against local "1.9"; equal or lower versions show the
			// "当前是最新版本" toast.
			if(!latest_version.equals(MyApp.version)&&latest_version.compareTo(MyApp.version) >= 0){
				if(latest_version.compareTo(MyApp.version) > 0){
					// One DownLoadView is built on the first newer-version result and reused after
					// that. It shows the server's latest_version.
					if(downLoadView == null){
						downLoadView = new DownLoadView(getActivity(),latest_version,bean.getUpdate_msg(),bean.getForcibly_update());
					}
					// The reused view is dismissed and shown again on each newer result.
					downLoadView.dismiss();
					downLoadView.showPo();
				}
			}else{
			    ToastUtils.showSingleToast("当前是最新版本");
            }
		}
	}

	/**
	 * Public entry point that redraws the whole account area; the logout branch, updateUserInfo
	 * and the EbLoginOut event all use it.
	 */
	public void setLogin() {
		showAccount();
	}


	private void updateSignUi(){
		// Adds one day to MainActivity.loginDay held as text, e.g. "6" becomes "7"; a blank value
		// is left as is. Runs when the sign dialog closes by button or back key.
		if(!StringUtils.isBlank(mainActivity.loginDay)){
			int day = Integer.parseInt(mainActivity.loginDay)+1;
			mainActivity.loginDay  = day+"";
		}

	}

	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		switch(keyCode){
		case KeyEvent.KEYCODE_BACK:
			if(dialogUtils.isShowing()){
				updateSignUi();
				dialogUtils.dismissDialog();
			}
			break;
		}
		// Returning false leaves the back key unconsumed, so the dialog's own handling still runs
		// after the day count is updated.
		return false;
	}

	@SuppressLint("WrongConstant")
	public void updateUserInfo() {
		// Same sign-label rule as onActivityCreated: "已签到" only for a signed-in user whose flag is
		// "1".
		if(MyApp.user!=null){
			if(MyApp.user.getIs_sign().equals("1")){
				sign_tv.setText("已签到");
			}else{
				sign_tv.setText("签到");
			}
		}else{
			sign_tv.setText("签到");
		}
		// Fills the counters and then calls setLogin, which redraws the full state, including the
		// badge, level and VIP icons not set here. Unlike showAccount, this sets the second balance
		// as given, without the "0" fallback.
		if (MyApp.user != null) {
			if(!TextUtils.isEmpty(MyApp.user.getInviteCode())){
				iv_invite_huoLogo.setVisibility(View.VISIBLE);
				tv_inviteNumber.setVisibility(View.VISIBLE);
				tv_inviteNumber.setText(MyApp.user.getInviteCode());
			}else{
				iv_invite_huoLogo.setVisibility(View.GONE);
				tv_inviteNumber.setVisibility(View.GONE);
			}
			anye_gold.setText(MyApp.user.getRemain());
			xiangzuan_num.setText(MyApp.user.getDiamond());
			tuijian_num.setText(MyApp.user.getRecommendedVotes());
			anye_book_volume_num.setText(MyApp.user.getRemain2());
			anye_collection_num.setText(getRemindStr(MyApp.user.getWeekReadTime()));
			readTimeTv.setText("累计时长: " + getRemindStr(MyApp.user.getReadTime()));
			setLogin();
		} else {
			// For a guest only the reading times are updated, raw from the "readmin" preference,
			// as in showAccount.
			String readmin = SpUtil.getInstance().getString("readmin", "0");
			anye_collection_num.setText(readmin + "分钟");
			readTimeTv.setText("累计时长: " + readmin + "分钟");
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Removes the key registered in onCreateView and undoes the EventBus registration from
		// onActivityCreated, so no calls reach a fragment whose view is gone.
		ObservableManager.newInstance().removeObserver("AccountFragment");
		EventBus.getDefault().unregister(this);
	}

	@Override
	public Object function(Object[] obj) {
			// Called through ObservableManager; a String "ok" first argument does nothing, while a
			// Boolean asks MainActivity to reload user info. It always returns null.
			if(obj[0] instanceof String){

					if(obj[0].equals("ok")){

					}

			}
			else  if(obj[0] instanceof Boolean){
				if(mainActivity!=null){
					mainActivity.getUserInfo();
				}
			}
			return null;
	}

	private void getUserData(String userid) {
		// Builds a signed user-data URL and fetches it; with no network it shows a toast and
		// returns before any request.
		if (gson==null){
			gson=new Gson();
		}

		if (NetUtils.checkNet() == NetType.TYPE_NONE) {
			ToastUtils.showSingleToast("天呐！网络不给力，检查网络重试~");
			return;
		}

		// A one-element array lets the anonymous callback hand the URL template back out of
		// getSortMap.
		final String[] checkurl = {""};
		Map<String, String> sortMap = MapUtil.getSortMap(new ParameterCallBack() {
			@Override
			public void commonUrlParameter(String url) {
				checkurl[0] = url;
			}
		}, UrlConstant.GETUSERDATA);

		MapUtil.putKeyValue(sortMap, new String[]{"userid", userid});

		String valueKeyStringMd5 = MapUtil.getValueKeyStringMd5(sortMap, "YOUR_SIGN_KEY", "user/getUserData");
		// The template receives the MD5 signature through String.format, and the userid is then
		// appended as a query parameter.
		checkurl[0]= String.format(checkurl[0], valueKeyStringMd5)+ "&userid="+userid;
		OkHttpClientManager.getInstance().getAsyn(checkurl[0], new OkHttpClientManager.StringCallback() {
			@Override
			public void onResponse(String response) {
				try {
					PhoneUserBean phoneUserBean = gson.fromJson(response, PhoneUserBean.class);
						// Only code 200 updates MyApp.user's name and logo and, when found, the
						// avatar and nickname views; parse errors are printed, and network
						// failures are ignored by the empty onFailure.
						if(phoneUserBean.getCode()==200){
							MyApp.user.setUsername(phoneUserBean.getData().getNickname());
							MyApp.user.setLogo(phoneUserBean.getData().getLogo());
							if (user_iv!=null){
								PicassoUtil.setPiscassoLoadImage(getContext(),phoneUserBean.getData().getLogo(),R.mipmap.ic_avatar_def,user_iv);
							}
							if (user_nick!=null){
								user_nick.setText(phoneUserBean.getData().getNickname());
							}

						}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(Request request, IOException e) {
			}
		});

	}

	/**
	 * Runs on the main thread whenever an EbLoginOut event is posted and redraws from whatever
	 * MyApp.user holds at that moment.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onMessageEvent(EbLoginOut user) {
		setLogin();
	}


}
