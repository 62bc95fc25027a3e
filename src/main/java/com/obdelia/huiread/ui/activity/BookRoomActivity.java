/*
 * Shows a paged, filterable list of books and keeps its filter bar in step with what the presenter
 * returns. BookRoomPresenter answers through the IBookRoomView callbacks: getCategory fills the
 * four dropdown tag lists, getFilter builds the chip groups of the filter popup, and
 * getBookLibrary or failure update the list and the empty-state view. Tag picks and chip picks
 * write into shared request fields (sortid, order, word, vip, productionValue, update_date, finish
 * and value). getData, getFirstPage and getBook send all of these fields with each library
 * request. The lists must exist (initPopList) and the views must be bound (initView) before the
 * first presenter request is sent in onCreate.
 */
package com.obdelia.huiread.ui.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.obdelia.huiread.R;
import com.obdelia.huiread.app.BaseAppActivity;
import com.obdelia.huiread.models.bean.Book;
import com.obdelia.huiread.models.bean.BookRoomCategory;
import com.obdelia.huiread.models.bean.BookRoomData;
import com.obdelia.huiread.models.bean.BookRoomSelect;
import com.obdelia.huiread.models.bean.PopViewBean;
import com.obdelia.huiread.models.intel.IBookRoomView;
import com.obdelia.huiread.models.intel.PopDismallListener;
import com.obdelia.huiread.models.intel.SlideViewOnItemClick;
import com.obdelia.huiread.models.presenter.BookRoomPresenter;
import com.obdelia.huiread.ui.adapter.BookRoomAdapter;
import com.obdelia.huiread.ui.view.FlowLayout;
import com.obdelia.huiread.ui.view.PopupWindowView;
import com.obdelia.huiread.ui.view.XCRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Serves as the library view for BookRoomPresenter and as the listener for its own clicks,
 * tag-popup item clicks, tag-popup dismissal and book-item clicks.
 */
