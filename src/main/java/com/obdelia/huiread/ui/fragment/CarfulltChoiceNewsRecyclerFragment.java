/*
 * Shows one tab of the curated book home page and picks one of three layouts from the type string:
 * a paged short-story list for "短篇", a pack-year and pack-month list for "包书", and a multi-section
 * page for any other type. initView creates the presenter and adapter for the chosen layout and
 * wires pull-to-refresh, and onFragmentFirstVisible sends the first requests. Presenters answer
 * through the view-interface callbacks below, which fill the shared lists and fields. The section
 * page stores each answer as it arrives and builds its adapter rows only in
 * getAllCareFullyAccomplish, while the pack page builds its rows after two answers in
 * getPackYearMonth. Vertical scroll distance and the top banner colour are passed up to the parent
 * fragment.
 */
package com.obdelia.huiread.ui.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.obdelia.huiread.R;
import com.obdelia.huiread.app.BaseAppActivity;
import com.obdelia.huiread.comstant.AppBean;
import com.obdelia.huiread.comstant.UrlConstant;
import com.obdelia.huiread.models.bean.BannerLink;
import com.obdelia.huiread.models.bean.Book;
import com.obdelia.huiread.models.bean.ChoiceSectionBean;
import com.obdelia.huiread.models.bean.PackYearMonthBean;
import com.obdelia.huiread.models.bean.TopBanner;
import com.obdelia.huiread.models.intel.BookDetailListShortView;
import com.obdelia.huiread.models.intel.ICarfullyView;
import com.obdelia.huiread.models.intel.PackYearView;
import com.obdelia.huiread.models.intel.RecycleItemClickListener;
import com.obdelia.huiread.models.presenter.BookDetailListShortPresenter;
import com.obdelia.huiread.models.presenter.CarfullyChoiceNewsPresenter;
import com.obdelia.huiread.models.presenter.PackYearPresenter;
import com.obdelia.huiread.ui.activity.BookDetailListActivity;
import com.obdelia.huiread.ui.activity.LimiteFreeActivity;
import com.obdelia.huiread.ui.adapter.BookListAdpter;
import com.obdelia.huiread.ui.adapter.PackRecycleViewAdapter2;
import com.obdelia.huiread.ui.adapter.RecyclerViewAdapter;
import com.obdelia.huiread.ui.loadding.DialogLoadingView;
import com.obdelia.huiread.ui.view.WrapContentLinearLayoutManager;
import com.obdelia.huiread.ui.view.XCRecyclerView;
import com.obdelia.huiread.util.NetType;
import com.obdelia.huiread.util.NetUtils;
import com.obdelia.huiread.util.PackageNameUtils;
import com.obdelia.huiread.util.SpUtil;
import com.obdelia.huiread.util.ToastUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the callback target for up to three presenters and as the item-click listener of its
 * adapters; only the two-argument constructor sets type and position, and with the no-argument
 * constructor type stays null until onCreateView gives it the "男生" default.
 */
@SuppressLint("ValidFragment")
public class CarfulltChoiceNewsRecyclerFragment extends BaseFragmentChild implements RecycleItemClickListener, ICarfullyView, BookDetailListShortView, PackYearView {

