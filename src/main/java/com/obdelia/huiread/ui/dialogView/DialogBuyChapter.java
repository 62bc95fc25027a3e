/*
 * Shows a bottom-anchored dialog for buying book chapters from a price list. The caller hands in
 * the price data with setData and a listener with setDialogMoreSeetingClickListener before the
 * dialog is created, because onCreateDialog reads both through initUI. initUI fills the labels,
 * draws a triangle background and lists the chapter items in a three-column grid. The field
 * selectedPos is shared by the grid's click handler, the price text, the pay row and the buy taps,
 * which pass the selected item's key and the current pay way to the listener.
 */
package com.obdelia.huiread.ui.dialogView;

import android.app.Dialog;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.Shape;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SpanUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.noober.background.view.BLRelativeLayout;
import com.noober.background.view.BLTextView;
import com.obdelia.huiread.R;
import com.obdelia.huiread.app.MyApp;
import com.obdelia.huiread.models.bean.BuyChapterPriceListBean;
import com.obdelia.huiread.ui.adapter.BuyChapterAdapter;
import com.obdelia.huiread.ui.adapter.ReadBottomThemeAdapter;
import com.obdelia.huiread.util.ThreadPoolUtils;

/**
 * Works only through the listener: it shows prices and reports what the user picked, and the host
 * performs the purchase, the VIP navigation and the custom flow.
 */
public class DialogBuyChapter extends DialogFragment {


    private Unbinder unbinder;


    public static DialogBuyChapter newInstance() {
        return new DialogBuyChapter();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // The bottom dialog style is applied when the Dialog is built, before the window is
        // configured.
        Dialog dialog = new Dialog(getActivity(), R.style.MyDialogStyleBottom);
        // The order matters: configDialog sets the content view, ButterKnife.bind then finds the
        // views inside that content, and initUI needs those bound fields to be non-null.
        configDialog(dialog);
        unbinder = ButterKnife.bind(this, dialog);
        initUI();
        return dialog;
    }

    private void configDialog(Dialog dialog) {
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Inflating with a null parent ignores the root's layout params from XML, so initUI sets
        // the root width itself.
        dialog.setContentView(getActivity().getLayoutInflater().inflate(R.layout.dialog_buy_chapter_layout, null));
        dialog.setCanceledOnTouchOutside(true);
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        //沉浸式，隐藏导航栏
        dialog.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
    }

    @BindView(R.id.rl_root)
    RelativeLayout rl_root;

    @BindView(R.id.tv_wx_pay)
    TextView tv_wx_pay;
    @BindView(R.id.tv_zfb_pay)
    TextView tv_zfb_pay;

    @BindView(R.id.tv2)
    TextView tv2;

    @BindView(R.id.tv_convert_coin)
    TextView tv_convert_coin;

    @BindView(R.id.tv_triangle)
    TextView tv_triangle;

    @BindView(R.id.ll_tips)
    LinearLayout ll_tips;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    private ReadBottomThemeAdapter themeAdapter;

