/*
 * Runs the bookshelf screen: it shows the user's saved books in a list or a grid, a top
 * recommendation, rotating headlines, sign-in state and an optional ad row. A reload starts in
 * initData and moves through a chain of requests: the recommendation, then the shelf, then the ad
 * switch, then the ad SDK. Each step fills the staging list mTempList, and only the last step
 * copies it into mListBook, which the visible adapters display. The isLoading flag keeps a second
 * reload from starting while a chain is still running. Popup, dialog and observer callbacks all
 * send user actions to onClick and function.
 */
package com.obdelia.huiread.ui.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.SpanUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.material.appbar.AppBarLayout;
import com.meishu.sdk.core.ad.recycler.RecyclerAdData;
import com.meishu.sdk.platform.gdt.recycler.GDTNativeUnifiedAdData;
import com.noober.background.view.BLRelativeLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.obdelia.huiread.R;
import com.obdelia.huiread.app.BaseAppActivity;
import com.obdelia.huiread.app.MyApp;
import com.obdelia.huiread.common.http.retrofit.DialogObserver;
import com.obdelia.huiread.common.http.retrofit.HttpManager;
import com.obdelia.huiread.comstant.AppBean;
import com.obdelia.huiread.comstant.Constants;
import com.obdelia.huiread.models.bean.Book;
import com.obdelia.huiread.models.bean.BookShelfRecommendBookBean;
import com.obdelia.huiread.models.bean.MultipleItemBean;
import com.obdelia.huiread.models.bean.ReaderAdControllerBean;
import com.obdelia.huiread.models.intel.Function;
import com.obdelia.huiread.ui.activity.MainActivity;
import com.obdelia.huiread.ui.activity.RecentReadActivity;
import com.obdelia.huiread.ui.activity.SearchActivity;
import com.obdelia.huiread.ui.activity.SignActivity;
import com.obdelia.huiread.ui.adapter.BookShelfGrideAdapter;
import com.obdelia.huiread.ui.adapter.BookShelfLineAdapter;
import com.obdelia.huiread.ui.read.manager.CacheManager;
import com.obdelia.huiread.ui.read.manager.ObservableManager;
import com.obdelia.huiread.ui.read.manager.ReaderThemeManager;
import com.obdelia.huiread.ui.read.manager.SettingManager;
import com.obdelia.huiread.ui.view.CloseAdPopuWindow;
import com.obdelia.huiread.util.CacheUtil;
import com.obdelia.huiread.util.DialogUtils;
import com.obdelia.huiread.util.FileUtils;
import com.obdelia.huiread.util.JumpUtils;
import com.obdelia.huiread.util.MsAdManager;
import com.obdelia.huiread.util.NetType;
import com.obdelia.huiread.util.NetUtils;
import com.obdelia.huiread.util.ThreadPoolUtils;
import com.obdelia.huiread.util.ToastUtils;
import com.obdelia.huiread.util.glide.GlideAppUtil;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

/**
 * 书架界面
 */
public class BookShelfFragmentNew extends BaseFragmentChild implements Function<Void, Object>, View.OnClickListener, DialogInterface.OnKeyListener {

    /**
     * What value the ad loader's callback sends to the handler, so that ad results are applied on
     * the handler's thread instead of inside the SDK callback.
     */
    private static final int MSG_AD_LINE = 10;


    @BindView(R.id.rootview)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;

    /**
     * Book id from the most recent "LastChapterRecommend" notification; the add-to-shelf dialog
     * adds this id when the user confirms.
     */
    private String bookId = null;
    /**
     * Current layout, MODEL_LIST or MODEL_GRIDE. It picks the layout manager and adapter in
     * rvModel and decides which stored ad object fills the ad row.
     */
    private int model = MODEL_LIST;
    private LinearLayoutManager linearLayoutManager;
    private GridLayoutManager gridLayoutManager;
    private ImageView list_modelIv;
    @BindView(R.id.iv_title_bg)
    ImageView iv_title_bg;
    private TextView list_modelTv;
    private PopupWindow popupWindow;
    private DialogUtils addShelfDialog;
    private DialogUtils signInDialogUtils;
    private DialogUtils wiifDialogUtil;

    /**
     * Rows the main list and grid adapters show; both adapters wrap this same list. Item types
     * used here: 1 is the ad row, 2 is the head item added at the start of each load, 3 is a
     * recommended book and 4 is a saved shelf book.
     */
    private List<MultipleItemBean> mListBook = new ArrayList<>();
    /**
     * Staging list filled during one load chain. It is copied into mListBook once, when the chain
     * ends, so the visible list never shows a half-built state.
     */
    private List<MultipleItemBean> mTempList = new ArrayList<>();
    /**
     * Type-4 rows copied from mListBook for the edit dialog. The same Book objects are shared, so
     * check flags set here are also seen on the shelf items.
     */
    private List<MultipleItemBean> mEditListBook = new ArrayList<>();

