/*
 * Shows the daily check-in screen. onCreate asks SignPresenter for the user's sign-in info, and
 * the page is built only when getSignDetail delivers it. initview fills the title bar, coupon
 * count, cumulative check-in total, a calendar for the current month marked with the returned
 * days, and an optional recommendation banner. The stored response is later read by the banner
 * click to choose between a web page and a book detail. MyApp.user is read without a null check,
 * so a logged-in user is expected throughout.
 */
package com.obdelia.huiread.ui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.SpanUtils;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.obdelia.huiread.R;
import com.obdelia.huiread.app.BaseAppActivity;
import com.obdelia.huiread.app.MyApp;
import com.obdelia.huiread.models.bean.MonthSignData;
import com.obdelia.huiread.models.bean.SignInfoBean;
import com.obdelia.huiread.models.intel.ISignDetailView;
import com.obdelia.huiread.models.presenter.SignPresenter;
import com.obdelia.huiread.ui.read.manager.ReaderThemeManager;
import com.obdelia.huiread.ui.view.CircleImageView;
import com.obdelia.huiread.ui.view.ObservableScrollView;
import com.obdelia.huiread.ui.view.ScrollViewListener;
import com.obdelia.huiread.ui.view.SignCalendars;
import com.obdelia.huiread.util.PackageNameUtils;
import com.obdelia.huiread.util.PicassoUtil;
import com.obdelia.huiread.util.ToastUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