    private void initUI() {



        // Forces the root to the app's full screen width so the bottom sheet spans the whole
        // screen instead of wrapping its content.
        ViewGroup.LayoutParams layoutParams = rl_root.getLayoutParams();
        layoutParams.width = ScreenUtils.getAppScreenWidth();
        rl_root.setLayoutParams(layoutParams);

        // Resets the selection each time the dialog is created, so the first item is preselected
        // and its price and pay row are shown.
        selectedPos = 0;

        // Without price data only the tips panel is hidden, and every label keeps its layout text.
        if (priceListBean != null){


            tv2.setText(MyApp.appContext.getString(R.string.begin_chapter)+"："+priceListBean.getNow_chapter_title());

            // Appending "" turns the exchange ratio into text whatever its type.
            tv_convert_coin.setText(priceListBean.getExchange_ratio()+"");

            // The shape draws a solid right-pointing triangle that fills the view's canvas: for a
            // 20×30 canvas the path runs (0,0) → (20,15) → (0,30) and back to (0,0).
            ShapeDrawable shapeDrawable = new ShapeDrawable(new Shape() {
                @Override
                public void draw(Canvas canvas, Paint paint) {
                    int width = canvas.getWidth();
                    int height = canvas.getHeight();
                    // 绘制三角形
                    Path path = new Path();
                    path.moveTo(0, 0);
                    path.lineTo(width, height/2);
                    path.lineTo(0, height);
                    path.lineTo(0, 0);
                    path.close();

                    paint.setColor(ContextCompat.getColor(getContext(), R.color.white_f2));
                    paint.setStyle(Paint.Style.FILL);
                    paint.setAntiAlias(true);
                    canvas.drawPath(path, paint);
                }
            });
            tv_triangle.setBackground(shapeDrawable);


            // Builds "balance：<balance><gold> | <remain2><coupon>" from string resources and the
            // bean's two amounts.
            tvBalance.setText(MyApp.appContext.getString(R.string.balance)+"："+priceListBean.getBalance()+MyApp.appContext.getString(R.string.gold_name)+" | "+priceListBean.getRemain2()+MyApp.appContext.getString(R.string.book_coupon));

            // A null or empty chapter_item_list leaves the price and the pay row untouched, as the
            // buy clicks do nothing then.
            BuyChapterPriceListBean.ChapterItemListBean itemListBean = priceListBean.getChapter_item_list() != null && !priceListBean.getChapter_item_list().isEmpty() ? priceListBean.getChapter_item_list().get(selectedPos) : null;

            if (itemListBean != null) updatePriceUi(itemListBean);


            // Chapter purchase options are laid out three per row.
            recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
            BuyChapterAdapter adapter = new BuyChapterAdapter(priceListBean.getChapter_item_list());
            recyclerView.setAdapter(adapter);
            // Highlights the preselected item before any tap.
            adapter.setSelectPosition(selectedPos);
            adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {

                    // The constant is written first, so an item whose value is null compares false
                    // instead of throwing.
                    if (MyApp.appContext.getString(R.string.customize).equals(priceListBean.getChapter_item_list().get(position).getValue())){


                        // Choosing the custom option closes this dialog and hands over to toInit.
                        // With no listener the tap does nothing and the selection stays as it was.
                        if (buyChapterListener != null){
                            dismiss();
                            buyChapterListener.toInit();
                        }

                    }else {
                        // The handler updates the shared selection first, because the buy taps
                        // read selectedPos later. notifyDataSetChanged then redraws every cell so
                        // the old highlight clears.
                        selectedPos = position;
                        adapter.setSelectPosition(selectedPos);
                        adapter.notifyDataSetChanged();

                        updatePriceUi(priceListBean.getChapter_item_list().get(position));

                        showPayUI(priceListBean.getChapter_item_list().get(position));
                    }


                }
            });