public class BookRoomActivity extends BaseAppActivity implements IBookRoomView, View.OnClickListener,
        PopDismallListener, AdapterView.OnItemClickListener, SlideViewOnItemClick {
    private static final int REQUEST_COUNT = 20;
    /**
     * Anchor view under which both the tag popup and the filter popup drop down.
     */
    View mLineView;
    private Context mContext;
    private TextView back_iv;
    private ImageView iv_search;
    /**
     * Tap targets for the four dropdown tags (0 to 3) and the filter-popup button (4).
     */
    private RelativeLayout rl_class_tag, rl_sort_tag, rl_progress_tag, rl_filter_tag, rl_filter_tag1;
    /**
     * Options for tag 0, rebuilt by getCategory; tag_sort_list, tag_progress_list and
     * tag_filter_list are the options for tags 1 to 3 in the same way.
     */
    private List<PopViewBean> tag_class_list;
    private List<PopViewBean> tag_sort_list;
    private List<PopViewBean> tag_progress_list;
    private List<PopViewBean> tag_filter_list;
    /**
     * Label chosen for tags 0 to 3. An empty string means no value is chosen, so setTextTo greys
     * that tag instead of showing a label.
     */
    private String filter0 = "", filter1 = "", filter2 = "", filter3 = "";
    /**
     * One popup shared by tags 0 to 3; setFilterType tells it which tag owns the current list, and
     * onItemClick reads that type back.
     */
    private PopupWindowView tagListPopView;
    private TextView tv_class_tag, tv_sort_tag, tv_progress_tag, tv_filter_tag, tv_filter_tag1,
            tv_clear_filterpop, tv_finish_filterpop;
    /**
     * Arrow buttons for tags 0 to 4; setImBtnChange switches them between the up and down images.
     */
    private ImageButton ib_tag1, ib_tag2, ib_tag3, ib_tag4, ib_tag5;
    /**
     * Index (0 to 4) of the tag clicked last, or -1 before any click; showPop compares it with the
     * popup's filter type to detect a second click on the same tag.
     */
    private int lastClickItem = -1;
    /**
     * Backing list for the recycler adapter; getBookLibrary clears or extends it, then notifies
     * the adapter.
     */
    private List<Book> bookList = new ArrayList<>();
    private XCRecyclerView book_room_recycleView;
    private BookRoomPresenter bookRoomPresenter;
    private SmartRefreshLayout refreshLayout;
    /**
     * Page number sent with each request. It is reset to 1 by getData and getFirstPage, raised by
     * getBook, and lowered again by failure.
     */
    private int currentpage = 1;
    /**
     * Default titles from getCategory, restored by the initTag* methods when a tag goes back to
     * its "不限" option.
     */
    private String filterTitle;
    private String class_title;
    private String progress_title;
    private String sort_title;
    /**
     * Value of the chosen category (tag 0); "3" makes the empty and failure states show the
     * cartoon image without the text line.
     */
    private String channelValue = "0";
    /**
     * Empty-state view, shown when there are no books or a load fails.
     */
    LinearLayout mZwLinear;
    private ImageView mZwLinearImg;
    private TextView mZwLinearTv;
    /**
     * Set to 1 after a filter or tag choice and to 0 on load more.
     */
    int mScreenType;
    /**
     * Request parameters sent by every getBookLibrary call; "0" is the value the clear button and
     * the finish check treat as unset.
     */
    String sortid = "0";
    String order = "0";
    String word = "0";
    String vip = "0";
    String productionValue = "0";
    String update_date = "0";
    String finish = "0";
    String page = "0";
    /**
     * Popup holding the four chip groups; it is built once in initView and toggled by
     * rl_filter_tag1.
     */
    private PopupWindow popupWindowFilter;
    private View filterView;
    private FlowLayout fl_freeType, fl_free, fl_booknum, fl_updatetime;
    /**
     * Chip options for the filter popup. Each list is filled only while it is still empty, so
     * later getFilter callbacks do not add duplicate chips.
     */
    private List<PopViewBean> productionType;
    private List<PopViewBean> free_list;
    private List<PopViewBean> book_nums;
    private List<PopViewBean> update_time;
    /**
     * The channel of the last getData request, as a string; getBook and getFirstPage send it as
     * the channel argument.
     */
    private String value = "";
    /**
     * Overlay shown while either popup is open; tapping it closes whichever popup is showing.
     */
    private View book_roll_view;
    private LinearLayout select_filter;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The loading indicator is hidden again by getBookLibrary, netError or failure.
        showPgsLoading();
        mContext = this;
        bookRoomPresenter = new BookRoomPresenter(this);
        // The intent's count_source is passed only to the first request; later requests send "" or
        // "booklibrary_select".
        String count_source = getIntent().getStringExtra("count_source");
        setContentView(R.layout.activity_book_room);
        // The lists must exist before any presenter callback adds to them.
        initPopList();
        initView();
        // channelValue is still "0" here, so getCategory receives "0" as its position and selects
        // the first category.
        bookRoomPresenter.getCatagory(channelValue, channelValue);
        getData(channelValue, count_source);
    }

    private void initPopList() {
        tag_class_list = new ArrayList<>();
        tag_sort_list = new ArrayList<>();
        tag_progress_list = new ArrayList<>();
        tag_filter_list = new ArrayList<>();
        productionType = new ArrayList<>();
        free_list = new ArrayList<>();
        book_nums = new ArrayList<>();
        update_time = new ArrayList<>();
    }

    private void initView() {
        mLineView = findViewById(R.id.line);
        iv_search = (ImageView) findViewById(R.id.iv_search);
        iv_search.setOnClickListener(this);
        back_iv = (TextView) findViewById(R.id.back_iv);
        book_roll_view = findViewById(R.id.book_roll_view);
        book_roll_view.setOnClickListener(this);
        back_iv.setOnClickListener(this);
        rl_class_tag = (RelativeLayout) findViewById(R.id.rl_class_tag);
        rl_sort_tag = (RelativeLayout) findViewById(R.id.rl_sort_tag);
        rl_progress_tag = (RelativeLayout) findViewById(R.id.rl_progress_tag);
        rl_filter_tag = (RelativeLayout) findViewById(R.id.rl_filter_tag);
        rl_filter_tag1 = (RelativeLayout) findViewById(R.id.rl_filter_tag1);
        rl_filter_tag1.setOnClickListener(this);
        rl_class_tag.setOnClickListener(this);
        rl_sort_tag.setOnClickListener(this);
        rl_progress_tag.setOnClickListener(this);
        rl_filter_tag.setOnClickListener(this);

        tv_class_tag = (TextView) findViewById(R.id.tv_class_tag);
        tv_sort_tag = (TextView) findViewById(R.id.tv_sort_tag);
        tv_progress_tag = (TextView) findViewById(R.id.tv_progress_tag);
        tv_filter_tag = (TextView) findViewById(R.id.tv_filter_tag);
        tv_filter_tag1 = (TextView) findViewById(R.id.tv_filter_tag1);

        ib_tag1 = (ImageButton) findViewById(R.id.ib_tag1);
        ib_tag2 = (ImageButton) findViewById(R.id.ib_tag2);
        ib_tag3 = (ImageButton) findViewById(R.id.ib_tag3);
        ib_tag4 = (ImageButton) findViewById(R.id.ib_tag4);
        ib_tag5 = (ImageButton) findViewById(R.id.ib_tag5);
        tagListPopView = new PopupWindowView(mContext, channelValue);
        tagListPopView.setPopDismallListener(this);

        select_filter = (LinearLayout) findViewById(R.id.select_filter);
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.refresh);
        // Inflated with no parent, because the view becomes the content of popupWindowFilter
        // below.
        filterView = getLayoutInflater().inflate(R.layout.book_room_filter_popview, null);
        (filterView.findViewById(R.id.filter_pop)).setOnClickListener(new View.OnClickListener() {
            @Override
            @SuppressLint("WrongConstant")
            public void onClick(View v) {
                // A tap on the popup's own root closes it and restores the filter button's colour
                // and arrow.
                book_roll_view.setVisibility(View.GONE);
                popupWindowFilter.dismiss();
                setTitleColorRed(tv_filter_tag1, false);
                setImBtnChange(ib_tag5, false);
            }
        });
        fl_freeType = filterView.findViewById(R.id.fl_freeType);
        fl_free = filterView.findViewById(R.id.fl_free);
        fl_booknum = filterView.findViewById(R.id.fl_booknum);
        fl_updatetime = filterView.findViewById(R.id.fl_updatetime);
        tv_clear_filterpop = filterView.findViewById(R.id.tv_clear_filterpop);
        tv_finish_filterpop = filterView.findViewById(R.id.tv_finish_filterpop);
        tv_clear_filterpop.setOnClickListener(this);
        tv_finish_filterpop.setOnClickListener(this);

        // The final false makes the popup non-focusable.
        popupWindowFilter = new PopupWindow(filterView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, false);
        popupWindowFilter.setBackgroundDrawable(new BitmapDrawable());
        book_room_recycleView = (XCRecyclerView) findViewById(R.id.book_room_recycleView);
        book_room_recycleView.setLayoutManager(new LinearLayoutManager(book_room_recycleView.getContext()));
        // getBookLibrary changes bookList in place and then calls notifyDataSetChanged on this
        // adapter.
        book_room_recycleView.setAdapter(new BookRoomAdapter(bookList, this));
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Pull-to-refresh reloads page 1 with all current filters kept.
                getFirstPage("");//刷新数据
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                mScreenType = 0;
                // getBook raises currentpage before sending the request; after page 1 it asks for
                // "2".
                getBook("");
            }
        });
        initTag();
        mZwLinear = findViewById(R.id.zw_liner);
        mZwLinearImg = findViewById(R.id.zw_liner_iv);
        mZwLinearTv = findViewById(R.id.zw_liner_tv);
        // Setting a click listener makes the empty-state view clickable, so taps on it are handled
        // by this no-op.
        mZwLinear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
    }

    //条件筛选pope更新
    private void createPopViewOrUpdate(List<PopViewBean> list, AdapterView.OnItemClickListener listener) {
        // The first call creates the popup with the item listener; later calls only swap in the
        // new list and pass null as the second argument.
        if (tagListPopView.isCreate()) {
            tagListPopView.update(list, null);
        } else {
            tagListPopView.onCreate(list, listener);
        }
    }

    //更新筛选pope
    private void updatePop(int position) {
        // Positions 0 to 3 select the option list of the matching tag; any other position leaves
        // the popup unchanged.
        if (position == 0) {
            tagListPopView.update(tag_class_list, "");
        } else if (position == 1) {
            tagListPopView.update(tag_sort_list, "");
        } else if (position == 2) {
            tagListPopView.update(tag_progress_list, "");
        } else if (position == 3) {
            tagListPopView.update(tag_filter_list, "");
        }
    }

    private void changedTagStyle(int position, boolean isChanged) {
        // Only positions 0 to 2 are highlighted here; tag 3 gets its colour from clickTag4 in
        // onClick.
        if (isChanged) {
            if (position == 0) {
                initTagClass(true, tv_class_tag.getText().toString());
            } else if (position == 1) {
                initTagSort(true, tv_sort_tag.getText().toString());
            } else if (position == 2) {
                initTagProgress(true, tv_progress_tag.getText().toString());
            }
        }
    }

    private void setImBtnStyle(int position, boolean isChanged) {
        // Positions 0 to 3 map to ib_tag1 to ib_tag4, and any other position maps to ib_tag5.
        if (isChanged) {
            if (position == 0) {
                setImBtnChange(ib_tag1, true);
            } else if (position == 1) {
                setImBtnChange(ib_tag2, true);
            } else if (position == 2) {
                setImBtnChange(ib_tag3, true);
            } else if (position == 3) {
                setImBtnChange(ib_tag4, true);
            } else {
                setImBtnChange(ib_tag5, true);
            }
        } else {
            if (position == 0) {
                setImBtnChange(ib_tag1, isChanged);
            } else if (position == 1) {
                setImBtnChange(ib_tag2, isChanged);
            } else if (position == 2) {
                setImBtnChange(ib_tag3, isChanged);
            } else if (position == 3) {
                setImBtnChange(ib_tag4, isChanged);
            } else {
                setImBtnChange(ib_tag5, true);
            }
        }
    }

    @SuppressLint("WrongConstant")
    private void showPop(View v, int position) {
        // onClick sets the popup's filter type to this tag before calling this method. If
        // lastClickItem still equals that type, the same tag was tapped twice, so the popup
        // closes. Example: tap tag 1, then tag 1 again: lastClickItem 1 equals type 1, so the
        // popup closes. Tap tag 1, then tag 2: 1 differs from 2, so the popup stays open with tag
        // 2's list.
        if (tagListPopView.isShowing()) {
            if (lastClickItem == tagListPopView.getFilterType()) {
                book_roll_view.setVisibility(View.GONE);
                tagListPopView.dismiss();
                setImBtnStyle(lastClickItem, false);
                setTextTo(position);
            } else {
                updatePop(position);
                setTextTo(position);
                setImBtnStyle(position, true);
                changedTagStyle(position, true);
            }
        } else {
            tagListPopView.show(v);
            book_roll_view.setVisibility(View.VISIBLE);
            updatePop(position);
            setTextTo(position);
            setImBtnStyle(position, true);
            changedTagStyle(position, true);
        }
    }

    /**
     * Both colours are color resources read as strings and then parsed, which is what the
     * ResourceType suppression covers.
     */
    @SuppressLint("ResourceType")
    private void setTitleColorRed(TextView tv, boolean isChanged) {
        if (isChanged) {
            tv.setTextColor(Color.parseColor(getString(R.color.common)));
        } else {
            tv.setTextColor(Color.parseColor(getString(R.color.black_33)));
        }
    }

    private void setImageBtnUp(ImageButton ib) {
        ib.setBackgroundResource(R.mipmap.new_practitivomer_screen_top);
    }

    /**
     * clickTag1 to clickTag5 highlight one tag's title and turn its arrow up; onClick calls one of
     * them before showing a popup.
     */
    private void clickTag1() {
        setTitleColorRed(tv_class_tag, true);
        setImageBtnUp(ib_tag1);
    }

    private void clickTag2() {
        setTitleColorRed(tv_sort_tag, true);
        setImageBtnUp(ib_tag2);
    }

    private void clickTag3() {
        setTitleColorRed(tv_progress_tag, true);
        setImageBtnUp(ib_tag3);
    }

    private void clickTag4() {
        setTitleColorRed(tv_filter_tag, true);
        setImageBtnUp(ib_tag4);
    }

    private void clickTag5() {
        setTitleColorRed(tv_filter_tag1, true);
        setImageBtnUp(ib_tag5);
    }

    private void initTag() {
        tv_filter_tag1.setText("筛选");
    }

    /**
     * Requests page 1 of channel value (channelValue at both callers); getBook and getFirstPage
     * keep sending that channel.
     */
    private void getData(String value, String count_source) {
        // Saving the channel here lets refresh and load-more keep requesting the same channel.
        this.value = value;
        currentpage = 1;
        bookRoomPresenter.getBookLibrary(sortid, order, word, update_date, finish, vip, currentpage + "", value, productionValue, count_source);
    }

    /**
     * If this request fails, failure lowers currentpage again, so the next load-more asks for the
     * same page.
     */
    private void getBook(String count_source) {
        currentpage++;
        bookRoomPresenter.getBookLibrary(sortid, order, word, update_date, finish, vip, currentpage + "", value, productionValue, count_source);
    }

    private void getFirstPage(String count_source) {
        currentpage = 1;
        bookRoomPresenter.getBookLibrary(sortid, order, word, update_date, finish, vip, currentpage + "", value, productionValue, count_source);
    }

    @SuppressLint("ResourceType")
    private void updateUi(FlowLayout flowLayout, List<PopViewBean> freeType, int type) {
        // Each chip stores its PopViewBean as the view tag, so the click handler can read the
        // option value. The first chip starts selected, which matches the "0" defaults of the
        // request fields. Margins and padding are raw pixel values.
        if (freeType != null && freeType.size() != 0) {
            for (int i = 0; i < freeType.size(); i++) {
                PopViewBean popViewBean = freeType.get(i);
                String data = freeType.get(i).getData();
                final TextView textView = new TextView(mContext);
                textView.setText(data);
                textView.setTag(popViewBean);

                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                textView.setLayoutParams(layoutParams);
                layoutParams.setMargins(15, 10, 15, 10);
                textView.setPadding(18, 10, 18, 10);
                if (i == 0) {
                    textView.setTextColor(Color.parseColor(getString(R.color.common)));
                    textView.setBackgroundResource(R.drawable.popview_item_selected);
                } else {
                    textView.setBackgroundResource(R.drawable.popview_item_no_selected);
                }
                textView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The choice is only stored here. No request is sent until
                        // tv_finish_filterpop calls getFirstPage.
                        int value = ((PopViewBean) textView.getTag()).getValue();
                        //获取要筛选的内容
                        initFlowBack(flowLayout);
                        v.setBackgroundResource(R.drawable.popview_item_selected);
                        ((TextView) v).setTextColor(Color.parseColor(getString(R.color.common)));
                        // The group index selects the request field. Example: tapping a chip with
                        // value 2 in group 2 sets word to "2".
                        if (type == 0) {
                            // 作品类型
                            productionValue = value + "";
                        } else if (type == 1) {
                            vip = value + "";
                        } else if (type == 2) {
                            word = value + "";
                        } else if (type == 3) {
                            update_date = value + "";
                        }
                    }
                });
                flowLayout.addView(textView);
            }
        }
    }

    /**
     * Deselects every chip in one group, using the same unselected background and grey text as
     * updateUi.
     */
    private void initFlowBack(FlowLayout freeTypeFlow) {
        int freeTypeChildCount = freeTypeFlow.getChildCount();
        for (int i = 0; i < freeTypeChildCount; i++) {
            TextView textViewType = (TextView) freeTypeFlow.getChildAt(i);
            freeTypeFlow.getChildAt(i).setBackgroundResource(R.drawable.popview_item_no_selected);
            textViewType.setTextColor(Color.parseColor("#999999"));
        }
    }

    @SuppressLint("ResourceType")
    private void initFlowBackOnClick(FlowLayout freeTypeFlow) {
        int freeTypeChildCount = freeTypeFlow.getChildCount();
        for (int i = 0; i < freeTypeChildCount; i++) {
            TextView textViewType = (TextView) freeTypeFlow.getChildAt(i);
            if (i == 0) {
                textViewType.setTextColor(Color.parseColor(getString(R.color.common)));
                freeTypeFlow.getChildAt(i).setBackgroundResource(R.drawable.popview_item_selected);
            } else {
                freeTypeFlow.getChildAt(i).setBackgroundResource(R.drawable.popview_item_no_selected);
                textViewType.setTextColor(Color.parseColor("#999999"));
            }
        }
    }

    //初始化筛选条件
    @Override
    public void getFilter(List<BookRoomData> data) {
        // Entries 0 to 3 fill production type, charge, word count and update date in that order;
        // entries past index 3 are ignored. Each option's key becomes the chip text, and its val
        // becomes the value stored on click.
        for (int i = 0; i < data.size(); i++) {
            BookRoomData bookRoomData = data.get(i);
            if (i == 0) {
                //作品类型
                if (productionType.size() == 0) {
                    for (BookRoomSelect bookRoomSelect : bookRoomData.getSelect()) {
                        PopViewBean popViewBean = new PopViewBean();
                        popViewBean.setValue(bookRoomSelect.getVal());
                        popViewBean.setData(bookRoomSelect.getKey());
                        productionType.add(popViewBean);
                    }
                    updateUi(fl_freeType, productionType, i);
                }
            } else if (i == 1) {
                //收费分类
                if (free_list.size() == 0) {
                    for (BookRoomSelect bookRoomSelect : bookRoomData.getSelect()) {
                        PopViewBean popViewBean = new PopViewBean();
                        popViewBean.setData(bookRoomSelect.getKey());
                        popViewBean.setValue(bookRoomSelect.getVal());
                        free_list.add(popViewBean);
                    }
                    updateUi(fl_free, free_list, i);
                }

            } else if (i == 2) {
                //字数
                if (book_nums.size() == 0) {
                    for (BookRoomSelect bookRoomSelect : bookRoomData.getSelect()) {
                        PopViewBean popViewBean = new PopViewBean();
                        popViewBean.setData(bookRoomSelect.getKey());
                        popViewBean.setValue(bookRoomSelect.getVal());
                        book_nums.add(popViewBean);
                    }
                    updateUi(fl_booknum, book_nums, i);
                }
            } else if (i == 3) {
                // 更新日期
                if (update_time.size() == 0) {
                    for (BookRoomSelect bookRoomSelect : bookRoomData.getSelect()) {
                        PopViewBean popViewBean = new PopViewBean();
                        popViewBean.setData(bookRoomSelect.getKey());
                        popViewBean.setValue(bookRoomSelect.getVal());
                        update_time.add(popViewBean);
                    }
                    updateUi(fl_updatetime, update_time, i);
                }
            }
        }
    }

    @Override
    @SuppressLint("WrongConstant")
    public void getBookLibrary(List<Book> book) {
        disPgsLoading();
        // Page 1 replaces the list, while higher pages append to it.
        if (currentpage == 1)
            bookList.clear();
        // The empty state needs both an empty list and an empty page. Example: page 1 with 0 books
        // shows it. Page 3 with 0 books while 40 are listed takes the else branch, which hides the
        // empty state and leaves the list as it is.
        if (bookList.size() <= 0 && book.size() <= 0) {
            mZwLinear.setVisibility(View.VISIBLE);
            if (channelValue.equals("3")) {
                //漫画专区
                mZwLinearImg.setImageResource(R.mipmap.cartoon_error);
                mZwLinearTv.setVisibility(View.GONE);
            } else {
                mZwLinearImg.setImageResource(R.mipmap.bg_noinformation);
                mZwLinearTv.setVisibility(View.VISIBLE);
            }
        } else {
            mZwLinear.setVisibility(View.GONE);
            if (currentpage == 1) {
                bookList.clear();
                bookList.addAll(book);
            } else {
                bookList.addAll(book);
            }
            disPgsLoading();
        }
        // Both loaders are finished, since a response may come from either a refresh or a
        // load-more.
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        book_room_recycleView.getAdapter().notifyDataSetChanged();
    }

    @Override
    public void getCategory(BookRoomCategory category, String position) {
        // All four tag lists are rebuilt from scratch on each call, which happens at start and
        // after every category choice.
        tag_class_list.clear();
        tag_sort_list.clear();
        tag_progress_list.clear();
        tag_filter_list.clear();
        int size = category.getData().size();
        // The loop stops at size - 1, so the last entry is never read. Example: 5 entries fill
        // tags 0 to 3; 4 entries fill only tags 0 to 2 and leave tag_filter_list empty.
        for (int i = 0; i < size - 1; i++) {
            BookRoomData bookRoomData = category.getData().get(i);
            if (i == 0) {
                class_title = bookRoomData.getTitle();
                for (BookRoomSelect bookRoomSelect : bookRoomData.getSelect()) {
                    PopViewBean popViewBean = new PopViewBean();
                    popViewBean.setData(bookRoomSelect.getKey());
                    popViewBean.setValue(bookRoomSelect.getVal());
                    tag_class_list.add(popViewBean);
                }
                // A non-empty position must parse as an index within tag_class_list, or the parse
                // or the get call throws.
                if (!TextUtils.isEmpty(position)) {
                    tag_class_list.get(Integer.parseInt(position)).setSelect(true);
                } else if (tag_class_list.size() > 0) {
                    tag_class_list.get(0).setSelect(true);
                }

            } else if (i == 1) {
                sort_title = bookRoomData.getTitle();
                // The default title is shown only when the label is still empty, so a label
                // already chosen by the user is kept.
                if (TextUtils.isEmpty(tv_sort_tag.getText().toString()))
                    tv_sort_tag.setText(bookRoomData.getTitle());
                for (BookRoomSelect bookRoomSelect : bookRoomData.getSelect()) {
                    PopViewBean popViewBean = new PopViewBean();
                    popViewBean.setData(bookRoomSelect.getKey());
                    popViewBean.setValue(bookRoomSelect.getVal());
                    tag_sort_list.add(popViewBean);
                }
                if (tag_sort_list.size() > 0) {
                    tag_sort_list.get(0).setSelect(true);
                }
            } else if (i == 2) {
                progress_title = bookRoomData.getTitle();
                if (TextUtils.isEmpty(tv_progress_tag.getText().toString()))
                    tv_progress_tag.setText(bookRoomData.getTitle());
                for (BookRoomSelect bookRoomSelect : bookRoomData.getSelect()) {
                    PopViewBean popViewBean = new PopViewBean();
                    popViewBean.setData(bookRoomSelect.getKey());
                    popViewBean.setValue(bookRoomSelect.getVal());
                    tag_progress_list.add(popViewBean);
                }
                if (tag_progress_list.size() > 0) {
                    tag_progress_list.get(0).setSelect(true);
                }
            } else if (i == 3) {
                filterTitle = bookRoomData.getTitle();
                // Tag 3 also takes the default title when it shows "不限".
                if (TextUtils.isEmpty(tv_filter_tag.getText().toString()) || tv_filter_tag.getText().toString().equals("不限"))
                    tv_filter_tag.setText(bookRoomData.getTitle());
                for (BookRoomSelect bookRoomSelect : bookRoomData.getSelect()) {
                    PopViewBean popViewBean = new PopViewBean();
                    popViewBean.setData(bookRoomSelect.getKey());
                    popViewBean.setValue(bookRoomSelect.getVal());
                    tag_filter_list.add(popViewBean);
                }
                if (tag_filter_list.size() > 0) {
                    tag_filter_list.get(0).setSelect(true);
                }
            }
        }
    }

    @Override
    public void netError(String mesage) {
        disPgsLoading();
    }

    @Override
    @SuppressLint("WrongConstant")
    public void failure(String mesage) {
        // A message of exactly "失败了" skips the empty state; in every case the loaders are finished
        // and the loading indicator is hidden.
        if (!mesage.equals("失败了")) {
            mZwLinear.setVisibility(View.VISIBLE);
            //加载失败
            if (channelValue.equals("3")) {
                //漫画专区
                mZwLinearImg.setImageResource(R.mipmap.cartoon_error);
                mZwLinearTv.setVisibility(View.GONE);
            } else {
                mZwLinearImg.setImageResource(R.mipmap.bg_noinformation);
                mZwLinearTv.setVisibility(View.VISIBLE);
            }
        }
        // A failed page is asked for again by the next load-more.
        if (currentpage > 1)
            currentpage--;
        refreshLayout.finishLoadMore();
        refreshLayout.finishRefresh();
        disPgsLoading();
    }

    @Override
    @SuppressLint("WrongConstant")
    public void onClick(View view) {
        // Every arrow is turned down first, and the clicked case then raises at most one of them.
        setImBtnChange(ib_tag1, false);
        setImBtnChange(ib_tag2, false);
        setImBtnChange(ib_tag3, false);
        setImBtnChange(ib_tag4, false);
        setImBtnChange(ib_tag5, false);
        switch (view.getId()) {
            case R.id.back_iv:
                finish();
                break;
            case R.id.iv_search:
                Intent intent = new Intent();
                intent.setClass(mContext, SearchActivity.class);
                startActivity(intent);
                break;
            case R.id.rl_class_tag:
                // Tags 0 to 3 close the filter popup first, so only one popup is open at a time.
                if (popupWindowFilter.isShowing()) {
                    book_roll_view.setVisibility(View.GONE);
                    popupWindowFilter.dismiss();
                    setTitleColorRed(tv_filter_tag1, false);
                }
                // The filter type must be set before showPop, which compares it with
                // lastClickItem; lastClickItem is updated only after the comparison.
                tagListPopView.setFilterType(0);
                clickTag1();
                createPopViewOrUpdate(tag_class_list, this);
                showPop(mLineView, 0);
                lastClickItem = 0;
                break;
            case R.id.rl_sort_tag:
                if (popupWindowFilter.isShowing()) {
                    book_roll_view.setVisibility(View.GONE);
                    popupWindowFilter.dismiss();
                    setTitleColorRed(tv_filter_tag1, false);
                }
                tagListPopView.setFilterType(1);
                clickTag2();
                createPopViewOrUpdate(tag_sort_list, this);
                showPop(mLineView, 1);
                lastClickItem = 1;
                break;
            case R.id.rl_progress_tag:
                if (popupWindowFilter.isShowing()) {
                    book_roll_view.setVisibility(View.GONE);
                    popupWindowFilter.dismiss();
                    setTitleColorRed(tv_filter_tag1, false);
                }
                tagListPopView.setFilterType(2);
                clickTag3();
                createPopViewOrUpdate(tag_progress_list, this);
                showPop(mLineView, 2);
                lastClickItem = 2;
                break;
            case R.id.rl_filter_tag:
                if (popupWindowFilter.isShowing()) {
                    book_roll_view.setVisibility(View.GONE);
                    popupWindowFilter.dismiss();
                    setTitleColorRed(tv_filter_tag1, false);
                }
                tagListPopView.setFilterType(3);
                clickTag4();
                createPopViewOrUpdate(tag_filter_list, this);
                showPop(mLineView, 3);
                lastClickItem = 3;
                break;
            case R.id.rl_filter_tag1:
                // Button 4 toggles the filter popup and always closes the tag popup first.
                tagListPopView.setFilterType(4);
                clickTag5();
                if (tagListPopView.isShowing()) {
                    book_roll_view.setVisibility(View.GONE);
                    tagListPopView.dismiss();
                }
                if (popupWindowFilter.isShowing()) {
                    book_roll_view.setVisibility(View.GONE);
                    popupWindowFilter.dismiss();
                    setTitleColorRed(tv_filter_tag1, false);
                    setImBtnChange(ib_tag5, false);
                } else {
                    book_roll_view.setVisibility(View.VISIBLE);
                    popupWindowFilter.showAsDropDown(mLineView);
                    setTitleColorRed(tv_filter_tag1, true);
                    // Tags that have no chosen value lose the highlight that an earlier tag click
                    // may have left on them.
                    if (filter0.equals("")) {
                        setTitleColorRed(tv_class_tag, false);
                    }
                    if (filter1.equals("")) {
                        setTitleColorRed(tv_sort_tag, false);
                    }
                    if (filter2.equals("")) {
                        setTitleColorRed(tv_progress_tag, false);
                    }
                    if (filter3.equals("")) {
                        setTitleColorRed(tv_filter_tag, false);
                    }
                }
                lastClickItem = 4;
                break;
            case R.id.tv_clear_filterpop:
                // Clearing resets the chip fields and chips but sends no request; the list reloads
                // only when the finish button is tapped.
                vip = "0";
                word = "0";
                update_date = "0";
                productionValue = "0";
                initFlowBackOnClick(fl_freeType);
                initFlowBackOnClick(fl_free);
                initFlowBackOnClick(fl_booknum);
                initFlowBackOnClick(fl_updatetime);
                break;
            case R.id.tv_finish_filterpop:
                if (popupWindowFilter.isShowing()) {
                    book_roll_view.setVisibility(View.GONE);
                    popupWindowFilter.dismiss();
                    // The button stays highlighted when vip, word or update_date differ from "0";
                    // productionValue is not part of this check.
                    if (vip.equals("0") && word.equals("0") && update_date.equals("0")) {
                        setTitleColorRed(tv_filter_tag1, false);
                    } else {
                        setTitleColorRed(tv_filter_tag1, true);
                    }
                    setImBtnChange(ib_tag5, false);
                }
                mScreenType = 1;
                showPgsLoading();
                // Reloads page 1 with the chip values as they are now.
                getFirstPage("");
                break;
            case R.id.book_roll_view:
                if (tagListPopView.isShowing()) {
                    book_roll_view.setVisibility(View.GONE);
                    tagListPopView.dismiss();
                }
                if (popupWindowFilter.isShowing()) {
                    book_roll_view.setVisibility(View.GONE);
                    popupWindowFilter.dismiss();
                    setTitleColorRed(tv_filter_tag1, false);
                }
                break;
            default:
                break;
        }
    }

    /**
     * The position argument is not read. For each of tags 0 to 3, the chosen label is shown, or
     * the title is greyed when no value is chosen.
     */
    private void setTextTo(int position) {
        if (filter0 != "") {
            tv_class_tag.setText(filter0);
        } else {
            setTitleColorRed(tv_class_tag, false);
        }
        if (filter1 != "") {
            tv_sort_tag.setText(filter1);
        } else {
            setTitleColorRed(tv_sort_tag, false);
        }
        if (filter2 != "") {
            tv_progress_tag.setText(filter2);
        } else {
            setTitleColorRed(tv_progress_tag, false);
        }
        if (filter3 != "") {
            tv_filter_tag.setText(filter3);
        } else {
            setTitleColorRed(tv_filter_tag, false);
        }

    }

    @Override
    public void OnMyDismiss() {
        // Called when the tag popup closes; it resets the arrows of tags 0 to 2 and then redraws
        // the tag titles.
        setImBtnChange(ib_tag1, false);
        setImBtnChange(ib_tag2, false);
        setImBtnChange(ib_tag3, false);
        setTextTo(-1);
    }

    /**
     * With isRed true, this only highlights the title. With false and an empty or null text, it
     * restores the default category title and clears filter0. It then greys the title and turns
     * the arrow down. initTagSort, initTagProgress and initTFilter do the same for tags 1 to 3.
     */
    private void initTagClass(boolean isRed, String cuttext) {
        if (isRed) {
            setTitleColorRed(tv_class_tag, isRed);
        } else {
            if (cuttext == null || cuttext.equals("")) {
                tv_class_tag.setText(class_title);
                filter0 = "";
            }
            setTitleColorRed(tv_class_tag, false);
            ib_tag1.setBackgroundResource(R.mipmap.down_arrow);
        }
    }

    private void initTagSort(boolean isRed, String cuttext) {
        if (isRed) {
            setTitleColorRed(tv_sort_tag, isRed);
        } else {
            if (cuttext == null || "".equals(cuttext)) {
                tv_sort_tag.setText(sort_title);
                filter1 = "";
            }
            setTitleColorRed(tv_sort_tag, false);
            ib_tag2.setBackgroundResource(R.mipmap.down_arrow);
        }
    }

    private void initTagProgress(boolean isRed, String cuttext) {
        if (isRed) {
            setTitleColorRed(tv_progress_tag, isRed);
        } else {
            if (cuttext == null || "".equals(cuttext)) {
                tv_progress_tag.setText(progress_title);
                filter2 = "";
            }
            setTitleColorRed(tv_progress_tag, false);
            ib_tag3.setBackgroundResource(R.mipmap.down_arrow);
        }
    }

    private void initTFilter(boolean isRed, String cuttext) {
        if (isRed) {
            setTitleColorRed(tv_filter_tag, isRed);
        } else {
            if (cuttext == null || "".equals(cuttext)) {
                tv_filter_tag.setText(filterTitle);
                filter3 = "";
            }
            setTitleColorRed(tv_filter_tag, false);
            ib_tag4.setBackgroundResource(R.mipmap.down_arrow);
        }
    }

    /**
     * Unselects every option, so the caller can then mark exactly one option as selected.
     */
    private void initTagSelect(List<PopViewBean> tag_list) {
        for (PopViewBean popViewBean : tag_list) {
            popViewBean.setSelect(false);
        }
    }

    private void setImBtnChange(ImageButton imageButton, boolean isChange) {
        if (isChange) {
            imageButton.setBackgroundResource(R.mipmap.new_practitivomer_screen_top);
        } else {
            imageButton.setBackgroundResource(R.mipmap.down_arrow);
        }
    }

    @Override
    @SuppressLint("WrongConstant")
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (tagListPopView.isShowing()) {
            book_roll_view.setVisibility(View.GONE);
            tagListPopView.dismiss();
        }
        // The chosen item is read from the popup's current list, which belongs to the tag named by
        // getFilterType.
        String data = tagListPopView.getList().get(position).getData();
        int value = tagListPopView.getList().get(position).getValue();
        this.value = String.valueOf(value);
        if (tagListPopView.getFilterType() == 0) {
            // Position 0 or the "不限" option resets the tag to its default title instead of showing
            // the label.
            if (position != 0 && !data.equals("不限")) {
                filter0 = data;
                setTitleColorRed(tv_class_tag, true);
                tv_class_tag.setText(data);

            } else {

                initTagClass(false, null);
            }
            initTagSelect(tag_class_list);
            // A category choice changes the channel and asks for the category data again.
            // getCategory then rebuilds the sort, progress and filter lists with their first
            // option selected. sortid, order and finish keep their current values.
            channelValue = tag_class_list.get(position).getValue() + "";
            tag_class_list.get(position).setSelect(true);
            bookRoomPresenter.getCatagory(channelValue, position + "");
        } else if (tagListPopView.getFilterType() == 1) {
            if (position != 0 && !data.equals("不限")) {
                filter1 = data;
                setTitleColorRed(tv_sort_tag, true);
                tv_sort_tag.setText(data);
            } else {
                initTagSort(false, null);
            }
            // Example: choosing the option at position 2 with value 5 under tag 1 shows its label,
            // sets sortid to "5", and reloads page 1.
            sortid = value + "";
            initTagSelect(tag_sort_list);
            tag_sort_list.get(position).setSelect(true);

        } else if (tagListPopView.getFilterType() == 2) {
            if (position != 0 && !data.equals("不限")) {
                filter2 = data;
                setTitleColorRed(tv_progress_tag, true);
                tv_progress_tag.setText(data);
            } else {
                initTagProgress(false, null);
            }
            order = value + "";
            initTagSelect(tag_progress_list);
            tag_progress_list.get(position).setSelect(true);
        } else if (tagListPopView.getFilterType() == 3) {
            if (position != 0 && !data.equals("不限")) {
                filter3 = data;
                setTitleColorRed(tv_filter_tag, true);
                tv_filter_tag.setText(data);
            } else {
                initTFilter(false, null);
            }
            finish = value + "";
            initTagSelect(tag_filter_list);
            tag_filter_list.get(position).setSelect(true);

        }
        setImBtnChange(ib_tag1, false);
        setImBtnChange(ib_tag2, false);
        setImBtnChange(ib_tag3, false);
        setImBtnChange(ib_tag4, false);
        setImBtnChange(ib_tag5, false);
        mScreenType = 1;
        // getData sets value back to channelValue, resets to page 1, and tags the request with
        // "booklibrary_select".
        getData(channelValue, "booklibrary_select");
    }

    @Override
    public void onSlidItemClick(Book book, Bitmap bitmap) {
        // Opens the book detail for the tapped book, passing its article id as a string.
        goDetilsBookAll(book.getArticleid() + "");
    }
}