    /**
     * Holds the section lists and the flat row list (getListAll) for the multi-section page; it is
     * null until the first initData, which replaces it with a new instance on every load.
     */
    private ChoiceSectionBean choiceSectionBean;
    private RecyclerViewAdapter recyclerViewAdapter;
    private CarfullyChoiceNewsPresenter presenter;
    private BookDetailListShortPresenter bookDetailListShortPresenter;
    private PackYearPresenter packYearPresenter;
    private XCRecyclerView recyclerView;
    private SmartRefreshLayout mSwipeRefreshLayout;
    private DialogLoadingView dialogLoadingView;
    /**
     * Limited-free books cut into groups of four by getBestChoice case 6; the groups are copied
     * into the adapter when the rows are built.
     */
    private List<List<Book>> freelistListBook = new ArrayList<>();
    /**
     * Hot-list books cut into groups of four by getBestChoice case 3, copied into the adapter in
     * the same way.
     */
    private List<List<Book>> hotListListBook = new ArrayList<>();
    /**
     * Books from getIndexBook; they become a viewType 8 row only when PackageNameUtils returns
     * true or the tab is "漫画".
     */
    private List<Book> fourList = new ArrayList<>();
    private List<TopBanner> bottomBanner = new ArrayList<>();
    private List<TopBanner> MidBanner = new ArrayList<>();
    /**
     * Top banner items; entry 0 sets the parent's initial top background colour, and a non-empty
     * list adds a viewType 11 row.
     */
    private List<TopBanner> mADParseArray = new ArrayList<>();
    /**
     * Keeps at most one centre banner, the most recent one received.
     */
    private List<BannerLink> bannerLinks = new ArrayList<>();
    private String type;
    private PackRecycleViewAdapter2 packRecycleViewAdapter;
    private List<Book> mBookList = new ArrayList<>();
    private BookListAdpter mBookListAdpter;
    /**
     * Short-story page number, starting at 1; when it is 1, the next answer replaces mBookList
     * instead of appending to it.
     */
    private int Pag = 1;
    private LinearLayout loadingFul;
    /**
     * Row data for the pack layout; refresh replaces it with a new instance, and the adapter is
     * given the new one through boundData.
     */
    private PackYearMonthBean packYearMonthBean = new PackYearMonthBean();
    /**
     * Pack-year page counter; refresh sets it to 1 and load-more increments it before requesting,
     * so the first extra request asks for page 2.
     */
    private int currentpage = 1;
    /**
     * Number of pack answers (year or month) since the last refresh; the pack rows are built only
     * when it equals 2.
     */
    private int requestCount = 0;
    /** Requests of this page's load answered so far (its rows are built at 14). */
    private int tabChoiceCount = 0;
    private CarfullyChoiceNewsFragment parentFragment;
    private View tiltVIew;
    /**
     * Index of this tab, sent back to the parent with scroll and colour updates.
     */
    private int position;
    /**
     * Running total of vertical scroll, summed from onScrolled deltas.
     */
    private int scrollY;

    public CarfulltChoiceNewsRecyclerFragment() {
    }