            // The pay row is evaluated for the preselected item only when the list has one.
            if (itemListBean != null) showPayUI(itemListBean);
        }


        // The tips panel starts hidden. Tapping iv_tip shows it for a short time.
        ll_tips.setVisibility(View.INVISIBLE);


    }


    /**
     * Decides whether the WeChat/Alipay pay row is selected by comparing the item's real price
     * with the user's balance and coupon amount. Empty strings count as 0, and a non-numeric
     * string makes Double.parseDouble throw NumberFormatException.
     */
    private void showPayUI(BuyChapterPriceListBean.ChapterItemListBean bean){


        double realPrice = 0.0;

        if (!TextUtils.isEmpty(bean.getReal_price())){
            realPrice = Double.parseDouble(bean.getReal_price());
        }




        double ye = 0.0;
        if (!TextUtils.isEmpty(priceListBean .getBalance())){
            ye = Double.parseDouble(priceListBean .getBalance());
        }

        double yhq = 0.0;
        if (!TextUtils.isEmpty(priceListBean .getRemain2())){
            yhq = Double.parseDouble(priceListBean .getRemain2());
        }


        // The row is selected only when the price exceeds both the balance and the coupons on its
        // own. For example, a price of 30 with a balance of 20 and coupons of 10 selects it, while
        // a balance of 50 clears it. The button labels use getReal_amount, not the real price
        // compared here.
        if (realPrice > ye && realPrice > yhq){//显示微信和支付宝

            ll_bottom_wx_zfb.setSelected(true);
            tv_wx_pay.setText(MyApp.appContext.getString(R.string.pay_wx)+"¥"+bean.getReal_amount());
            tv_zfb_pay.setText(MyApp.appContext.getString(R.string.pay_zfb)+"¥"+bean.getReal_amount());
        }else {
            ll_bottom_wx_zfb.setSelected(false);
        }

    }

    /**
     * Builds tvPrice as "price：", then the original price struck through in grey when one is
     * present, then the real price with the first-use-coupon note. create() applies the spans to
     * tvPrice, so with no original price only the real price appears.
     */
    private void updatePriceUi(BuyChapterPriceListBean.ChapterItemListBean bean){

        SpanUtils sp =     SpanUtils.with(tvPrice).append(MyApp.appContext.getString(R.string.price)+"：");


        if (!TextUtils.isEmpty(bean.getPrice())){
            sp.append(bean.getPrice()+MyApp.appContext.getString(R.string.gold_name)).setStrikethrough().setForegroundColor(ContextCompat.getColor(getContext(), R.color.color_999990));
        }


        sp.append(bean.getReal_price()+MyApp.appContext.getString(R.string.gold_name)+"（"+MyApp.appContext.getString(R.string.first_use_coupon)+"）").create();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @BindView(R.id.tv_need_coin)
    TextView tvNeedCoin;
    @BindView(R.id.rv_recharge)
    RecyclerView rvRecharge;
    @BindView(R.id.tv_desc)
    TextView tvDesc;
    @BindView(R.id.rl_recharge)
    BLRelativeLayout rlRecharge;
    @BindView(R.id.tv_balance)
    TextView tvBalance;
    @BindView(R.id.tv_send_coin)
    BLTextView tvSendCoin;

    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.tv1)
    TextView tv1;
    @BindView(R.id.iv_tip)
    ImageView ivTip;
    @BindView(R.id.line2)
    View line2;
    @BindView(R.id.rl_bottom)
    RelativeLayout rlBottom;
    @BindView(R.id.tv_top)
    TextView tvTop;
    @BindView(R.id.ll_bottom_wx_zfb)
    LinearLayout ll_bottom_wx_zfb;


    @BindView(R.id.line)
    View line;
    @BindView(R.id.tv_buy_left)
    BLTextView tvBuyLeft;


    @BindView(R.id.tv_buy_right)
    BLTextView tvBuyRight;
    @BindView(R.id.iv_close)
    ImageView ivClose;
    /**
     * Index into chapter_item_list of the chosen option. It is set to 0 in initUI and changed only
     * by grid taps on options other than the custom one.
     */
    private int selectedPos;


    /**
     * One handler serves all five clickable views and tells them apart by id.
     */
    @OnClick({R.id.tv_buy_left, R.id.tv_buy_right, R.id.tv_wx_pay, R.id.tv_zfb_pay, R.id.iv_tip})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_tip:
                // Only one hide task is scheduled per showing: taps while the panel is visible are
                // ignored until it hides itself 3000 ms later.
                if (ll_tips.getVisibility() != View.VISIBLE){
                    ll_tips.setVisibility(View.VISIBLE);
                    ThreadPoolUtils.executeDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // The null check covers the dialog being destroyed before the delay
                            // ends, since unbinding sets ll_tips to null.
                            if (ll_tips != null) {
                                ll_tips.setVisibility(View.INVISIBLE);
                            }
                        }
                    }, 3000);

                }


                break;

            case R.id.tv_buy_left:

                // The left button buys the selected item with whichever pay way was set last,
                // which is WX until a pay button is tapped. An empty or missing list sends
                // nothing.
                if (buyChapterListener != null && priceListBean != null && priceListBean.getChapter_item_list() != null && !priceListBean.getChapter_item_list().isEmpty()){
                    buyChapterListener.buyChapter(priceListBean.getChapter_item_list().get(selectedPos).getKey(),mPayWay);
                }

                break;

            case R.id.tv_buy_right:
                if (buyChapterListener != null){
                    buyChapterListener.toVip();
                }

                break;

            case R.id.tv_wx_pay:
                // The pay way is stored before buying, so later left-button purchases reuse it.
                mPayWay = PAY_WAY_WX;
                if (buyChapterListener != null && priceListBean != null && priceListBean.getChapter_item_list() != null && !priceListBean.getChapter_item_list().isEmpty()){
                    buyChapterListener.buyChapter(priceListBean.getChapter_item_list().get(selectedPos).getKey(),mPayWay);
                }
                break;

            case R.id.tv_zfb_pay:
                mPayWay = PAY_WAY_ZFB;
                if (buyChapterListener != null && priceListBean != null && priceListBean.getChapter_item_list() != null && !priceListBean.getChapter_item_list().isEmpty()){
                    buyChapterListener.buyChapter(priceListBean.getChapter_item_list().get(selectedPos).getKey(),mPayWay);
                }

                break;
        }
    }
    private DialogBuyChapterListener buyChapterListener;
    private String isSubAuto;
    /**
     * Callbacks to the host: buyChapter receives the chosen item's key and one of the PAY_WAY_*
     * values, toVip comes from the right button, and toInit comes from the custom grid option.
     */
    public interface DialogBuyChapterListener {

        void buyChapter(String key,String pay_way);

        void toVip();

        void toInit();
    }



    private BuyChapterPriceListBean priceListBean;

    /**
     * These strings are the pay_way values passed to buyChapter.
     */
    public static String PAY_WAY_WX = "pay_way_wx";
    public static String PAY_WAY_ZFB = "pay_way_zfb";

    private String mPayWay = PAY_WAY_WX;

    /**
     * Must be called before the dialog is created. A later call only replaces the field and does
     * not refresh views that are already shown.
     */
    public void setData(BuyChapterPriceListBean result) {
        this.priceListBean = result;
    }

    public void setDialogMoreSeetingClickListener(DialogBuyChapterListener dialogBuyChapterListener) {
        this.buyChapterListener = dialogBuyChapterListener;
    }
}