    /**
     * True from initData until the staged rows have been published. Every publish step checks it,
     * so the copy into mListBook happens at most once per load, and pull-to-refresh is ignored
     * while it is set.
     */
    private boolean isLoading = false;
    private BookShelfLineAdapter mAdapterLine;
    private BookShelfLineAdapter mEditAdapterLine;
    private BookShelfGrideAdapter mEditAdapterGride;
    private BookShelfGrideAdapter mAdapterGride;
    /**
     * App bar height minus 18dp, measured after layout. It stays 0 until then, and the offset
     * listener skips fading while it is 0.
     */
    private int mAppBarHeight;
    private int widthLine;
    private int heightLine;
    private int widthGrid;
    private int heighGid;
    @BindView(R.id.viewFlipper)
    ViewFlipper viewFlipper;
    /**
     * Ad objects kept so they can be destroyed before being replaced. In list mode the ad row uses
     * mAdData1, the first loaded ad, and in grid mode it uses mAdData2, the second.
     */
    private RecyclerAdData mAdData1;
    private RecyclerAdData mAdData2;
    @BindView(R.id.rl_login)
    BLRelativeLayout rlLogin;
    @BindView(R.id.rl_toutiao)
    BLRelativeLayout rlToutiao;
    @BindView(R.id.ll_sign)
    LinearLayout ll_sign;
    @BindView(R.id.tv_sign)
    TextView tvSign;
    @BindView(R.id.tv_history)
    TextView tvHistory;
    @BindView(R.id.tv_sign_gold)
    TextView tvSignGold;
    @BindView(R.id.cardView_cover)
    CardView cardViewCover;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_desc)
    TextView tvDesc;
    /**
     * Top recommended book from the last successful recommendation request. A failed request keeps
     * the empty placeholder hidden only while this is non-null.
     */
    private Book mBookTopRecommend;
    private MainActivity mainActivity;
    @BindView(R.id.rl_top_empty)
    RelativeLayout rl_top_empty;
    @BindView(R.id.rl_book_top)
    RelativeLayout rlBookTop;
    @BindView(R.id.iv_toutiao)
    ImageView ivToutiao;
    @BindView(R.id.titleRL)
    RelativeLayout titleRL;

    /**
     * Set by toSignIn when the fragment is not attached yet; onResume reads it, clears it and runs
     * the sign-in.
     */
    private boolean notificationSignIn = false;
    private TextView ip_tv;
    private TextView get_book_coups;
    private TextView book_name;
    /**
     * Layout mode values stored in model.
     */
    private static final int MODEL_LIST = 1;
    private static final int MODEL_GRIDE = 2;
    private LinearLayoutManager editLinearLayoutManager;
    @BindView(R.id.iv_search)
    TextView ivSearch;
    @BindView(R.id.iv_switch_list)
    TextView ivSwitchList;
    private View mAdViewLine;
    private View mAdViewGride;
    private GridLayoutManager editGridLayoutManager;
    private DialogUtils editBookshlfDialog;
    /**
     * Article ids of checked local books, gathered by deleteBook. They are removed either after
     * the server delete succeeds or at once when no online book was checked.
     */
    private ArrayList<Integer> deleteLocalBook = new ArrayList<>();
    private TextView tv_info_wifi;
    private RelativeLayout rl_success_receive;
    /**
     * Last ad switch result, or null when that request failed. Switching layouts uses it to decide
     * whether to put the ad row back.
     */
    private ReaderAdControllerBean adControllerBean;
    private CloseAdPopuWindow closeAdPopuWindow;
    /**
     * Latest ad list, kept so onResume can resume GDTNativeUnifiedAdData entries.
     */
    private List<RecyclerAdData> adDataList;


    /**
     * Applies ad results on this handler's thread. It replaces and destroys the stored ad objects,
     * puts the one matching the current layout into the staged ad row, and then publishes the
     * staged rows if the load is still pending.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_AD_LINE:
                    List<RecyclerAdData> adDatas = (List<RecyclerAdData>) msg.obj;
                    // An empty or null result leaves the stored ads and the pending load as they
                    // are. In that case the staged rows are not published here.
                    if (adDatas == null || adDatas.size() <= 0) return;
                    adDataList = adDatas;
                    // Destroy the previous ad before dropping its reference. Otherwise the
                    // replaced object could not be released later.
                    if (mAdData1 != null) {
                        mAdData1.destroy();
                        mAdData1 = null;
                    }
                    //保存广告对象，方便进行销毁操作
                    mAdData1 = adDatas.get(0);

                    if (adDatas.size() > 1) {
                        if (mAdData2 != null) {
                            mAdData2.destroy();
                            mAdData2 = null;
                        }
                        //保存广告对象，方便进行销毁操作
                        mAdData2 = adDatas.get(1);
                    }

                    // Only a type-1 row at index 0 receives the ad. loadAd puts the ad row there,
                    // so a list without it is left unchanged.
                    if (!mTempList.isEmpty()) {
                        if (mTempList.get(0).getItemType() == 1) {
                            if (model == MODEL_LIST) {
                                if (mAdData1 != null) {
                                    mTempList.get(0).setT(mAdData1);
                                }
                            } else {
                                if (mAdData2 != null) {
                                    mTempList.get(0).setT(mAdData2);
                                }
                            }
                        }
                    }
                    // Publish step that ends the load chain when ads arrive. It copies each staged
                    // row into the shared list, notifies the active adapter and clears the loading
                    // flag.
                    if (isLoading) {
                        mListBook.clear();
                        for (MultipleItemBean book : mTempList) {
                            mListBook.add(book);
                        }
                       refreshAdapter();
                        isLoading = false;
                    }
                    break;
            }
        }
    };

    @BindView(R.id.appBarLayout)
    AppBarLayout appBarLayout;
    private TextView tvEditSelected;
    private TextView tvEditAll;
    @BindView(R.id.iv_cover)
    ImageView ivCover;
    private RecyclerView rvEditBookshelf;


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Registers under "BookShelfFragment" so other screens can call function with login,
        // payment, recommendation and reload notices.
        ObservableManager.newInstance().registerObserver("BookShelfFragment",this);
        View view = inflater.inflate(R.layout.fragment_book_shelf, null);

        ButterKnife.bind(this, view);
        mainActivity = (MainActivity) getActivity();
        // initView must run before initData: it creates the adapters and dialogs that the load
        // chain later notifies and uses.
        initView();


        initData(true);
        ((BaseAppActivity) getActivity()).getactivity(AppBean.type_bookshelf);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only GDTNativeUnifiedAdData entries need an explicit resume; other ad types in the list
        // are skipped.
        if (adDataList != null) {
            for (RecyclerAdData adObject : adDataList) {
                if (adObject instanceof GDTNativeUnifiedAdData) {
                    ((GDTNativeUnifiedAdData) adObject).resume();
                }
            }
        }

        // Runs a sign-in that was requested through toSignIn while the fragment was not yet added.
        if (notificationSignIn) {
            notificationSignIn = false;
            notificationSignIn();
        }
    }

    /**
     * Entry point for every reload. Sign-in and login views update at once on each call, while the
     * network chain starts only when no load is running. A call made during a load refreshes those
     * views but is otherwise dropped.
     */
    public void initData(boolean showLoad) {
        initSignInfo();
        initToutiao();
        if (!isLoading) {
            isLoading = true;
            mTempList.clear();
            // The head item (type 2) is added first. Later inserts put their rows in front of it,
            // so it ends up last in the list.
            MultipleItemBean headTopBean = new MultipleItemBean(2, null);
            mTempList.add(headTopBean);
            // Starts the chain: recommendation, then shelf, then ad switch, then ad SDK. Each
            // step's callback starts the next one.
            getRecommendBook(showLoad);
        }
    }

    private void initToutiao() {
        if (MyApp.user != null) {
            rlLogin.setVisibility(View.GONE);
            rlToutiao.setVisibility(View.VISIBLE);
        } else {
            rlLogin.setVisibility(View.VISIBLE);
            rlToutiao.setVisibility(View.GONE);
        }
    }

    /**
     * First request of the load chain. Both success and failure go on to getMyBookshelf, so a
     * failed recommendation never stops the shelf from loading.
     */
    private void getRecommendBook(boolean showLoad) {
        HttpManager.getInstance().bookshelfRecommendBook(new DialogObserver<BookShelfRecommendBookBean>(this) {

            @Override
            public void onBaseComplete() {

            }

            @Override
            public void onSuccess(BookShelfRecommendBookBean bean, String notice) {
                // After the fragment is detached, the success callback does nothing, so the chain
                // stops here and isLoading stays set.
                if (isAdded()) {
                    if (bean != null) {
                        loadRecommendBook(bean);
                    }
                    getMyBookshelf();
                }
            }

            @Override
            public void onFailMessage(int code, String msg) {
                ToastUtils.showSingleToast(msg);
                // If a top book was shown before, a failed request keeps showing it; the empty
                // placeholder appears only when nothing was ever loaded.
                if (mBookTopRecommend == null) {
                    rlBookTop.setVisibility(View.GONE);
                    rl_top_empty.setVisibility(View.VISIBLE);
                }
                getMyBookshelf();
            }

            @Override
            public void onStart() {

            }
        });
    }

    /**
     * Second request of the chain. It puts the server shelf into the staged list, caches it for
     * offline use, and always moves on to getAdController.
     */
    private void getMyBookshelf() {
        HttpManager.getInstance().bookshelfList(new DialogObserver<List<Book>>(this) {

            @Override
            public void onStart() {

            }

            @Override
            public void onBaseComplete() {

                ((MainActivity) mContext).disCustomLoading();
                // onBaseComplete ends the refresh animation and hides the loading view, whatever
                // the request result was.
                finishRefreshLayout(refreshLayout);
            }

            @Override
            public void onSuccess(List<Book> data, String notice) {
                // Every returned book is marked as collected and wrapped as a type-4 row; an empty
                // or null list adds nothing and still goes on to the ad step.
                if (data != null && !data.isEmpty()) {

                    List<MultipleItemBean> mBookList = new ArrayList<>();
                    for (Book book : data) {
                        book.setIs_collect("1");
                        mBookList.add(new MultipleItemBean(4, book));
                    }

                    // Books go in front of everything except an ad row at index 0. Example: staged
                    // [r1, r2, r3, head] with books b1, b2 becomes [b1, b2, r1, r2, r3, head].
                    if (mTempList.isEmpty()) {
                        mTempList.addAll(0, mBookList);
                    } else if (mTempList.get(0).getItemType() == 1) {
                        mTempList.addAll(1, mBookList);
                    } else {
                        mTempList.addAll(0, mBookList);
                    }


                    // The cache file is written on a pool thread, so file I/O stays off the thread
                    // that runs this callback.
                    ThreadPoolUtils.execute(new Runnable() {
                        @Override
                        public void run() {
                            CacheManager.getInstance().saveBookShelfDataFile(data);
                        }
                    });
                }

                // Moves on to the ad switch. This line also runs when the cached books are
                // replayed from onFailMessage.
                getAdController();
            }

            @Override
            public void onFailMessage(int code, String msg) {
                //本地收藏
                NetType type = NetUtils.checkNet();
                // Offline fallback: with no network and a cached shelf, the cached books go
                // through onSuccess, as if the server had returned them. With any other failure
                // the shelf part is skipped and the chain goes on.
                List<Book> localBooks = CacheManager.getInstance().getBookShelfData();
                if (type == NetType.TYPE_NONE && localBooks != null) {
                    onSuccess(localBooks, "");
                } else {
                    ToastUtils.showSingleToast(msg);
                    getAdController();
                }
            }
        });
    }

    /**
     * Third request. Both results go to loadAd; a failure passes null, which means no ad row.
     */
    private void getAdController() {
        HttpManager.getInstance().readerAdController(new DialogObserver<ReaderAdControllerBean>(this) {

            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(ReaderAdControllerBean data, String notice) {
                // The bean's ad_bookshelf value decides in loadAd whether the ad row is shown.
                loadAd(data);
            }

            @Override
            public void onFailMessage(int code, String msg) {
                loadAd(null);
            }

            @Override
            public void onBaseComplete() {

            }
        });
    }

    /**
     * Adds or removes the staged ad row based on the switch result. When ads are on, publishing
     * waits for initAd's callbacks. When they are off or unknown, the ad row is removed and the
     * staged rows are published at once.
     */
    private synchronized void loadAd(ReaderAdControllerBean data) {
        adControllerBean = data;
        if (data != null) {
            // Only the exact string "1" turns the ad row on; null data, null fields or any other
            // value take the no-ad path below.
            if ("1".equals(data.getAd_bookshelf())) {
                if (!mTempList.isEmpty()) {
                    if (mTempList.get(0).getItemType() != 1) {
                        // The row may be created with no ad object when none has loaded yet; the
                        // handler fills it in when ads arrive.
                        MultipleItemBean adBean = new MultipleItemBean(1, null);
                        if (model == MODEL_LIST) {
                            if (mAdData1 != null) {
                                adBean.setT(mAdData1);
                            }
                        } else {
                            if (mAdData2 != null) {
                                adBean.setT(mAdData2);
                            }
                        }
                        // The ad row always goes to index 0. Every other check looks for it there.
                        mTempList.add(0, adBean);
                    }
                }
                // Returns without publishing; the handler or onError publishes once the ad SDK
                // answers.
                initAd();
                return;
            }
        }//如果没广告，就移除广告 ，list
        // Removes an ad row left from an earlier load, so turning ads off also clears the row.
        if (!mTempList.isEmpty()) {
            if (mTempList.get(0).getItemType() == 1) {
                mTempList.remove(0);
            }
        }
        // Publish step for the no-ad path, matching the handler's copy-and-notify.
        if (isLoading) {
            mListBook.clear();
            for (MultipleItemBean book : mTempList) {
                mListBook.add(book);
            }
            refreshAdapter();
            isLoading = false;
        }
    }

    /**
     * Only the active adapter is notified. The other one wraps the same list and rebinds when
     * rvModel sets it back on the RecyclerView.
     */
    private void refreshAdapter() {
        if (model == MODEL_LIST) {
            mAdapterLine.notifyDataSetChanged();
        } else {
            mAdapterGride.notifyDataSetChanged();
        }
    }

    /**
     * Fills the header card and headline flipper from the recommendation bean, and stages any
     * recommended books. It runs before the shelf rows are staged, so recommended books come after
     * the shelf books.
     */
    private void loadRecommendBook(BookShelfRecommendBookBean bean) {

        //书架推荐书籍
        Book top = bean.getBook_shelf_top();
        // A missing top book shows the empty placeholder instead of the card.
        if (top != null) {
            rlBookTop.setVisibility(View.VISIBLE);
            rl_top_empty.setVisibility(View.GONE);
            mBookTopRecommend = bean.getBook_shelf_top();

            GlideAppUtil.loadImage(mContext, mBookTopRecommend.getImagefname(), 0, ivCover);
            tvName.setText(mBookTopRecommend.getTitle());
            tvDesc.setText(mBookTopRecommend.getDescription());
        } else {
            rlBookTop.setVisibility(View.GONE);
            rl_top_empty.setVisibility(View.VISIBLE);
        }


        //头条
        if (bean.getApp_headlines() != null) {
            // Old headline views are cleared first so a reload does not add duplicates. The
            // flipper is touched only when the bean has a headline list.
            viewFlipper.removeAllViews();
            List<BookShelfRecommendBookBean.HeadlinesBean> mList = bean.getApp_headlines();

            for (int i = 0; i < mList.size(); i++) {
                final BookShelfRecommendBookBean.HeadlinesBean headlinesBean = mList.get(i);
                View view = LayoutInflater.from(mContext).inflate(R.layout.view_bookshelf_toutiao_layout, null);
                TextView tvToutiao = view.findViewById(R.id.tv_toutiao);
                if (mList.get(i).getTitle() != null)
                    tvToutiao.setText(headlinesBean.getTitle());
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (headlinesBean.getJump_conf() != null)
                            JumpUtils.jump(headlinesBean.getJump_conf(), (MainActivity) mContext);
                    }
                });
                viewFlipper.addView(view);
            }
            // Flips every 3500 ms. With a single headline it stays static, because startFlipping
            // is only called when there are two or more.
            viewFlipper.setFlipInterval(3500);//设置自动播放的时间间隔
            viewFlipper.setAnimateFirstView(true);  //首个View显示时也播放动画
            if (mList.size() > 1)//多于一条时才自动播放
                viewFlipper.startFlipping();  //开始自动播放
        }



         /* 书架自定义推荐书籍  */
        if (bean.getBook_shelf_three() != null) {

            // Gathers positions of existing type-3 rows before new recommendations are added.
            List<Integer> mRecommendIndex = new ArrayList<>();

            for (int i = 0; i < mTempList.size(); i++) {
                if (mTempList.get(i).getItemType() == 3) {
                    mRecommendIndex.add(i);
                }
            }

            for (Integer index : mRecommendIndex) {
                mTempList.remove(index);
            }

            // Each recommendation goes in before the last element, which keeps the head item last.
            // Example: [head] becomes [r1, head], then [r1, r2, head].
            for (Book book : bean.getBook_shelf_three()) {
                MultipleItemBean bookRecommend = new MultipleItemBean(3, book);
                if (!mTempList.isEmpty()) {
                    mTempList.add(mTempList.size() - 1, bookRecommend);
                } else {
                    mTempList.add(bookRecommend);
                }
            }
        }

    }

    /**
     * Asks the ad SDK for bookshelf ads. Results go through the handler, and errors publish the
     * staged rows without an ad object, so the load still finishes.
     */
    private void initAd() {
        MsAdManager.getInstance().loadAdBookshelfLine(getActivity(), new MsAdManager.IMsAdListener() {
            @Override
            public void getAdDatas(List<RecyclerAdData> datas) {
                // Sends the results to the handler instead of handling them in the callback, so ad
                // handling runs on the handler's thread.
                Message msg = handler.obtainMessage(MSG_AD_LINE, datas);
                handler.sendMessage(msg);
            }

            @Override
            public void onClickRecharge() {

            }

            @Override
            public void onShowBtn(RelativeLayout adBtnRl) {

            }

            @Override
            public void onError(int code, String msg) {
                System.out.println();
                // Error publish step. The ad row stays in place without an ad object, unless an
                // earlier load already set one.
                if (isLoading) {
                    mListBook.clear();
                    for (MultipleItemBean book : mTempList) {
                        mListBook.add(book);
                    }
                   refreshAdapter();
                    isLoading = false;
                }
            }

            @Override
            public void onGetAdSuc(View adContainer2) {
                System.out.println();
            }

            @Override
            public void onClickNoInterest() {
                System.out.println();
            }
        });
    }


    /**
     * Builds the adapters, refresh handling, title fade and all dialogs once, for the fragment's
     * lifetime.
     */
    private void initView() {

        initRv();
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // A pull during a load only stops the spinner. The running chain's shelf callback
                // finishes the refresh later.
                if (!isLoading) {
                    initData(true);
                } else {
                    refreshLayout.finishRefresh();
                }
            }
        });


        // Measured after layout, because getHeight is still 0 before the first layout pass.
        appBarLayout.post(new Runnable() {
            @Override
            public void run() {
                mAppBarHeight = appBarLayout.getHeight()-SizeUtils.dp2px(18);
            }
        });

        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @SuppressLint("ResourceType")
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                if (mAppBarHeight != 0) {
                    // Title background opacity follows the collapse. Example: with mAppBarHeight
                    // 300 px and offset -150, the alpha is 0.5.
                    float alpha = Math.abs(verticalOffset * 1.0f) / mAppBarHeight;
                   iv_title_bg.setAlpha(Math.abs(alpha));

                }

            }
        });
        // Dialogs are built ahead of time and only shown or hidden later, so their views can be
        // updated while hidden.
        initPopupWindow();
        initSignInDialog();
        initWifiDialog();
        initEditBookshelfDialog();

        // If the activity reports night mode, ReaderThemeManager's isNight is called.
        if (((BaseAppActivity) getActivity()).isNightMode(mContext)) {
            ReaderThemeManager.getInstance().isNight();
        }
    }

    /**
     * Builds the full-screen edit dialog. Its list and grid adapters share mEditListBook. A tap
     * toggles a book's check flag and recounts the selection. This runs after initRv, so widthGrid
     * and heighGid are already set.
     */
    private void initEditBookshelfDialog() {

        editBookshlfDialog = new DialogUtils();
        View v = getActivity().getLayoutInflater().inflate(R.layout.view_edit_bookshlf_layout, null);
        editBookshlfDialog.displayDialog(getActivity(), v, Gravity.FILL,
                false, false);

        v.findViewById(R.id.manager_cancel).setOnClickListener(this);
        tvEditAll = v.findViewById(R.id.manager_all_select);
        tvEditAll.setOnClickListener(this);
        v.findViewById(R.id.manager_delete).setOnClickListener(this);
        tvEditSelected = v.findViewById(R.id.manager_selected);
        rvEditBookshelf = v.findViewById(R.id.recyclerView);
        editLinearLayoutManager = new LinearLayoutManager(mContext);
        editGridLayoutManager = new GridLayoutManager(mContext, 3);
        // The edit adapters get setEditBook(true); the shelf adapters never do.
        mEditAdapterLine = new BookShelfLineAdapter(mEditListBook);
        mEditAdapterLine.setEditBook(true);
        mEditAdapterLine.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Non-Book rows are ignored, but the adapter is still notified and the count
                // refreshed.
                if (mEditAdapterLine.getData().get(position).getT() instanceof Book) {
                    Book book = (Book) mEditAdapterLine.getData().get(position).getT();
                    book.setCheck(!book.isCheck());
                }
                mEditAdapterLine.notifyDataSetChanged();
                textEditAll();
            }

        });
        mEditAdapterGride = new BookShelfGrideAdapter(mEditListBook);
        mEditAdapterGride.setIvWidhHeight(widthGrid, heighGid);
        mEditAdapterGride.setEditBook(true);
        mEditAdapterGride.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (mEditAdapterGride.getData().get(position).getT() instanceof Book) {
                    Book book = (Book) mEditAdapterGride.getData().get(position).getT();
                    book.setCheck(!book.isCheck());

                }
                mEditAdapterGride.notifyDataSetChanged();

                textEditAll();
            }

        });


    }

    /**
     * 文字更新全选
     */
    private void textEditAll() {
        // Counts checked books and sets the labels. The "cancel select all" text appears only when
        // every row is checked; zero or a partial selection shows "select all".
        int count = 0;
        for (MultipleItemBean bookBean : mEditListBook) {
            if (bookBean.getT() instanceof Book)
                if (((Book) bookBean.getT()).isCheck())
                    count++;
        }
        if (count != 0) {
            if (count == mEditListBook.size()) {
                tvEditAll.setText(MyApp.appContext.getString(R.string.cancle_select_all));
            } else {
                tvEditAll.setText(MyApp.appContext.getString(R.string.select_all));
            }
        } else {
            tvEditAll.setText(MyApp.appContext.getString(R.string.select_all));
        }

        // Example: 2 of 5 books checked gives the select_already text followed by " （2）".
        tvEditSelected.setText(MyApp.appContext.getString(R.string.select_already)+" （" + count + "）");
    }

    /**
     * Builds the bottom Wi-Fi transfer dialog. The address field and the receive views are kept so
     * that showing it later only needs updates, not a new inflate.
     */
    private void initWifiDialog() {
        wiifDialogUtil = new DialogUtils();
        View wifdialogview = View.inflate(getActivity(), R.layout.wifi_receive_book_dialog, null);
        ip_tv = wifdialogview.findViewById(R.id.ip_tv);
        tv_info_wifi = wifdialogview.findViewById(R.id.tv_info_wifi);
        rl_success_receive = wifdialogview.findViewById(R.id.rl_success_receive);

        book_name = wifdialogview.findViewById(R.id.book_name);
        wiifDialogUtil.displayDialog(getActivity(), wifdialogview, Gravity.BOTTOM, true, false);
        wiifDialogUtil.setKeyBack(this);
    }

    /**
     * Builds the sign-in success dialog. Its button goes through onClick, and the back key goes
     * through onKey.
     */
    private void initSignInDialog() {
        signInDialogUtils = new DialogUtils();
        View signdialogview = getActivity().getLayoutInflater().inflate(R.layout.sign_dialogview_new, null);
        signInDialogUtils.displayDialog(getActivity(), signdialogview, Gravity.CENTER, true, false);
        signInDialogUtils.setKeyBack(this);
        signdialogview.findViewById(R.id.sign_in_button).setOnClickListener(this);
        get_book_coups = signdialogview.findViewById(R.id.get_book_coups);
    }

    /**
     * Builds the drop-down menu under the switch button. Its layout-mode, Wi-Fi-receive and
     * edit-shelf items send clicks to onClick.
     */
    private void initPopupWindow() {
        View popview = View.inflate(getActivity(), R.layout.bookshelf_popview, null);
        LinearLayout list_model = popview.findViewById(R.id.list_model);
        list_modelIv = popview.findViewById(R.id.list_model_iv);
        list_modelTv = popview.findViewById(R.id.list_model_tv);
        LinearLayout wifi_receive_book = popview.findViewById(R.id.wifi_receive_book);//wifi接收
        LinearLayout recent_read = popview.findViewById(R.id.recent_read);//最近阅读
        LinearLayout recent_convert = popview.findViewById(R.id.recent_convert);//最近转化
        LinearLayout taskcenter = popview.findViewById(R.id.taskcenter);//任务中心
        LinearLayout llEditBookshelf = popview.findViewById(R.id.ll_edit_bookshelf);//整理书架

        list_model.setOnClickListener(this);
        wifi_receive_book.setOnClickListener(this);
        llEditBookshelf.setOnClickListener(this);

        // Created with focusable set to false.
        popupWindow = new PopupWindow(popview, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, false);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());

    }

    /**
     * Sets the sign button to the signed state only when a user is logged in and is_sign is "1". A
     * logged-out user or any other value shows the sign-in prompt. Nothing changes while tvSign is
     * null.
     */
    public void initSignInfo() {

        if (MyApp.user != null) {
            if (MyApp.user.getIs_sign().equals("1")) {
                if (tvSign != null) {
                    tvSign.setText(MyApp.appContext.getString(R.string.already_sign_in));
                    tvSign.setTextColor(ContextCompat.getColor(mContext, R.color.black_99));
                    ll_sign.setBackgroundResource(R.drawable.shape_bg_bookshelf_signed);
                }

            } else {
                if (tvSign != null) {
                    tvSign.setText(MyApp.appContext.getString(R.string.now_sign_in));
                    tvSign.setTextColor(ContextCompat.getColor(mContext, R.color.white_final));
                    ll_sign.setBackgroundResource(R.drawable.shape_bg_bookshelf_sign);
                }

            }
        } else {
            if (tvSign != null) {
                tvSign.setText(MyApp.appContext.getString(R.string.now_sign_in));
                tvSign.setTextColor(ContextCompat.getColor(mContext, R.color.white_final));
                ll_sign.setBackgroundResource(R.drawable.shape_bg_bookshelf_sign);
            }

        }
    }

    /**
     * Creates both shelf adapters over mListBook and shows cached shelf books first, so the screen
     * has content before the network load finishes.
     */
    private void initRv() {
        // Cached books become type-4 rows marked as collected, the same as books from the server.
        List<Book> localBooks = CacheManager.getInstance().getBookShelfData();
        if (localBooks!=null) {
            for (Book book : localBooks) {
                book.setIs_collect("1");
                MultipleItemBean localBook = new MultipleItemBean(4, book);
                mListBook.add(localBook);
            }
        }


        widthLine = ScreenUtils.getAppScreenWidth() - SizeUtils.dp2px(40);
        heightLine = SizeUtils.dp2px(67);

        // Grid cover width is one third of the screen after 84dp of margins. Example: 1080 px at
        // 3x density gives (1080 - 252) / 3 = 276 px.
        widthGrid = (ScreenUtils.getAppScreenWidth() - SizeUtils.dp2px(84)) / 3;
        // Height keeps a 95:131 aspect ratio. Continuing the example: 276 * 393 / 285 = 380.6,
        // truncated to 380 px.
        heighGid = (int) (widthGrid * SizeUtils.dp2px(131) * 1.0 / (SizeUtils.dp2px(95)));


        linearLayoutManager = new LinearLayoutManager(mContext);

        gridLayoutManager = new GridLayoutManager(mContext, 3);
        mAdapterLine = new BookShelfLineAdapter(mListBook);
        // A long press opens the edit dialog with the pressed row pre-checked, but only on shelf
        // books (type 4). It returns true in every case, so the long press is always consumed.
        mAdapterLine.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {


            @Override
            public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
                if (mAdapterLine.getData().get(position).getItemType() == 4) {
                    editBookshelf(position);
                }
                return true;
            }
        });

        // A tap on a row's close icon (iv_close) opens the close-ad popup for that row.
        mAdapterLine.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.iv_close) {
                    closeAdDialog(view,position);
                }
            }
        });

        mAdapterLine.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                MultipleItemBean item = mAdapterLine.getData().get(position);
                itemClick(item);
            }
        });

        mAdapterGride = new BookShelfGrideAdapter(mListBook);
        mAdapterGride.setIvWidhHeight(widthGrid, heighGid);
        mAdapterGride.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {

                if (mAdapterGride.getData().get(position).getItemType() == 4) {
                    editBookshelf(position);
                }
                return true;
            }
        });
        mAdapterGride.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.iv_close) {
                    closeAdDialog(view,position);
                }
            }
        });

        mAdapterGride.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                MultipleItemBean item = mAdapterGride.getData().get(position);
                itemClick(item);
            }
        });

        rvModel();
    }

    /**
     * Shows the close-ad popup at the tapped view. Recharge leads to login first when no user is
     * logged in. Close removes the row at the given position from the shared list.
     */
    private void closeAdDialog(View view,int position) {
        closeAdPopuWindow = new CloseAdPopuWindow(mContext);
        closeAdPopuWindow.setClickListener(new CloseAdPopuWindow.IClickLstener() {
            @Override
            public void clickRecharge() {
                closeAdPopuWindow.dismiss();
                if (MyApp.user != null) {
                    goRecharge();
                } else {
                    goLogin();
                }
            }

            @Override
            public void clickClose() {
                closeAdPopuWindow.dismiss();
                // The position is the adapter position, which is also an index into mListBook,
                // because the adapter wraps that list.
                mListBook.remove(position);
                refreshAdapter();
            }
        });
            closeAdPopuWindow.showPopuWindow(view);
    }

    /**
     * Routes row taps by item type. Type 2 switches the main activity's navigation to tab 1. Book
     * types 3 and 4 open the reader. Ad rows (type 1) do nothing here.
     */
    private void itemClick(MultipleItemBean item) {
        switch (item.getItemType()) {
            case 2:
                // 头条
                mainActivity.setNavigationByUserType(1);
                break;
            case 4:
            case 3:

                if (item.getT() instanceof Book) {
                    Book book = (Book) item.getT();

                    // When no progress is stored locally (first value 0) and the server reports a
                    // positive page number, that page is saved as the starting point before the
                    // reader opens.
                    int[] progress = SettingManager.getInstance().getReadProgress("" + book.getArticleid());
                    if (progress[0] == 0)
                        if(book.getPagenum()>0){
                            SettingManager.getInstance().saveReadProgress("" + book.getArticleid(), book.getPagenum(), 0, 0);
                        }

                    ((BaseAppActivity) getActivity()).goReadBookAll("" + book.getArticleid());
                }
                break;

        }
    }


    /**
     * Swaps both the layout manager and the adapter. Both adapters wrap mListBook, so the rows
     * stay the same.
     */
    private void rvModel() {
        if (model == MODEL_LIST) {
            recyclerview.setLayoutManager(linearLayoutManager);
            recyclerview.setAdapter(mAdapterLine);
        } else {
            recyclerview.setLayoutManager(gridLayoutManager);
            recyclerview.setAdapter(mAdapterGride);
        }
    }

    /**
     * Built lazily the first time an unshelved book is recommended, then reused. Confirming adds
     * bookId for a logged-in user and sends a guest to login.
     */
    private void initAddShelfDialog() {
        addShelfDialog = new DialogUtils();
        View view = getActivity().getLayoutInflater().inflate(R.layout.addshelf_dialog, null);

        addShelfDialog.displayDialog(getActivity(), view, Gravity.CENTER, true, false);

        view.findViewById(R.id.not_add_shelf).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addShelfDialog.dismissDialog();
            }
        });
        view.findViewById(R.id.add_shelf).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (addShelfDialog.isShowing()) {
                    addShelfDialog.dismissDialog();
                }
                if (MyApp.user != null) {
                    // With an empty bookId nothing is added; the dialog has already been dismissed
                    // above.
                    if (!TextUtils.isEmpty(bookId)) {
                        addShelfDialog.dismissDialog();
                        collectBook(bookId);
                    }
                } else {
                    goLogin();
                }
            }
        });

        TextView tv_add_shelf_msg = view.findViewById(R.id.tv_add_shelf_msg);
        tv_add_shelf_msg.setText(MyApp.appContext.getString(R.string.please_add_bookshelf));

    }



    //收藏
    public void collectBook(String articleid) {
        // Adds a book to the server shelf. On success the whole shelf reloads; on failure only the
        // message is shown.
        HttpManager.getInstance().addBookShelf(articleid, new DialogObserver<Object>(this) {

            @Override
            public void onSuccess(Object data, String notice) {
                ToastUtils.showSingleToast(notice);
                initData(true);
            }

            @Override
            public void onFailMessage(int code, String msg) {
                ToastUtils.showSingleToast(msg);
            }

            @Override
            public void onBaseComplete() {

            }

            @Override
            public void onStart() {

            }
        });
    }

    /**
     * Hides the menu popup if it is showing.
     */
    public void dismissPop() {
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    /**
     * Observer callback registered in onCreateView under "BookShelfFragment", and params[0] selects
     * the action. The named string keys must be tested before the generic String branch, which
     * reads any other string as a paid flag ("1" means paid) with the book id in params[1].
     */
    @Override
    public Void function(Object... params) {

        // Only the "userSuccess" branch reads params[1], and only when it is non-null. It is cast
        // to int, so a caller has to pass an Integer there.
        if (params[0].equals("userSuccess")) {
            if (params[1] != null) {
                MyApp.user.setUserid((int) params[1]);
            }
            initData(true);
        }else if(params[0].equals("updateHyh")){
            initData(true);
        }else if (params[0].equals("LastChapterRecommend")) {
            // Searches only type-4 rows. Example: "123" matches a book whose articleid is 123 and
            // stops the search; Integer.parseInt needs a numeric id.
            bookId = String.valueOf(params[1]);
            boolean isShelf = false;
            for (int i = 0; i < mListBook.size(); i++) {
                MultipleItemBean multipleItemBean = mListBook.get(i);
                if (multipleItemBean.getItemType() == 4) {
                    if (multipleItemBean.getT() instanceof Book) {
                        Book book = (Book) multipleItemBean.getT();
                        if (book.getArticleid() == Integer.parseInt(bookId)) {
                            isShelf = true;
                            break;
                        }
                    }
                }
            }

            // The add-to-shelf prompt appears only when the recommended book is not already on the
            // shelf.
            if (!isShelf) {
                if (addShelfDialog == null) {
                    initAddShelfDialog();
                }
                addShelfDialog.showDialog();
            }

        } else if (params[0] instanceof String) {
            // Both values are cast to String. Any value other than "1" marks the book unpaid.
            String isPaid = (String) params[0];
            String id = (String) params[1];
            if (isPaid.equals("1")) {
                setPaid(id, true);
            } else {
                setPaid(id, false);
            }
        } else if (params[0] instanceof Book) {
            // Posts the "book exists" toast to the UI thread, whichever thread sent the notice.
            ThreadUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ToastUtils.showSingleToast(MyApp.appContext.getString(R.string.book_exist));
                }
            });
        }else if(params[0] instanceof Double){
            // A Double parameter causes a full reload.
            initData(true);
        }
        return null;
    }

    /**
     * Updates only the first type-4 book whose id, as a string, matches. No adapter is notified,
     * so the change appears on the next rebind.
     */
    private void setPaid(String id, boolean isPaid) {
        for (MultipleItemBean multipleItemBean : mListBook) {
            if (multipleItemBean.getItemType() == 4) {
                if (multipleItemBean.getT() instanceof Book) {
                    Book book = (Book) multipleItemBean.getT();
                    if ((book.getArticleid() + "").equals(id)) {
                        if (isPaid) {
                            book.setIs_paid("1");
                        } else {
                            book.setIs_paid("0");
                        }
                        break;
                    }
                }
            }
        }

    }

    /**
     * Handles the ButterKnife-bound header views, plus the popup and dialog views that register
     * this fragment as their listener.
     */
    @OnClick({R.id.iv_switch_list, R.id.tv_history, R.id.iv_search, R.id.tv_sign, R.id.rl_book_top, R.id.rl_login})
    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.iv_search:

                MobclickAgent.onEvent(getActivity(), "bookshelf_search");
                intent = new Intent();
                intent.setClass(getActivity(), SearchActivity.class);
                startActivity(intent);
                break;
            case R.id.iv_switch_list:
                // Toggles the menu; the main activity's overlay is shown or hidden with it.
                if (popupWindow.isShowing()) {
                    popupWindow.dismiss();
                    mainActivity.hidePopTm();
                } else {
                    popupWindow.showAsDropDown(v, -SizeUtils.dp2px(94), 15);
                    mainActivity.showPopTm();
                }
                break;
            case R.id.rl_login:
                goLogin();
                break;
            case R.id.rl_book_top:
                if (mBookTopRecommend != null)
                    goDetilsBookAll(mBookTopRecommend.getArticleid() + "");
                break;
            case R.id.tv_history:
                if (MyApp.user != null) {
                    intent = new Intent();
                    intent.setClass(getActivity(), RecentReadActivity.class);
                    startActivity(intent);
                } else {
                    goLogin();
                }
                break;
            case R.id.tv_sign:

                if (MyApp.user == null) {

                    goLogin();

                } else if (!MyApp.user.getIs_sign().equals("1")) {
                    // The button stays disabled until signIn's onBaseComplete runs, so repeated
                    // taps cannot send more requests.
                    tvSign.setClickable(false);
                    MobclickAgent.onEvent(getActivity(), "bookshelf_sign");
                    signIn();
                } else {
                    intent = new Intent(getActivity(), SignActivity.class);
                    startActivity(intent);
                }

                break;
            // The icon and label show the mode you would switch to next, not the mode now in use.
            case R.id.list_model:
                if (model == MODEL_LIST) {
                    list_modelIv.setImageResource(R.mipmap.icon_list);
                    list_modelTv.setText(MyApp.appContext.getString(R.string.bookshelf_model_cover));
                    model = MODEL_GRIDE;
                } else {
                    list_modelIv.setImageResource(R.mipmap.icon_picture_cover);
                    list_modelTv.setText(MyApp.appContext.getString(R.string.bookshelf_model_line));
                    model = MODEL_LIST;
                }
                rvModel();
                popupWindow.dismiss();
                mainActivity.hidePopTm();

                // Puts the ad row back at index 0 when the last switch result turned ads on. The
                // layout change must happen first, because the next step reads model.
                if(adControllerBean!=null){
                    if ("1".equals(adControllerBean.getAd_bookshelf())){
                            if(!mListBook.isEmpty() && mListBook.get(0).getItemType()!=1){
                                mListBook.add(0,new MultipleItemBean(1,null));
                            }
                    }
                }

                // The list layout's ad row uses the first loaded ad and the grid layout's uses the
                // second; if the matching ad is null, the row keeps its old content.
                if (model == MODEL_LIST) {
                    if (!mListBook.isEmpty() && mListBook.get(0).getItemType() == 1) {
                        if (mAdData1!=null) {
                            mListBook.get(0).setT(mAdData1);
                        }
                    }
                } else {
                    if (!mListBook.isEmpty() && mListBook.get(0).getItemType() == 1) {
                        if (mAdData2!=null) {
                            mListBook.get(0).setT(mAdData2);
                        }
                    }
                }
                refreshAdapter();
                break;
            // -1 opens the edit dialog with nothing pre-checked.
            case R.id.ll_edit_bookshelf:
                editBookshelf(-1);

                break;
            // Shared toggle: the dialog is showing at this point, so calling it closes the dialog.
            case R.id.manager_cancel:
                showEditBookDialog();

                break;
            case R.id.manager_all_select:
                // The current label decides the action. A label that reads "select all" checks
                // every row; any other label clears them all.
                if (MyApp.appContext.getString(R.string.select_all).equals(tvEditAll.getText())) {
                    for (MultipleItemBean bookBean : mEditListBook){
                        if (bookBean.getT() instanceof Book)
                            ((Book) bookBean.getT()).setCheck(true);
                    }
                    rvEditBookshelf.getAdapter().notifyDataSetChanged();
                    tvEditAll.setText(MyApp.appContext.getString(R.string.cancle_select_all));
                    // The count is the full list size, since editBookshelf adds only type-4 rows
                    // to mEditListBook.
                    tvEditSelected.setText(MyApp.appContext.getString(R.string.select_already)+" （" + mEditListBook.size() + "）");

                } else {
                    for (MultipleItemBean bookBean : mEditListBook)
                    {
                        if (bookBean.getT() instanceof Book)
                            ((Book) bookBean.getT()).setCheck(false);
                    }
                    rvEditBookshelf.getAdapter().notifyDataSetChanged();
                    tvEditAll.setText(MyApp.appContext.getString(R.string.select_all));
                    tvEditSelected.setText(MyApp.appContext.getString(R.string.select_already)+ " （" + 0 + "）");
                }
                break;

            // deleteBook returns early when no user is logged in or the edit list is empty.
            case R.id.manager_delete:
                deleteBook();
                break;
            case R.id.wifi_receive_book:

                popupWindow.dismiss();
                mainActivity.hidePopTm();
                rl_success_receive.setVisibility(View.GONE);
                tv_info_wifi.setVisibility(View.VISIBLE);
                // Continues only on Wi-Fi; the address shown uses the device's local IP with port
                // 12345.
                if (NetUtils.checkNet(getActivity().getApplication()) != NetType.TYPE_WIFI) {
                    ToastUtils.showSingleToast(MyApp.appContext.getString(R.string.use_wifi));
                } else {
                    ip_tv.setText("http://" + getLocalIpAddress() + ":12345");
                    wiifDialogUtil.showDialog();
                }

                break;

            // The tap takes effect only while the dialog is showing. It closes the dialog, opens
            // the sign activity and refreshes the user data.
            case R.id.sign_in_button:
                if (signInDialogUtils.isShowing()) {
                    signInDialogUtils.dismissDialog();
                    Intent intent_SignAc = new Intent(getActivity(), SignActivity.class);
                    startActivity(intent_SignAc);
                    updateSignUi();

                }
                break;

        }
    }

    /**
     * Adds one to the activity's login-day count, e.g. "6" becomes "7", then reloads user info. A
     * blank count is left as it is, and parseInt needs it to be numeric.
     */
    private void updateSignUi() {

        if (!StringUtils.isBlank(mainActivity.loginDay)) {
            int loginDay = Integer.parseInt(mainActivity.loginDay) + 1;
            mainActivity.loginDay = "" + loginDay;
        }
        mainActivity.getUserInfo();
    }

    private void deleteBook() {
        // Guests and an empty edit list cause no change.
        if (MyApp.user == null || mEditListBook.isEmpty()) {
            return;
        }
        // Online ids are joined with commas. Example: checked online books 12 and 34 give "12,34".
        // Local books go to deleteLocalBook instead.
        StringBuilder sb = new StringBuilder();
        deleteLocalBook.clear();
        boolean isFirst_Onlie = false;

        for (MultipleItemBean bookBean : mEditListBook) {
            if (bookBean.getT() instanceof Book) {
                Book book = (Book) bookBean.getT();
                if (book.isCheck()) {
                    if (book.isLoacl()) {
                        deleteLocalBook.add(book.getArticleid());

                    } else {
                        if (!isFirst_Onlie) {
                            isFirst_Onlie = true;
                            sb.append(book.getArticleid());
                        } else {
                            sb.append("," + book.getArticleid());
                        }
                    }
                }
            }
        }
        // The request is sent only when at least one online book is checked, and local books are
        // then removed in its success callback. Checked local books alone are removed at once.
        if (!TextUtils.isEmpty(sb.toString())) {
            HttpManager.getInstance().delMyCollect(sb.toString(), new DialogObserver<Object>(this) {
                @Override
                public void onStart() {
                    ((MainActivity) mContext).showCustomLoading(refreshLayout);
                }

                @Override
                public void onBaseComplete() {
                    ((MainActivity) mContext).disCustomLoading();
                }

                @Override
                public void onSuccess(Object data, String notice) {
                    // Local files are removed only after the server delete succeeds, and a full
                    // reload follows.
                    if (!deleteLocalBook.isEmpty()) {
                        deleteLocalBook(deleteLocalBook);
                    }
                    ToastUtils.showSingleToast(notice);
                    showEditBookDialog();
                    initData(true);
                }

                @Override
                public void onFailMessage(int code, String msg) {
                    ToastUtils.showSingleToast(msg);
                }
            });
        } else if (!deleteLocalBook.isEmpty()) {
            // Only local books were checked: they are removed from the shared list and from disk,
            // with no request and no reload.
            deleteLocalBook(deleteLocalBook);
            showEditBookDialog();
            refreshAdapter();
        }
    }

    /**
     * Opens the edit dialog over the type-4 rows. Every check flag is cleared, and the book at
     * position in mListBook is checked when position is 0 or higher. The edit layout follows the
     * current shelf mode.
     */
    private void editBookshelf(int position) {
        popupWindow.dismiss();
        mainActivity.hidePopTm();
        mEditListBook.clear();
        for (int i=0; i< mListBook.size();i++){
            if(mListBook.get(i).getItemType() == 4){
                MultipleItemBean item = mListBook.get(i);
                if (item.getT() instanceof Book)
                    ((Book) item.getT()).setCheck(false);
                // position indexes mListBook, so it can match only when it points at a type-4 row.
                if (i== position){
                    if (item.getT() instanceof Book){
                        Book book = (Book) item.getT();
                        book.setCheck(true);
                    }
                }
                mEditListBook.add(item);
            }
        }

        if(model==MODEL_LIST){
            rvEditBookshelf.setLayoutManager(editLinearLayoutManager);
            rvEditBookshelf.setAdapter(mEditAdapterLine);
        }else{
            rvEditBookshelf.setLayoutManager(editGridLayoutManager);
            rvEditBookshelf.setAdapter(mEditAdapterGride);
        }
        if (position>=0){
            tvEditSelected.setText(MyApp.appContext.getString(R.string.select_already)+" （" + 1 + "）");
        }else{
            tvEditSelected.setText(MyApp.appContext.getString(R.string.select_already)+" （" + 0 + "）");
        }

        // The "cancel select all" label appears only when the one pre-checked book is the shelf's
        // only book.
        if (mEditListBook.size() == 1&&position>=0){
            tvEditAll.setText(MyApp.appContext.getString(R.string.cancle_select_all));
        }else{
            tvEditAll.setText(MyApp.appContext.getString(R.string.select_all));
        }

        // Called only while the dialog is hidden, so the toggle opens it.
        showEditBookDialog();
    }

    /**
     * Toggles the edit dialog. Callers use it to open the dialog and, after a delete or cancel, to
     * close it.
     */
    private void showEditBookDialog() {
        if (editBookshlfDialog.isShowing()) {
            editBookshlfDialog.dismissDialog();
        } else {
            editBookshlfDialog.showDialog();
        }

    }


    /**
     * Sends the sign-in request. On success with a non-empty reward, it shows the reward dialog
     * and marks the user signed.
     */
    private void signIn() {
        HttpManager.getInstance().signIn(new DialogObserver<String>(this) {

            @Override
            public void onStart() {
                ((MainActivity) mContext).showCustomLoading(refreshLayout);
            }

            @Override
            public void onBaseComplete() {
                ((MainActivity) mContext).disCustomLoading();
                // Re-enables the button that onClick or notificationSignIn disabled, whether the
                // request succeeded or failed.
                tvSign.setClickable(true);

            }

            @Override
            public void onSuccess(String data, String notice) {
                // An empty reward string leaves both the dialog and the sign state unchanged.
                if (!TextUtils.isEmpty(data)) {

                    signInDialogUtils.showDialog();

                    // The reward is drawn as the coupon text plus "x" and the amount, e.g. "x5",
                    // in 24sp bold in the main color.
                    SpanUtils.with(get_book_coups)
                            .append(MyApp.appContext.getString(R.string.get_coupon_num))
                            .append("x" + data)
                            .setFontSize(24, true)
                            .setBold()
                            .setForegroundColor(ContextCompat.getColor(mContext, R.color.main_color))
                            .create();

                    MyApp.user.setIs_sign("1");

                    initSignInfo();
                }
            }

            @Override
            public void onFailMessage(int code, String msg) {
                ToastUtils.showSingleToast(msg);
            }
        });
    }

    /**
     * Back key handler for the sign-in and Wi-Fi dialogs. Closing the sign-in dialog also
     * refreshes the login-day count and the user info.
     */
    @Override
    public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {

        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                if (signInDialogUtils.isShowing()) {
                    updateSignUi();
                    signInDialogUtils.dismissDialog();
                }
                if (wiifDialogUtil.isShowing()) {
                    wiifDialogUtil.dismissDialog();
                }
                break;
        }

        // Returns false, so the back event still gets the dialog's default handling.
        return false;
    }

    /**
     * Returns the Wi-Fi IP in dotted form. If Wi-Fi is disabled, it first calls
     * setWifiEnabled(true).
     */
    public String getLocalIpAddress() {
        WifiManager wifiManager = (WifiManager) MyApp.appContext.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        if (!wifiManager.isWifiEnabled()) {
            wifiManager.setWifiEnabled(true);
        }
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        // WifiInfo gives an int whose lowest byte is the first octet.
        int ipAddress = wifiInfo.getIpAddress();
        return intToIp(ipAddress);
    }

    /**
     * Takes bytes from low to high. Example: 0x0101A8C0 gives 192.168.1.1.
     */
    private String intToIp(int i) {
        return (i & 0xFF) + "." +
                ((i >> 8) & 0xFF) + "." +
                ((i >> 16) & 0xFF) + "." +
                (i >> 24 & 0xFF);
    }


    /**
     * Removes shelf rows whose article id is in bookIds. For local books it also clears their
     * stored data: an epub has its cache entry and unread state cleared, and any other file has
     * its book directory, reading progress, cache entry and source file removed.
     */
    private void deleteLocalBook(ArrayList<Integer> bookIds) {
        Iterator<MultipleItemBean> iterator = mListBook.iterator();
        while (iterator.hasNext()) {
            MultipleItemBean item = iterator.next();
            if (item.getItemType() == 4) {
                if (item.getT() instanceof Book) {
                    Book book = (Book) item.getT();
                    if (bookIds.contains(book.getArticleid())) {
                        iterator.remove();
                        mListBook.remove(item);
                        if (book.isLoacl()) {
                            // The branch is chosen by the file extension. Only paths ending in
                            // ".epub" take the shorter path.
                            if(book.getLocalFile().getAbsolutePath().endsWith(".epub")){
                                CacheUtil.removeLocalBook(getActivity(), book.getArticleid() + "");
                                SettingManager.getInstance().clearUnReadEpub(book.getArticleid()+"");
                            }else{
                                // A failed delete is printed, and cleanup of this book and the
                                // rest still goes on.
                                try {
                                    FileUtils.deleteFileOrDirectory(new File(Constants.PATH_DATA + "/book/" + book.getArticleid()));
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                                //删除阅读进度
                                SettingManager.getInstance().removeReadProgress(book.getArticleid()+"");
                                CacheUtil.removeLocalBook(getActivity(), book.getArticleid() + "");
                                SettingManager.getInstance().clearUnReadEpub(book.getArticleid()+"");
                                try {
                                    FileUtils.deleteFile(new File(book.getLocalFile().getAbsolutePath()));
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }
                }
            }
        }
    }


    /**
     * Entry point for a sign-in opened from a notification. When the fragment is not added, the
     * request waits for onResume.
     */
    public void toSignIn() {
        if (isAdded()) {
            notificationSignIn();
        } else {
            notificationSignIn = true;
        }
    }


    /**
     * Same flow as the sign button, except that a guest is not sent to login: with no user logged
     * in, nothing happens.
     */
    private void notificationSignIn() {
        if (MyApp.user != null) {
            // An already-signed user goes to the sign activity; otherwise the button is disabled
            // and the request is sent.
            if (!MyApp.user.getIs_sign().equals("1")) {
                tvSign.setClickable(false);
                MobclickAgent.onEvent(getActivity(), "bookshelf_sign");
                signIn();
            } else {
                startActivity(new Intent(mContext, SignActivity.class));
            }
        }
    }
}