    /**
     * Only this constructor sets type and position; position stays 0 with the no-argument
     * constructor.
     */
    public CarfulltChoiceNewsRecyclerFragment(int position, String type) {
        this.type = type;
        this.position = position;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_carfullychoicenews_recyclerview, container, false);
        // A null or empty type falls back to the boy's tab and stores "1" under ISWOMAN, the same
        // value initData writes for "男生".
        if (TextUtils.isEmpty(type)) {
            type = "男生";
            SpUtil.getInstance().putString("ISWOMAN", "1");
        }
        // initView branches on type, so it must run after the default above has been applied.
        initView(view);
        return view;
    }
    /**
     * 请求加载网络数据
     */
    @Override
    protected void onFragmentFirstVisible() {
        dialogLoadingView = DialogLoadingView.instance(getActivity());
        // The short and pack branches each send their own first requests; every other type loads
        // the full section page through initData.
        if (type.equals("短篇")) {
            bookDetailListShortPresenter = new BookDetailListShortPresenter(this);
            bookDetailListShortPresenter.getShortBook(Pag, "bestchoice_shortstory");
        } else if (type.equals("包书")) {
            // Uses the presenter created in initView's pack branch; both the year (kind 1) and the
            // month (kind 2) answers are needed before getPackYearMonth builds rows.
            packYearPresenter.requestPackYear(1, "");
            packYearPresenter.requestPackMonth(2, "");
        } else {
            initData();
        }
    }

    @Override
    protected void onFragmentVisibleChange(boolean isVisible) {

    }
    //初始化试图
    @SuppressLint("WrongConstant")
    private void initView(View view) {
        loadingFul = view.findViewById(R.id.loadingFul);
        View no_data = view.findViewById(R.id.tv_loading);
        // Tapping the offline placeholder retries the section load.
        no_data.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                initData();
            }
        });
        tiltVIew= view.findViewById(R.id.carfully_choicenews_recyclerview);
        recyclerView = view.findViewById(R.id.recycleview_jingxuan);
        mSwipeRefreshLayout = view.findViewById(R.id.swiperefreshlayout);
            // Only the short-story layout shows the title view and pages with load-more.
            if (type.equals("短篇")) {
                tiltVIew.setVisibility(View.VISIBLE);
                mBookListAdpter=new BookListAdpter(getActivity(),this,mBookList);
                recyclerView.setLayoutManager(new WrapContentLinearLayoutManager(getActivity()));
                recyclerView.setAdapter(mBookListAdpter);
                //下拉刷新
                mSwipeRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
                    @Override
                    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                    if (getActivity() != null)
                        ((BaseAppActivity) getActivity()).getactivity(AppBean.type_bestchoice);
                        // The fresh list is refilled by getShortBookSuc, which clears and rebinds
                        // because Pag is 1 again.
                        mBookList=new ArrayList<>();
                        Pag=1;
                        bookDetailListShortPresenter.getShortBook(Pag, "bestchoice_shortstory");
                    }
                });
                //上拉加载
                mSwipeRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
                    @Override
                    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                        // The page number goes up before the request, so from page 1 the first
                        // load-more asks for page 2.
                        Pag++;
                        bookDetailListShortPresenter.getShortBook(Pag, "bestchoice_shortstory");
                    }
                });

            }else if (type.equals("包书")){
                tiltVIew.setVisibility(View.GONE);
                // The pack presenter is created here, before onFragmentFirstVisible uses it.
                packYearPresenter=new PackYearPresenter(this);
                recyclerView.setLayoutManager(new WrapContentLinearLayoutManager(getActivity()));
                packRecycleViewAdapter=new PackRecycleViewAdapter2(packYearMonthBean,getActivity(),this);
                packRecycleViewAdapter.setType(type);
                recyclerView.setAdapter(packRecycleViewAdapter);
                //下拉刷新
                mSwipeRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
                    @Override
                    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                        // The new, empty bean collects the next year and month answers.
                        packYearMonthBean= new PackYearMonthBean();
                        if (getActivity() != null)
                            ((BaseAppActivity) getActivity()).getactivity(AppBean.type_bestchoice);
                        currentpage=1;
                        // Reset so that the next two answers bring the counter back to 2 and
                        // rebuild the header rows.
                        requestCount=0;
                        packYearPresenter.requestPackYear(1, "");
                        packYearPresenter.requestPackMonth(2, "");
                    }
                });
                mSwipeRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
                    @Override
                    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                        currentpage++;
                        // Next-page results arrive in getPackYearPage and are appended to the row
                        // list.
                        packYearPresenter.reqeustYearNextPage(currentpage);
                    }
                });
            } else {
                tiltVIew.setVisibility(View.GONE);
                presenter = new CarfullyChoiceNewsPresenter(this);
                // The section page is always loaded whole, so load-more is turned off.
                mSwipeRefreshLayout.setEnableLoadMore(false);
                recyclerView.setLayoutManager(new WrapContentLinearLayoutManager(getActivity()));
                // choiceSectionBean is still null at this point; the filled bean reaches the
                // adapter later through boundData.
                recyclerViewAdapter = new RecyclerViewAdapter(this, choiceSectionBean, getActivity(), this,type);
                recyclerView.setAdapter(recyclerViewAdapter);
                //下拉刷新
                mSwipeRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
                    @Override
                    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                        if (getActivity() != null)
                            ((BaseAppActivity) getActivity()).getactivity(AppBean.type_bestchoice);
                        // Empties the old row list before initData replaces choiceSectionBean with
                        // a new instance.
                        if (choiceSectionBean != null ) {
                            choiceSectionBean.getListAll().clear();
                        }
                        initData();
                }
            });

        }
        // The scroll listener is registered only on API 23 and later; on older systems the parent
        // gets no scroll updates.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) { //判断是否是6.0以上系统
            //设置滑动监听器
            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

                @Override
                public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                }

                @Override
                public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);

                    //累计列表滑动距离并同步给父Fragment
                    scrollY += dy;

                    // scrollY is the running sum of dy, so scrolling down 120 and then up 50
                    // reports 70; nothing in this class resets it.
                    if (parentFragment != null && parentFragment.isAdded()) {
                        parentFragment.setScrollViewScrollY(position, scrollY);
                    }
                }
            });
        }


    }

    /**
     * 加载网络数据
     */
    @SuppressLint("WrongConstant")
    private void initData() {
        // With no network the list is hidden, the retry placeholder is shown and the spinners
        // stop; no request is sent, so no rows are built.
        if (NetUtils.checkNet() == NetType.TYPE_NONE) {
            recyclerView.setVisibility(View.GONE);
            loadingFul.setVisibility(View.VISIBLE);
            DialogLoadingView.disLoadingDialog();
            mSwipeRefreshLayout.finishRefresh();
        }else {
            recyclerView.setVisibility(View.VISIBLE);
            loadingFul.setVisibility(View.GONE);
            // Stores the tab in ISWOMAN as "1" for 男生, "2" for 女生 and "3" for 漫画; other types
            // leave the stored value unchanged.
            if (type.equals("女生")) {
                SpUtil.getInstance().putString("ISWOMAN", "2");
            } else if (type.equals("男生")) {
                SpUtil.getInstance().putString("ISWOMAN", "1");
            } else if(type.equals("漫画")){
                SpUtil.getInstance().putString("ISWOMAN", "3");
            }
            // Starts this page's completion counter that getAllCareFullyAccomplish compares against
            // 14. It must be reset before any request below is sent.
            tabChoiceCount = 0;

            // A new bean for each load keeps sections from the previous load out of the new rows.
            choiceSectionBean = new ChoiceSectionBean();
            presenter.getTopbanner();

            // getBestChoice has no case for section 7, so its list goes to the default branch and
            // is not stored.
            presenter.getListBySection(7, -1, "");

            //主编力荐
            presenter.getListBySection(1, 6, "");
            //中端广告栏
            presenter.getCenterBanner("0");

            //大神专区
            presenter.getListBySection(2, 3, "");

            // Comic tabs request the cartoon banner for the four-book row; all other tabs request
            // the index books.
            if (type.equals("漫画")) {
                //漫画
                presenter.getIndexBook(UrlConstant.GETCARTOONBANNER,"bestChoice/getCartoonBanner");
            }else {
                presenter.getIndexBook(UrlConstant.GETINDEXBOOK,"bestChoice/getIndexBook");
            }
            //火热短篇
            presenter.getListBySection(14, -1, "");

            //热销神作
            presenter.getListBySection(15, 3, "");
            //中端广告栏新
            presenter.getMidBannerNewBanner();
            //限时免费
            presenter.getListBySection(6, -1, "");
            //新书速递
            presenter.getListBySection(12, 3, "");

            //底部广告栏
            presenter.getBottomBanner();

            //热书强推
            presenter.getListBySection(3, -1, "");

            //完本推荐
            presenter.getListBySection(11, 3, "");
        }
    }

    /**
     * The parameter is a banner index, while this.position is the tab index sent to the parent; an
     * index outside mADParseArray, including any index when the list is empty, changes nothing.
     */
    public void updateTopBgColor(int position) {

        if (parentFragment != null && parentFragment.isAdded() && position >= 0 && position < mADParseArray.size()) {
            parentFragment.setTopBgColor(this.position, mADParseArray.get(position));
        }
    }

    //顶部背景盘效果
    @Override
    public void getTopBannerList(List<TopBanner> topBannerList) {
        // The list is replaced rather than appended so that a refresh does not double the banners;
        // entry 0 sets the initial background colour.
        mADParseArray.clear();
        mADParseArray.addAll(topBannerList);
        updateTopBgColor(0);
    }

    //底部广告栏
    @Override
    public void getBottomBannerList(List<TopBanner> topBannerList) {
      // Replaced on each answer; it becomes a viewType 7 row only if non-empty when the rows are
      // built.
      bottomBanner.clear();
      bottomBanner.addAll(topBannerList);
    }

    @Override
    public void getIndexBook(List<Book> listBean) {
        // Keeps the given list object itself; the null and size check at build time decides
        // whether a row appears.
        fourList=listBean;
    }

    //网络加载失败
    @Override
    public void netError(String str) {
        // Stops both spinners and shows the message; the completion counter is not changed here.
        DialogLoadingView.disLoadingDialog();
        mSwipeRefreshLayout.finishRefresh();
        ToastUtils.showSingleToast(str);
    }

    //获取失败
    @Override
    public void getFailure(String str) {
        DialogLoadingView.disLoadingDialog();
        mSwipeRefreshLayout.finishRefresh();
        ToastUtils.showSingleToast(str);
    }

    //获取首页包书
    @Override
    public void getPackYearMonth(List<Book> list, int kind) {
        // The row list is emptied on every answer, so only the build at requestCount 2 fills it.
        if (packYearMonthBean.getListAll()!=null){
            packYearMonthBean.getListAll().clear();
        }
        requestCount++;
        // kind 1 is stored as the pack-year list and kind 2 as the pack-month list; any other kind
        // still counts toward the two answers.
        if (kind == 1) {
            if (packYearMonthBean.getPackYear() != null) {
                packYearMonthBean.getPackYear().clear();
            }
            packYearMonthBean.setPackYear(list);
        } else if (kind == 2) {

            if (packYearMonthBean.getPackMonth() != null) {
                packYearMonthBean.getPackMonth().clear();
            }
            packYearMonthBean.setPackMonth(list);
        }
        // After two answers the rows are: header 包月专区 (viewType 6), a viewType 4 row, a viewType 1
        // row at index 2 that later carries the banner, header 包年专区, then the pack-year books. A
        // third answer makes the counter 3 and skips this build.
        if (requestCount == 2) {
            Book book = new Book();
            book.setTitleName("包月专区");
            book.setTitleRigthName("订购包月专区书籍");
            book.setViewType(6);
            packYearMonthBean.getListAll().add(book);

            Book book2 = new Book();
            book2.setViewType(4);
            packYearMonthBean.getListAll().add(book2);

            Book book3 = new Book();
            book3.setViewType(1);
            packYearMonthBean.getListAll().add(book3);

            Book book4 = new Book();
            book4.setTitleName("包年专区");
            book4.setTitleRigthName("订购包年专区书籍");
            book4.setViewType(6);
            packYearMonthBean.getListAll().add(book4);

            packYearMonthBean.getListAll().addAll(packYearMonthBean.getPackYear());
            // The banner request comes last because getCenterBanner writes into row 2 and binds
            // the adapter, which is what shows the page.
            packYearPresenter.requestBanner(0, "");
        }
    }

    //包书下一页
    @Override
    public void getPackYearPage(List<Book> list, int kind) {
        // Next-page books are appended after the rows already built, then the adapter is rebound
        // and redrawn.
        packYearMonthBean.getListAll().addAll(list);
        packRecycleViewAdapter.boundData(packYearMonthBean);
        mSwipeRefreshLayout.finishLoadMore();
        packRecycleViewAdapter.notifyDataSetChanged();
    }



    @Override
    public void noData(String str) {
        // Ends a load-more without adding rows; currentpage keeps its increased value.
        ToastUtils.showSingleToast(str);
        mSwipeRefreshLayout.finishLoadMore();

    }

    //包年广告栏
    @Override
    public void getCenterBanner(BannerLink bannerLink) {
        // Depends on the viewType 1 row placed at index 2 by getPackYearMonth; with fewer than
        // three rows, get(2) throws IndexOutOfBoundsException.
        packYearMonthBean.getListAll().get(2).setBannerLink(bannerLink);
        packRecycleViewAdapter.boundData(packYearMonthBean);
        // The refresh is finished only while the layout is in a header state.
        if (mSwipeRefreshLayout != null &&  mSwipeRefreshLayout.getState().isHeader) {
            mSwipeRefreshLayout.finishRefresh();
        }
        DialogLoadingView.disLoadingDialog();
    }

    //网络失败
    @Override
    public void bannerFailure(String msg) {
        ToastUtils.showSingleToast(msg);
    }

    //精选动态数据
    @Override
    public void getBestChoice(int choiceType, List<Book> list, int spiltNum) {
        // Each case replaces the stored section list with the new one, clearing the old list first
        // if there is one; section types with no case, such as 7, are dropped.
        switch (choiceType) {
            // 主编力荐
            case 1:
                for (Book book : list) {
                    // Editor's-pick books are given section type 0 before they are stored.
                    book.setSecitonType(0);
                }
                if (choiceSectionBean.getSection1() != null) {
                    choiceSectionBean.getSection1().clear();
                }
                choiceSectionBean.setSection1(list);
                break;
            // 大神专区
            case 2:
                if (choiceSectionBean.getSection2() != null) {
                    choiceSectionBean.getSection2().clear();
                }
                choiceSectionBean.setSection2(list);
                break;
            // 限时免费
            case 6:
                if (choiceSectionBean.getSection3() != null) {
                    choiceSectionBean.getSection3().clear();
                }
                choiceSectionBean.setSection3(list);
                freelistListBook.clear();
                if (list.size() != 0) {
                    // Integer division keeps only full groups of four. For example, 10 books give
                    // section 2, so books 1–4 and 5–8 form groups and books 9–10 are dropped,
                    // while 3 books give no group.
                    int section = list.size() / 4;  //获取总组数
                    for (int i = 1; i <= section; i++) {
                        List<Book> listSpilt = new ArrayList<>();
                        // currentSplit and j count from 1, hence list.get(j - 1); j never passes
                        // list.size() because i * 4 is at most section * 4.
                        int currentSplit = (i - 1) * 4 + 1;
                        for (int j = currentSplit; j <= i * 4; j++) {
                            if (j <= list.size()) {
                                listSpilt.add(list.get(j - 1));
                            }
                        }
                        if (listSpilt.size() != 0)
                            freelistListBook.add(listSpilt);
                    }
                }
                break;
            // 新书速递
            case 12:
                if (choiceSectionBean.getSection4() != null) {
                    choiceSectionBean.getSection4().clear();
                }
                choiceSectionBean.setSection4(list);
                break;
            // 热书强推
            case 3:
                if (choiceSectionBean.getSection5() != null) {
                    choiceSectionBean.getSection5().clear();
                }
                choiceSectionBean.setSection5(list);
                hotListListBook.clear();
                // Eight or more books are grouped like the free list. From 4 to 7 books give one
                // group of the first four, so 6 books keep books 1–4, and fewer than 4 give no
                // group and no hot-list row.
                if (list.size() >= 8) {
                    int section = list.size() / 4;  //获取总组数
                    for (int i = 1; i <= section; i++) {
                        List<Book> listSpilt = new ArrayList<>();
                        int currentSplit = (i - 1) * 4 + 1;
                        for (int j = currentSplit; j <= i * 4; j++) {
                            if (j <= list.size()) {
                                listSpilt.add(list.get(j - 1));
                            }
                        }
                        if (listSpilt.size() != 0)
                            hotListListBook.add(listSpilt);
                    }
                } else if (list.size() >= 4) {
                    List<Book> listSpilt = new ArrayList<>();
                    for (int j = 0; j < 4; j++) {
                        listSpilt.add(list.get(j));
                    }
                    if (listSpilt.size() != 0)
                        hotListListBook.add(listSpilt);
                }
                break;
            //完本推荐
            case 11:
                if (choiceSectionBean.getSection6() != null) {
                    choiceSectionBean.getSection6().clear();
                }
                choiceSectionBean.setSection6(list);
                System.out.println("section6---" + choiceSectionBean.getSection6().size());
                break;
            //火热短篇
            case 14:
                if (choiceSectionBean.getSection14() != null) {
                    choiceSectionBean.getSection14().clear();
                }
                // On a comic tab this list is shown under the title "火热连载" instead of "火热短篇".
                choiceSectionBean.setSection14(list);
                break;
            //热销神作
            case 15:
                if (choiceSectionBean.getSection15() != null) {
                    choiceSectionBean.getSection15().clear();
                }
                choiceSectionBean.setSection15(list);
                break;
            default:

                break;
        }
    }

    //广告
    @Override
    public void getCneterBanner(BannerLink bannerLink, String key) {
        // Only the latest centre banner is kept.
        bannerLinks.clear();
        bannerLinks.add(bannerLink);
    }

    //广告失败
    @Override
    public void getCneterBannerFul(String result) {
        ToastUtils.showSingleToast(result);
    }

    //监听图书跳转
    @Override
    public void onRecycleItemClick(Book book, Bitmap cover, String titleName) {
        // Only four section titles map to a source tag; any other title, or a null or empty one,
        // sends an empty string.
        String countSource="";
        if (!TextUtils.isEmpty(titleName)) {
             if (titleName.equals("大神专区")) {
                 countSource = "bestchoicebiggod";
             } else if (titleName.equals("热销神作")) {
                 countSource = "bestchoice_midnightsection";
             } else if (titleName.equals("新书速递")) {
                 countSource = "bestchoicenewbooksend";
             } else if (titleName.equals("完本推荐")) {
                 countSource = "bestchoicefinishrecommend";
             }
        }
        ((BaseAppActivity) getActivity()).goDetilsBookAll("" + book.getArticleid(),countSource);
    }

    @Override
    public void onTitleClick(List<Book> list, String title) {
        // "限时免费" opens its own screen and ignores the list. Other titles send the title and the
        // list to the list screen as a Serializable extra, and the cast throws ClassCastException
        // if the list type is not Serializable.
        if ("限时免费".equals(title)) {
            Intent intent = new Intent(mContext, LimiteFreeActivity.class);
            startActivity(intent);
        } else {
            //跳转列表
            Intent intent = new Intent(getActivity(), BookDetailListActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("titleName", title);
            bundle.putSerializable("mBookList", (Serializable) list);
            intent.putExtras(bundle);
            startActivity(intent);
        }
    }


    //短篇列表返回
    @Override
    public void getShortBookSuc(List<Book> listBean) {
        // Page 1 replaces the list and later pages append to it; both branches end load-more and
        // rebind the same list.
        if (Pag == 1) {
            mBookList.clear();
            mBookList.addAll(listBean);
            mSwipeRefreshLayout.finishLoadMore();
            mBookListAdpter.boundData(mBookList);
        } else {
            mBookList.addAll(listBean);
            mSwipeRefreshLayout.finishLoadMore();
            mBookListAdpter.boundData(mBookList);
        }
        // The refresh is finished only while the layout is in a header state.
        if (mSwipeRefreshLayout != null &&  mSwipeRefreshLayout.getState().isHeader) {
            mSwipeRefreshLayout.finishRefresh();
        }
        DialogLoadingView.disLoadingDialog();
    }
    //返回失败
    @Override
    public void getShortBookFul(String result) {
        // A failure only stops the spinners; mBookList and Pag keep their values.
        DialogLoadingView.disLoadingDialog();
        mSwipeRefreshLayout.finishLoadMore();
        mSwipeRefreshLayout.finishRefresh();
    }
    @Override
    public void Error(String result) {
        DialogLoadingView.disLoadingDialog();
        ToastUtils.showSingleToast(result);
    }


    @Override
    public void getMidBannerNewSuc(List<TopBanner> list) {
        // Replaced on each answer; a non-empty list becomes a viewType 10 row.
        MidBanner.clear();
        MidBanner.addAll(list);

    }

    @Override
    public void getMidBannerNewFul(String str) {
        ToastUtils.showSingleToast(str);
    }

    @Override
    public void getAllCareFullyAccomplish() {
        tabChoiceCount++;
        // Fourteen is the number of requests issued in initData (top banner, nine section lists,
        // centre banner, index book, mid banner, bottom banner). Each completed request adds one
        // to the counter, and the rows are built only after the last one. Adding or removing a
        // request there means changing this number, or the list is never built. The counter is
        // the page's own and is reset to zero at the start of initData.
        if(tabChoiceCount == 14) { //  请求结束  获取完成所有数据 (请求开始时计数清零)
            // Rows are added to getListAll in display order, and each section is added only if its
            // data is non-empty, so a section with no data is simply left out.
            if (mSwipeRefreshLayout != null) {
                mSwipeRefreshLayout.finishRefresh();
            }
            // The top banner row is added only when banners arrived, and it goes first.
            if (!mADParseArray.isEmpty()) {
                recyclerViewAdapter.setBannerHeaderData(mADParseArray);
                Book book = new Book();
                book.setViewType(11);
                choiceSectionBean.getListAll().add(book);
            }

            // The viewType 5 row is added on every build, whatever data arrived.
            Book bookRecommend = new Book();
            bookRecommend.setViewType(5);
            choiceSectionBean.getListAll().add(bookRecommend);

            //主编力荐
            if (choiceSectionBean.getSection1() != null && choiceSectionBean.getSection1().size() > 0) {
                // Editor's picks appear as a title row plus one viewType 4 row, while sections
                // such as 热销神作 append their books one by one.
                Book book2 = new Book();
                book2.setViewType(2);
                book2.setTitleName("主编力荐");
                choiceSectionBean.getListAll().add(book2);
                Book book3 = new Book();
                book3.setViewType(4);
                choiceSectionBean.getListAll().add(book3);
            }
            //中端广告栏
            if (!bannerLinks.isEmpty()) {
                // The single stored centre banner goes to the adapter and takes a viewType 1 row.
                recyclerViewAdapter.setMidBannerOne(bannerLinks);
                Book book9 = new Book();
                book9.setViewType(1);
                choiceSectionBean.getListAll().add(book9);
            }



            //热销神作
            if (choiceSectionBean.getSection15() != null && choiceSectionBean.getSection15().size() > 0) {
                Book book4 = new Book();
                book4.setViewType(2);
                book4.setTitleName("热销神作");
                choiceSectionBean.getListAll().add(book4);
                choiceSectionBean.getListAll().addAll(choiceSectionBean.getSection15());
            }



            //限时免费
            if (freelistListBook.size() > 0) {
                // The free list becomes a title row plus a single viewType 3 row whose content is
                // the grouped list copied into the adapter below; only this viewType 3 row is
                // given id -1.
                Book book6 = new Book();
                book6.setViewType(2);
                book6.setTitleName("限时免费");
                choiceSectionBean.getListAll().add(book6);
                Book book7 = new Book();
                book7.setId(-1);
                book7.setViewType(3);
                choiceSectionBean.getListAll().add(book7);
            }
            //大神专区
            if (choiceSectionBean.getSection2() != null && choiceSectionBean.getSection2().size() > 0) {
                Book book5 = new Book();
                book5.setViewType(2);
                book5.setTitleName("大神专区");
                choiceSectionBean.getListAll().add(book5);
                choiceSectionBean.getListAll().addAll(choiceSectionBean.getSection2());
            }

            //热书强推
            if (hotListListBook.size() > 0) {
                // The hot list also uses viewType 3, without the id -1, and its content is the hot
                // groups copied below.
                Book book8 = new Book();
                book8.setViewType(2);
                book8.setTitleName("热书强推");
                choiceSectionBean.getListAll().add(book8);
                Book book11 = new Book();
                book11.setViewType(3);
                choiceSectionBean.getListAll().add(book11);
            }

            //漫画部分
            if (PackageNameUtils.getPackageNames(getActivity())||type.equals("漫画")) {
                if (fourList != null && fourList.size() > 0) {
                    recyclerViewAdapter.setFourList(fourList);
                    Book book11 = new Book();
                    book11.setViewType(8);
                    choiceSectionBean.getListAll().add(book11);
                }
            }
            //火热短篇 - 男生
            //火热连载 - 漫画
            if (choiceSectionBean.getSection14() != null && choiceSectionBean.getSection14().size() > 0) {
                Book book12 = new Book();
                String titleName;
                // The same section 14 data is titled "火热连载" on comic tabs and "火热短篇" on all
                // others.
                if (type.equals("漫画")) {
                    titleName = "火热连载";
                }else {
                    titleName = "火热短篇";
                }
                book12.setViewType(2);
                book12.setTitleName(titleName);
                choiceSectionBean.getListAll().add(book12);
                Book book13 = new Book();
                book13.setViewType(4);
                choiceSectionBean.getListAll().add(book13);
            }

            //中端广告栏新
            if (!MidBanner.isEmpty()) {
                recyclerViewAdapter.setMidBannerNew(MidBanner);
                Book book10 = new Book();
                book10.setViewType(10);
                choiceSectionBean.getListAll().add(book10);
            }
            //新书速递
            if (choiceSectionBean.getSection4() != null && choiceSectionBean.getSection4().size() > 0) {
                Book book14 = new Book();
                book14.setViewType(2);
                book14.setTitleName("新书速递");
                choiceSectionBean.getListAll().add(book14);
                choiceSectionBean.getListAll().addAll(choiceSectionBean.getSection4());
            }

            //底部广告栏
            if (!bottomBanner.isEmpty()) {
                recyclerViewAdapter.setAdapterBanner(bottomBanner);
                Book book16 = new Book();
                book16.setViewType(7);
                choiceSectionBean.getListAll().add(book16);
            }


            //完本推荐
            if (choiceSectionBean.getSection6() != null && choiceSectionBean.getSection6().size() > 0) {
                Book book15 = new Book();
                book15.setViewType(2);
                book15.setTitleName("完本推荐");
                choiceSectionBean.getListAll().add(book15);
                choiceSectionBean.getListAll().addAll(choiceSectionBean.getSection6());
            }
            // The "热书强推" groups are copied into the adapter list returned by getHotListListBook,
            // and the "限时免费" groups into getTimeFreelistListBook.
            if (hotListListBook != null) {
                if (recyclerViewAdapter.getHotListListBook() != null) {
                    recyclerViewAdapter.getHotListListBook().clear();
                }
                recyclerViewAdapter.getHotListListBook().addAll(hotListListBook);
            }
            if (freelistListBook != null) {
                if (recyclerViewAdapter.getTimeFreelistListBook() != null) {
                    recyclerViewAdapter.getTimeFreelistListBook().clear();
                }
                recyclerViewAdapter.getTimeFreelistListBook().addAll(freelistListBook);
            }
            // Binding comes last so that the adapter receives the complete row list after all
            // banner and group data above has been set.
            recyclerViewAdapter.boundData(choiceSectionBean);
            DialogLoadingView.disLoadingDialog();

        }
    }

    /**
     * Must be called for scroll and colour updates to reach the parent; until then the null checks
     * skip both.
     */
    public void setParentFragment(CarfullyChoiceNewsFragment parentFragment) {
        this.parentFragment = parentFragment;
    }


}