@SuppressLint("WrongConstant")
public class SignActivity extends BaseAppActivity implements ISignDetailView, View.OnClickListener {
    private SignPresenter signPresenter;
    private TextView user_name;
    private TextView date_tv;
    private TextView sign_days;
    private SignCalendars calendar;
    private CircleImageView user_photo;
    private ImageView back;
    private RelativeLayout titleLayout1;
    private TextView tv_title;
    private ObservableScrollView scrollView;
    private RelativeLayout rl_back;
    private RelativeLayout rl_base_title;
    private TextView tv_rule;
    private TextView book_coupons;
    private View line;
    private RelativeLayout bottomRl;
    private ImageView bottomImg;
    private ImageView bottomImgClose;
    private RelativeLayout rlBack;
    /**
     * Set in getSignDetail before initview attaches the banner click listener, so the banner case
     * in onClick only runs after this is non-null.
     */
    private SignInfoBean signInfoBean;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        disPgsLoading();
        signPresenter = new SignPresenter(this);
        setContentView(R.layout.activity_sign);
        // Attached before any data arrives so the user can leave while the request is pending.
        // initview attaches them again later.
        findViewById(R.id.rl_back1).setOnClickListener(this);
        findViewById(R.id.rl_back).setOnClickListener(this);
        // The result comes back through getSignDetail on success, or through getSignFailure or
        // netError, which only show a toast.
        signPresenter.getSignInfo(MyApp.user.getUserid() + "");
    }


    /**
     * Runs once per successful sign-info response and binds every view then. Until it runs, only the
     * back views' click handlers are attached and the scroll view is not made visible here.
     */
    private void initview(SignInfoBean signInfoBean) {
        line = findViewById(R.id.line);
        rl_base_title = (RelativeLayout) findViewById(R.id.rl_base_title);
        back = (ImageView) findViewById(R.id.back);
        tv_title = (TextView) findViewById(R.id.tv_title);
        rlBack = findViewById(R.id.rl_back1);
        rlBack.setOnClickListener(this);
        titleLayout1 = findViewById(R.id.title_layout1);
        bottomRl = findViewById(R.id.sign_bottom_rl);
        scrollView = findViewById(R.id.scrollView);
        bottomImg = findViewById(R.id.sign_bottom_img);
        bottomImg.setOnClickListener(this);
        bottomImgClose = findViewById(R.id.sign_bottom_img_close);
        bottomImgClose.setOnClickListener(this);
        rl_back = (RelativeLayout) findViewById(R.id.rl_back);
        rl_back.setOnClickListener(this);
        user_photo = findViewById(R.id.user_photo);
        user_name = findViewById(R.id.user_name);
        // The title bar is made transparent and its divider hidden so the header blends into the
        // page.
        rl_base_title.setBackgroundColor(Color.TRANSPARENT);
        line.setVisibility(View.GONE);
        // In night mode the title switches to dark text and a black back icon.
        if (ReaderThemeManager.getInstance().isNight()) {
            tv_title.setTextColor(ContextCompat.getColor(this, R.color.black_33_final));
            back.setBackgroundResource(R.mipmap.ic_back_black);
        }
        tv_title.setText(MyApp.appContext.getString(R.string.every_day_sign_in));
        if (MyApp.user != null) {
            user_name.setText(MyApp.user.getUsername());
        }
        //底部推荐位的显示与隐藏
        if (PackageNameUtils.getPackageNames(this)) {

        } else {
            bottomRl.setVisibility(View.GONE);
        }
        tv_rule = (TextView) findViewById(R.id.tv_rule);
        // The rule text is replaced only when every level of the response is present; otherwise
        // the layout's own text stays.
        if (signInfoBean != null) {
            if (signInfoBean.getData() != null) {
                if (signInfoBean.getData().getDesc_text() != null) {
                    if (signInfoBean.getData().getDesc_text().getDesc_content() != null) {
                        tv_rule.setText(signInfoBean.getData().getDesc_text().getDesc_content());
                    }
                }
            }
        }
        book_coupons = (TextView) findViewById(R.id.book_coupons);
        // Renders "label: N unit" from MyApp.user.getRemain2(), with the count part in main_color.
        SpanUtils.with(book_coupons)
                .append(getString(R.string.can_use_coupon) + ": ")
                .append(MyApp.user.getRemain2() + getString(R.string.zhang))
                .setForegroundColor(ContextCompat.getColor(this, R.color.main_color))
                .create();
        calendar = findViewById(R.id.calender);
        date_tv = findViewById(R.id.date_tv);
        sign_days = findViewById(R.id.sign_days);
        // The cumulative total is the size of the returned dates list. Sizes 18, 29 and 18 are in
        // sp, so the number stands out between the two labels.
        SpanUtils.with(sign_days)
                .append(getString(R.string.cumulative_check_in))
                .setFontSize(18, true)
                .append(signInfoBean.getData().getDates().size() + "")
                .setFontSize(29, true)
                .append(MyApp.appContext.getString(R.string.day))
                .setFontSize(18, true)
                .create();
        Calendar cal = Calendar.getInstance();
        String year = cal.get(Calendar.YEAR) + "";
        // Only the display adds 1 to the month. The MonthSignData month and the Date constructor
        // below both keep the zero-based value.
        String month = (cal.get(Calendar.MONTH) + 1) + "";
        //月份从0代表1月开始，所以这里要 +1
        date_tv.setText(year + getString(R.string.year) + month + getString(R.string.month));
        ArrayList<MonthSignData> monthSignDatas = new ArrayList<>();
        int y = cal.get(Calendar.YEAR);
        int m = cal.get(Calendar.MONTH);
        int d = cal.get(Calendar.DATE);
        MonthSignData data = new MonthSignData();
        data.setYear(y);
        data.setMonth(m);

        // Each entry must be a day-of-month number string, or parseInt throws. For example, entry
        // "5" becomes new Date(y - 1900, m, 5), the 5th of the current month at local midnight.
        // Out-of-range days roll over into the next month.
        List<String> list = signInfoBean.getData().getDates();
        ArrayList<Date> dates = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            Date date = new Date(y - 1900, m, Integer.parseInt(list.get(i)));
            dates.add(date);
        }
        data.setSignDates(dates);
        monthSignDatas.add(data);
        // Today is built the same way, at local midnight, so it can be compared directly with the
        // sign-in dates above.
        Date today = new Date(y - 1900, m, d);

        calendar.setToday(today);
        // The calendar receives exactly one month, the current one, holding every returned day.
        calendar.setSignDatas(monthSignDatas);

        scrollView.setVisibility(View.VISIBLE);

        // The banner image loads only when a cover URL is present. The placeholder and error image
        // are the same, and a failed load is retried through PicassoUtil.loadErrorReload.
        if (signInfoBean.getData() != null) {
            if (signInfoBean.getData().getRecommend() != null) {
                if (signInfoBean.getData().getRecommend() != null) {
                    if (signInfoBean.getData().getRecommend().getCoverimg() != null) {
                        Picasso.with(this)
                                .load(signInfoBean.getData().getRecommend().getCoverimg())
                                .placeholder(R.mipmap.smallbanner_bj)
                                .error(R.mipmap.smallbanner_bj)
                                .into(bottomImg, new Callback() {
                                    @Override
                                    public void onSuccess() {

                                    }

                                    @Override
                                    public void onError() {
                                        PicassoUtil.loadErrorReload(SignActivity.this, bottomImg, signInfoBean.getData().getRecommend().getCoverimg(), 4);
                                    }
                                });
                    }
                }
            }
        }
        // Falls back to ic_avatar_def while the avatar loads or when it fails.
        PicassoUtil.setPiscassoLoadImage(this, MyApp.user.getLogo(), R.mipmap.ic_avatar_def, user_photo);

        scrollView.setScrollViewListener(new ScrollViewListener() {
            @Override
            public void onScrollChanged(ObservableScrollView scrollView, int x, int y, int oldx, int oldy) {
            }
        });
    }

    private void initRule() {
        String contentName = "《" + getResources().getString(R.string.user_agreement) + "》";
        String policyName = "《" + getResources().getString(R.string.privacy_policy_str) + "》";
        String text = "";
        SpannableStringBuilder spannableBuilder = null;
        try {
            spannableBuilder = new SpannableStringBuilder(text);
            //返回indexOf(String s)中str第一次出现的索引
            spannableBuilder.setSpan(new ClickableSpan() {
                @Override
                public void onClick(@NonNull View widget) {
                    Intent intent = new Intent(SignActivity.this, AdvActivity.class);
                    intent.putExtra("url", "url");
                    startActivity(intent);

                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    //点击文字的颜色和下划线
                    ds.setColor(ContextCompat.getColor(SignActivity.this, R.color.black_97));
                    ds.setUnderlineText(true);
                    ds.clearShadowLayer();
                }
            }, text.indexOf(contentName), text.indexOf(contentName) + contentName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableBuilder.setSpan(new ClickableSpan() {
                @Override
                public void onClick(@NonNull View widget) {
                    Intent intent = new Intent(SignActivity.this, AdvActivity.class);
                    intent.putExtra("url", "url");
                    startActivity(intent);

                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    //点击文字的颜色和下划线
                    ds.setColor(ContextCompat.getColor(SignActivity.this, R.color.black_97));
                    ds.setUnderlineText(true);
                    ds.clearShadowLayer();
                }
            }, text.indexOf(policyName), text.indexOf(policyName) + policyName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            tv_rule.setMovementMethod(LinkMovementMethod.getInstance());
            tv_rule.setHighlightColor(Color.TRANSPARENT);
        } catch (Exception e) {
            spannableBuilder = null;
        }
        if (spannableBuilder == null) {
            tv_rule.setText("");
        } else {
            tv_rule.setText(spannableBuilder);
        }
    }

    @Override
    public void getSignDetail(SignInfoBean signInfoBean) {
        this.signInfoBean = signInfoBean;
        initview(signInfoBean);
    }

    @Override
    public void getSignFailure(String message) {
        ToastUtils.showSingleToast(message);
    }

    @Override
    public void netError(String message) {
        ToastUtils.showSingleToast(message);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_back1:
            case R.id.rl_back:
                finish();
                break;
            case R.id.sign_bottom_img:
                if (signInfoBean.getData().getRecommend() != null) {
                    Intent intent_s = new Intent();
                    String articleid = signInfoBean.getData().getRecommend().getArticleid();
                    String link = signInfoBean.getData().getRecommend().getLink();
                    // An articleid of "0" means the banner points at a web page, opened in
                    // AdvActivity with the link and title. Any other id opens the book through
                    // goDetilsBookAll.
                    if (articleid.equals("0")) {
                        intent_s.putExtra("url", link);
                        intent_s.putExtra("title", signInfoBean.getData().getRecommend().getTitle());
                        intent_s.setClass(SignActivity.this, AdvActivity.class);
                        startActivity(intent_s);
                    } else {
                        goDetilsBookAll(signInfoBean.getData().getRecommend().getArticleid() + "");
                    }
                }


                break;
            case R.id.sign_bottom_img_close:
                // Hides the whole bottom row for the rest of this screen's life; initview never
                // sets it visible again.
                bottomRl.setVisibility(View.GONE);
                break;

        }
    }
}
