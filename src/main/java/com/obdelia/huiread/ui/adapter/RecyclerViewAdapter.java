/*
 * Feeds a RecyclerView home page whose rows come from ChoiceSectionBean.getListAll(), one Book per
 * row. Each Book's view type picks a holder, and onBindViewHolder fills it from the bean or from
 * lists the caller supplies through setters and the two live getters. The setters only store data,
 * so boundData or a notifyDataSetChanged call must follow them before rows change. Banner and book
 * carousels share one Handler: each pager schedules a message three seconds ahead, and
 * handleMessage steps the pager last stored in the matching field. Title-row countdowns are kept
 * per TextView in leftTimeMap, and each tick writes the remaining time back to AppBean.
 */
package com.obdelia.huiread.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.obdelia.huiread.R;
import com.obdelia.huiread.app.BaseAppActivity;
import com.obdelia.huiread.app.MyApp;
import com.obdelia.huiread.comstant.AppBean;
import com.obdelia.huiread.comstant.UrlConstant;
import com.obdelia.huiread.models.bean.BannerLink;
import com.obdelia.huiread.models.bean.Book;
import com.obdelia.huiread.models.bean.ChoiceSectionBean;
import com.obdelia.huiread.models.bean.TopBanner;
import com.obdelia.huiread.models.intel.RecycleItemClickListener;
import com.obdelia.huiread.ui.activity.AdvActivity;
import com.obdelia.huiread.ui.activity.AuthorDateActivity;
import com.obdelia.huiread.ui.activity.BookDetailListActivity;
import com.obdelia.huiread.ui.activity.BookDetailListShortActivity;
import com.obdelia.huiread.ui.activity.BookRoomActivity;
import com.obdelia.huiread.ui.activity.LimiteFreeActivity;
import com.obdelia.huiread.ui.activity.LoginActivity;
import com.obdelia.huiread.ui.activity.RankingListActivity;
import com.obdelia.huiread.ui.fragment.CarfulltChoiceNewsRecyclerFragment;
import com.obdelia.huiread.ui.view.CustomViewPager;
import com.obdelia.huiread.ui.view.FlowLayout;
import com.obdelia.huiread.ui.view.NewGirdView;
import com.obdelia.huiread.util.DensityUtil;
import com.obdelia.huiread.util.PicassoUtil;
import com.obdelia.huiread.util.StringUtil;
import com.umeng.analytics.MobclickAgent;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Holders are chosen by the view type of each Book in getListAll(), so the order and types of that
 * list set the page layout.
 */
public class RecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Used to tell whether the page's view still exists before the Handler or a countdown touches
     * views, and to recolour the top background when the header banner page changes.
     */
    private CarfulltChoiceNewsRecyclerFragment carfulltChoiceNewsRecyclerFragment;

    /**
     * Banner and grid clicks cast this to BaseAppActivity to open book details, so it must be that
     * activity type for those rows.
     */
    Context context;

    /**
     * When null, getItemCount returns 0 and getItemViewType returns 0, so no row is bound.
     * boundData replaces it and refreshes every row.
     */
    ChoiceSectionBean choiceSectionBean;

    /**
     * Passed to the grid adapters and the ranking screen; "漫画" hides tv4, shows the title image of
     * the four-item grid and switches its click handling to article ids and links. Must be
     * non-null wherever equals is called on it.
     */
    private String type;

    /**
     * Created in boundData from section1 and set on the grid row at position 3; null until a bind
     * finds section1.
     */
    BestChoiceGridViewAdapter bestChoiceGridViewAdapter;

    /**
     * Created in boundData from section14 and set on every grid row other than position 3.
     */
    BestChoiceGridViewShortAdapter bestChoiceGridViewShortAdapter;

    private RecycleItemClickListener recycleItemClickListener;

    private int position;

    /**
     * HOME_AD_RESULT, HOME_AD_IMAGE and HOME_AD_HEADERBANNER must stay distinct because
     * handleMessage chooses the pager to move by msg.what alone.
     */
    private final int HOME_AD_RESULT = 1;

    private final int HOME_AD_IMAGE = 2;

    private int editor_get_model = 0;

    /**
     * Each of these pager fields holds only the pager bound most recently for its kind, so when
     * two rows of one kind are bound only the later one is auto-advanced.
     */
    private ViewPager hotViewPager;

    private ViewPager timeFreeViewPaper;

    private ViewPager imageViewPager;

    /**
     * The same list objects are kept for the life of the adapter; boundData clears and refills
     * them before building the grid adapters.
     */
    List<Book> editor_recommend = new ArrayList<>();

    List<Book> editorShort_recommend = new ArrayList<>();

    /**
     * Each inner list is one page of books for the horizontal pager; callers fill it in place
     * through getHotListListBook, as no setter exists.
     */
    private List<List<Book>> hotListListBook = new ArrayList<>();

    private List<TopBanner> adapterBanner = new ArrayList();

    private List<TopBanner> midBanner = new ArrayList();

    private List<BannerLink> bannerLinks = new ArrayList();

    private List<Book> fourList = new ArrayList();

    /**
     * Keyed by the more_tv of a title holder, so rebinding a reused holder finds and cancels the
     * timer it started before.
     */
    private Map<TextView, CountDownTimer> leftTimeMap = new HashMap<>();

    /**
     * Pages for the row whose Book id is -1, filled in place by callers through
     * getTimeFreelistListBook.
     */
    private List<List<Book>> timeFreelistListBook = new ArrayList<>();


    /**
     * The list reference is stored as given and no refresh is triggered; the four-item grid row
     * shows it on its next bind, and an empty list collapses that row.
     */
    public void setFourList(List<Book> fourList) {
        this.fourList = fourList;
    }

    /**
     * Drives the view type 7 carousel; an empty list collapses that row to no size.
     */
    public void setAdapterBanner(List<TopBanner> adapterBanner) {
        this.adapterBanner = adapterBanner;
    }

    /**
     * Drives the view type 10 carousel; an empty list collapses that row to no size.
     */
    public void setMidBannerNew(List<TopBanner> topBanners) {
        this.midBanner = topBanners;
    }

    /**
     * Only the first entry is shown, by the view type 1 image row; an empty list hides that image.
     */
    public void setMidBannerOne(List<BannerLink> bannerLinks) {
        this.bannerLinks = bannerLinks;
    }

    /**
     * Returns the live list, not a copy, so pages a caller adds here appear on the next bind of
     * the horizontal row whose Book id is -1.
     */
    public List<List<Book>> getTimeFreelistListBook() {

        return timeFreelistListBook;
    }

    /**
     * Returns the live list used by every horizontal row whose Book id is not -1.
     */
    public List<List<Book>> getHotListListBook() {

        return hotListListBook;
    }

    /**
     * Copies section1 into editor_recommend and section14 into editorShort_recommend, builds a new
     * grid adapter over each, then rebinds all rows. A null bean or section leaves the matching
     * list empty and no new adapter is made for it.
     */
    public void boundData(ChoiceSectionBean choiceSectionBean) {
        this.choiceSectionBean = choiceSectionBean;
        editor_get_model = 0;
        if (editor_get_model == 0) {
            editor_recommend.clear();
            if (choiceSectionBean != null && choiceSectionBean.getSection1() != null) {
                for (int i = 0; i < choiceSectionBean.getSection1().size(); i++) {
                    editor_recommend.add(choiceSectionBean.getSection1().get(i));
                }
                editor_get_model = 1;
                bestChoiceGridViewAdapter = new BestChoiceGridViewAdapter(editor_recommend, context, "bestchoiceediterrecommend", type);
            }

        }

        // The short list is refilled independently of section1, so one section can be missing
        // while the other still updates.
        editorShort_recommend.clear();
        if (choiceSectionBean != null && choiceSectionBean.getSection14() != null) {
            for (int i = 0; i < choiceSectionBean.getSection14().size(); i++) {
                editorShort_recommend.add(choiceSectionBean.getSection14().get(i));
            }
            bestChoiceGridViewShortAdapter = new BestChoiceGridViewShortAdapter(editorShort_recommend, context, type);
        }
        // Rebinding every row here is also what makes the stored banner, four-item and pager lists
        // visible after their setters.
        notifyDataSetChanged();
    }


    /**
     * All banner and pager lists start empty, so rows that depend on them collapse or hide until a
     * setter or getter supplies data and a rebind happens.
     */
    public RecyclerViewAdapter(CarfulltChoiceNewsRecyclerFragment carfulltChoiceNewsRecyclerFragment, ChoiceSectionBean choiceSectionBean, Context context, RecycleItemClickListener recycleItemClickListener, String type) {
        this.carfulltChoiceNewsRecyclerFragment = carfulltChoiceNewsRecyclerFragment;
        this.choiceSectionBean = choiceSectionBean;
        this.context = context;
        this.recycleItemClickListener = recycleItemClickListener;
        this.type = type;
    }


    /**
     * Type 0 is a book row, 1 a single image banner, 2 a section title, 3 a horizontal book pager,
     * 4 a grid, 5 the shortcut buttons, 7 and 10 image carousels inflated from one layout, 8 the
     * four-item grid and 11 the header banner.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        if (viewType == 0) {
            holder = new ItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.bestchoice_recycle_item,
                    parent, false), recycleItemClickListener);
        } else if (viewType == 1) {
            holder = new ItemImageViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.bestchoice_recycle_item_image,
                    parent, false));
        } else if (viewType == 2) {
            holder = new ItemTitleViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.best_choice_title_item,
                    parent, false), recycleItemClickListener, choiceSectionBean);
        } else if (viewType == 3) {
            holder = new ItemHoriViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.best_choice_horiview_item,
                    parent, false));
        } else if (viewType == 4) {
            holder = new ItemGridViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.best_choice_grid_item,
                    parent, false));
        } else if (viewType == 5) {
            holder = new ItemRecemmendViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_carfullt_classfilditem,
                    parent, false));
        } else if (viewType == 7) {
            holder = new ItemImagePagerViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_carfully_imgpager,
                    parent, false));

        } else if (viewType == 10) {
            holder = new ItemImagePagerNewsViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_carfully_imgpager,
                    parent, false));

        } else if (viewType == 8) {
            holder = new ItemTwoGridViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_carfully_gridfour,
                    parent, false), recycleItemClickListener);

        } else if (viewType == 11) {
            holder = new ItemBannerHeaderHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_carfullychoce_news_recyclerview_head,
                    parent, false));
        }
        return holder;
    }

    /**
     * The value comes from the Book at that position, so it must be one that onCreateViewHolder
     * handles.
     */
    @Override
    public int getItemViewType(int position) {
        if (choiceSectionBean != null) {
            return choiceSectionBean.getListAll().get(position).getViewType();
        } else
            return 0;
    }

    /**
     * Clears the chips first because holders are reused and would otherwise keep the last book's
     * keywords. At most three chips are added: a list of five keywords gives three chips, one of
     * two gives two, and null gives none.
     */
    private void updateUi(List<String> keyword, ItemViewHolder itemViewHolder) {
        itemViewHolder.flowLayout.removeAllViews();
        if (keyword == null) {
            return;
        }
        int size = keyword.size();
        if (size > 3) {
            size = 3;
        }
        for (int i = 0; i < size; i++) {
            String text = keyword.get(i);
            final TextView tv = new TextView(context);
            tv.setMaxEms(6);
            tv.setSingleLine(true);//设置单行
            tv.setEllipsize(TextUtils.TruncateAt.MIDDLE);//内容过多中间...
            tv.setText(text);
            tv.setTextSize(10f);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            tv.setLayoutParams(layoutParams);
            layoutParams.setMargins(8, 0, 8, 0);
            tv.setPadding(10, 0, 10, 0);
            tv.setTextColor(Color.parseColor("#95C1e3"));
            tv.setBackgroundResource(R.drawable.carfull_choice);
            itemViewHolder.flowLayout.addView(tv);
        }
    }

    @Override
    public long getItemId(int position) {
        return super.getItemId(position);
    }

    /**
     * The Book is read for every holder type, even those that ignore it; binds only happen when
     * getItemCount is above zero, so choiceSectionBean is non-null here.
     */
    @SuppressLint({"WrongConstant", "ResourceType"})
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        this.position = position;
        final Book book = choiceSectionBean.getListAll().get(position);
        if (holder instanceof ItemViewHolder) {
            final ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
            // A new listener is set on every bind, capturing this bind's position. Positions 5 to
            // 7, 12 to 14, 19 to 21 and 26 to 28 each get a fixed section title for the click;
            // position 13, for example, sends "热销神作", and positions outside these ranges send an
            // empty title.
            itemViewHolder.mItemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String titleName = "";
                    if (itemViewHolder.itemClickListener != null) {
                        if (position >= 5 && position <= 7) {
                            titleName = "大神专区";
                        } else if (position >= 12 && position <= 14) {
                            titleName = "热销神作";
                        } else if (position >= 19 && position <= 21) {
                            titleName = "新书速递";
                        } else if (position >= 26 && position <= 28) {
                            titleName = "完本推荐";
                        }
                        // The cover is passed along only when one is showing; the cast requires
                        // the drawable to be a BitmapDrawable, or a ClassCastException is thrown
                        // on click.
                        if (itemViewHolder.best_choice_book_iv.getDrawable() != null) {
                            Bitmap bitmap = ((BitmapDrawable) itemViewHolder.best_choice_book_iv.getDrawable()).getBitmap();
                            itemViewHolder.itemClickListener.onRecycleItemClick(choiceSectionBean.getListAll().get(position), bitmap, titleName);
                        } else {
                            itemViewHolder.itemClickListener.onRecycleItemClick(choiceSectionBean.getListAll().get(position), null, titleName);
                        }
                    }
                }
            });
            // getBookMark must be non-null; the value "1" hides the baoyue icon and any other
            // value shows it.
            if (book.getBookMark().equals("1")) {
                itemViewHolder.baoyue.setVisibility(View.GONE);
            } else {
                itemViewHolder.baoyue.setVisibility(View.VISIBLE);
            }
            itemViewHolder.tv_author.setText(book.getAuthor());
            itemViewHolder.tv_content.setText(book.getDescription());
            itemViewHolder.tv_title.setText(book.getTitle());
            PicassoUtil.setPiscassoLoadImage(context, book.getImagefname(), R.mipmap.zw_icon, itemViewHolder.best_choice_book_iv);
            updateUi(book.getKeyword(), itemViewHolder);
            // A section type of 0 shows the divider line and every other value hides it.
            if (book.getSecitonType() == 0) {
                itemViewHolder.mViewLine.setVisibility(View.VISIBLE);
            } else {
                itemViewHolder.mViewLine.setVisibility(View.GONE);
            }
            itemViewHolder.statusImage.setVisibility(View.VISIBLE);
            // The literal is compared against the flag, so a null finishflag falls to the ywj icon
            // rather than throwing.
            if ("0".equals(book.getFinishflag())) {
                itemViewHolder.statusImage.setImageResource(R.mipmap.lzz_icon);
            } else {
                itemViewHolder.statusImage.setImageResource(R.mipmap.ywj_icon);
            }

        } else if (holder instanceof ItemImageViewHolder) {
            final ItemImageViewHolder itemImageViewHolder = (ItemImageViewHolder) holder;
            // Only the first BannerLink is used; any further entries are ignored.
            if (bannerLinks.size() > 0) {
                itemImageViewHolder.choice_center_banner_iv.setVisibility(View.VISIBLE);
                PicassoUtil.setPiscassoLoadImage(context, bannerLinks.get(0).getCoverimg(), R.mipmap.smallbanner_bj, itemImageViewHolder.choice_center_banner_iv);
                itemImageViewHolder.choice_center_banner_iv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        MobclickAgent.onEvent(context, "bestchoice_midnight_bottombanner");
                        Intent intent = new Intent();
                        // The click reads bannerLinks at click time. A non-empty article id other
                        // than "0" opens book details through the activity; otherwise the link
                        // opens AdvActivity, and a null link makes the click do nothing.
                        if (!TextUtils.isEmpty(bannerLinks.get(0).getArticleid())
                                && !bannerLinks.get(0).getArticleid().equals("0")) {
                            ((BaseAppActivity) context).goDetilsBookAll(bannerLinks.get(0).getArticleid());
                        } else {
                            if (bannerLinks.get(0).getLink() == null) {
                                return;
                            }
                            intent.putExtra("url", bannerLinks.get(0).getLink());
                            intent.putExtra("count_source", "bestchoicecenterbanner");
                            intent.setClass(context, AdvActivity.class);
                            context.startActivity(intent);
                        }
                    }
                });
            } else {
                // The placeholder is restored so a reused holder keeps no old picture if the list
                // later fills.
                itemImageViewHolder.choice_center_banner_iv.setVisibility(View.GONE);
                itemImageViewHolder.choice_center_banner_iv.setImageResource(R.mipmap.smallbanner_bj);
            }

        } else if (holder instanceof ItemTitleViewHolder) {
            final ItemTitleViewHolder itemTitleViewHolder = (ItemTitleViewHolder) holder;
            // Each title branch sets the visibility of the countdown, the arrow image and more_tv
            // every time, and the limit-free background is hidden first, because reused holders
            // keep whatever a previous title set. getTitleName must be non-null for the equals
            // calls below.
            itemTitleViewHolder.choice_title_tv.setText(book.getTitleName());
            itemTitleViewHolder.iv_bg_limit_free.setVisibility(View.GONE);
            if (book.getTitleName().equals("主编力荐")) {
                itemTitleViewHolder.ll_countdown_time.setVisibility(View.GONE);
                MobclickAgent.onEvent(context, "jingxuan_change");
                itemTitleViewHolder.image.setVisibility(View.GONE);
                itemTitleViewHolder.more_tv.setVisibility(View.GONE);
            } else if (book.getTitleName().equals("火热短篇") || book.getTitleName().equals("火热连载")) {
                itemTitleViewHolder.ll_countdown_time.setVisibility(View.GONE);
                MobclickAgent.onEvent(context, "jingxuan_change");
                itemTitleViewHolder.more_tv.setText("换一换");
                itemTitleViewHolder.more_tv.setVisibility(View.GONE);
                itemTitleViewHolder.image.setVisibility(View.GONE);
            } else if (book.getTitleName().equals("最近更新")) {
                itemTitleViewHolder.ll_countdown_time.setVisibility(View.GONE);
                itemTitleViewHolder.more_tv.setText("更多");
                itemTitleViewHolder.image.setVisibility(View.VISIBLE);
                itemTitleViewHolder.more_tv.setVisibility(View.VISIBLE);
            } else if (book.getTitleName().equals("完本推荐")) {
                itemTitleViewHolder.ll_countdown_time.setVisibility(View.GONE);
                itemTitleViewHolder.more_tv.setText("更多");
                itemTitleViewHolder.more_tv.setVisibility(View.VISIBLE);
                itemTitleViewHolder.image.setVisibility(View.VISIBLE);
            } else if (book.getTitleName().equals("大神专区")) {
                itemTitleViewHolder.ll_countdown_time.setVisibility(View.GONE);
                itemTitleViewHolder.more_tv.setText("更多");
                itemTitleViewHolder.more_tv.setVisibility(View.VISIBLE);
                itemTitleViewHolder.image.setVisibility(View.VISIBLE);
            } else if (book.getTitleName().equals("午夜专场")) {
                itemTitleViewHolder.ll_countdown_time.setVisibility(View.GONE);
                itemTitleViewHolder.more_tv.setText("更多");
                itemTitleViewHolder.more_tv.setVisibility(View.VISIBLE);
                itemTitleViewHolder.image.setVisibility(View.VISIBLE);
            } else if (book.getTitleName().equals("限时免费")) {
                itemTitleViewHolder.iv_bg_limit_free.setVisibility(View.VISIBLE);
                itemTitleViewHolder.ll_countdown_time.setVisibility(View.VISIBLE);
                itemTitleViewHolder.image.setVisibility(View.VISIBLE);
                itemTitleViewHolder.more_tv.setVisibility(View.VISIBLE);
                itemTitleViewHolder.more_tv.setText("更多");
                // The earlier timer of this holder is stopped first; otherwise two timers would
                // write to the same hour, minute and second views.
                CountDownTimer countDownTimer = leftTimeMap.get(itemTitleViewHolder.more_tv);
                if (countDownTimer != null) {
                    countDownTimer.cancel();
                }
                // AppBean.freeTime must hold a decimal number, or parseLong throws. A value of 0
                // means no saved remaining time: the countdown goes on from the time the last
                // "jingxuan1" countdown left, and the first one is derived from the clock.
                if (Long.parseLong(AppBean.freeTime) == 0) {
                    // Each tick of the "jingxuan1" timer saves the remaining time in
                    // AppBean.recyclerViewTime and each tick of the "jingxuan2" timer saves it in
                    // AppBean.freeTime, so a rebind resumes from the last tick. A timer left at
                    // 3,600,000 ms resumes showing one hour.
                    CountDownTimer countDown = startTime(AppBean.recyclerViewTime > 0 ? AppBean.recyclerViewTime : System.currentTimeMillis() / 10000, itemTitleViewHolder.tv_hour, itemTitleViewHolder.tv_min, itemTitleViewHolder.tv_sec, "jingxuan1");
                    leftTimeMap.put(itemTitleViewHolder.more_tv, countDown);
                } else {
                    CountDownTimer countDown = startTime(Long.parseLong(AppBean.freeTime), itemTitleViewHolder.tv_hour, itemTitleViewHolder.tv_min, itemTitleViewHolder.tv_sec, "jingxuan2");
                    leftTimeMap.put(itemTitleViewHolder.more_tv, countDown);
                }
            } else {
                itemTitleViewHolder.ll_countdown_time.setVisibility(View.GONE);
                itemTitleViewHolder.more_tv.setVisibility(View.VISIBLE);
                itemTitleViewHolder.more_tv.setText("更多");
                itemTitleViewHolder.image.setVisibility(View.VISIBLE);
            }
            // The click rereads the title at the captured position and passes the section list
            // that belongs to it to onTitleClick; "热书强推" goes with section5 and "热销神作" with
            // section15. Titles without a branch, such as "最近更新", do nothing.
            itemTitleViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // An empty or null row list ends the click before any get call.
                    if (choiceSectionBean.getListAll() == null || choiceSectionBean.getListAll().size() <= 0) {
                        return;
                    }
                    if ("大神专区".equals(choiceSectionBean.getListAll().get(position).getTitleName())) {
                        itemTitleViewHolder.itemClickListener.onTitleClick(choiceSectionBean.getSection2(), choiceSectionBean.getListAll().get(position).getTitleName());
                    } else if ("热书强推".equals(choiceSectionBean.getListAll().get(position).getTitleName())) {
                        itemTitleViewHolder.itemClickListener.onTitleClick(choiceSectionBean.getSection5(), choiceSectionBean.getListAll().get(position).getTitleName());
                    } else if ("新书速递".equals(choiceSectionBean.getListAll().get(position).getTitleName())) {
                        itemTitleViewHolder.itemClickListener.onTitleClick(choiceSectionBean.getSection4(), choiceSectionBean.getListAll().get(position).getTitleName());
                    } else if ("完本推荐".equals(choiceSectionBean.getListAll().get(position).getTitleName())) {
                        itemTitleViewHolder.itemClickListener.onTitleClick(choiceSectionBean.getSection6(), choiceSectionBean.getListAll().get(position).getTitleName());
                    } else if ("热销神作".equals(choiceSectionBean.getListAll().get(position).getTitleName())) {
                        itemTitleViewHolder.itemClickListener.onTitleClick(choiceSectionBean.getSection15(), choiceSectionBean.getListAll().get(position).getTitleName());
                    } else if ("限时免费".equals(choiceSectionBean.getListAll().get(position).getTitleName())) {
                        // "主编力荐" does nothing on click.
                        itemTitleViewHolder.itemClickListener.onTitleClick(choiceSectionBean.getSection3(), choiceSectionBean.getListAll().get(position).getTitleName());
                    } else if ("主编力荐".equals(choiceSectionBean.getListAll().get(position).getTitleName())) {

                    }
                }
            });
        } else if (holder instanceof ItemHoriViewHolder) {
            final ItemHoriViewHolder itemHoriViewHolder = (ItemHoriViewHolder) holder;
            // An id of -1 marks the limited-time row, which uses timeFreelistListBook. Every other
            // row of this type uses hotListListBook and becomes the pager advanced by
            // HOME_AD_RESULT.
            if (book.getId() == -1) {
                timeFreeViewPaper = itemHoriViewHolder.viewpager;
                // With more than one page the pager scrolls, shows dots and auto-advances; with
                // one page or none the paging and dots are off and the adapter is told to show the
                // free flag.
                if (timeFreelistListBook.size() > 1) {
                    publicHoriPager(itemHoriViewHolder, timeFreelistListBook, true, "bestchoicetimelimitbook");
                } else {
                    publicHoriPager(itemHoriViewHolder, timeFreelistListBook, false, "bestchoicetimelimitbook");
                }

            } else {
                hotViewPager = itemHoriViewHolder.viewpager;
                if (hotListListBook.size() > 1) {
                    publicHoriPager(itemHoriViewHolder, hotListListBook, true, "bestchoicehotbook");
                } else {
                    publicHoriPager(itemHoriViewHolder, hotListListBook, false, "bestchoicehotbook");
                }
            }
        } else if (holder instanceof ItemGridViewHolder) {
            ItemGridViewHolder itemGridViewHolder = (ItemGridViewHolder) holder;
            // Position 3 gets the section1 adapter and every other grid row gets the section14
            // one, so this depends on the row order in getListAll.
            if (position == 3) {
                itemGridViewHolder.gridView.setAdapter(bestChoiceGridViewAdapter);
            } else {
                itemGridViewHolder.gridView.setAdapter(bestChoiceGridViewShortAdapter);
            }
            // The GridView's height is set from its items after the adapter is attached, since the
            // grid sits inside a scrolling list and needs a fixed height.
            setListViewHeightBasedOnChildren(itemGridViewHolder.gridView);
            if (bestChoiceGridViewAdapter != null) {
                bestChoiceGridViewAdapter.notifyDataSetChanged();
            }

        } else if (holder instanceof ItemRecemmendViewHolder) {
            // All shortcut listeners are set again on each bind. tv3 opens its page only when
            // MyApp.user is set and otherwise sends the user to LoginActivity.
            final ItemRecemmendViewHolder itemRecemmendViewHolder = (ItemRecemmendViewHolder) holder;
            itemRecemmendViewHolder.tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, BookDetailListShortActivity.class);
                    intent.putExtra("titleName", "短篇专区");
                    context.startActivity(intent);
                }
            });
            itemRecemmendViewHolder.tv1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MobclickAgent.onEvent(context, "bestchoice_bookrank");
                    Intent intent = new Intent(context, RankingListActivity.class);
                    intent.putExtra("show_type", type);
                    context.startActivity(intent);
                }
            });
            itemRecemmendViewHolder.tv2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MobclickAgent.onEvent(context, "bestchoice_bookstack");
                    Intent startIntent = new Intent();
                    startIntent.putExtra("count_source", "bestchoicebooklibrary");
                    startIntent.setClass(context, BookRoomActivity.class);
                    context.startActivity(startIntent);
                }
            });
            itemRecemmendViewHolder.tv3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (MyApp.user != null) {
                        Intent intent = new Intent(context, AdvActivity.class);
                        intent.putExtra("url", UrlConstant.DUIBAAUTOLOGIN);
                        context.startActivity(intent);
                    } else {
                        context.startActivity(new Intent(context, LoginActivity.class));
                    }
                }
            });
            // For "漫画" tv4 is hidden and its listener is not set.
            if ("漫画".equals(type)) {
                itemRecemmendViewHolder.tv4.setVisibility(View.GONE);
            } else {
                itemRecemmendViewHolder.tv4.setVisibility(View.VISIBLE);
                itemRecemmendViewHolder.tv4.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        context.startActivity(new Intent(context, LimiteFreeActivity.class));
                    }
                });
            }
            itemRecemmendViewHolder.tv5.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, BookDetailListActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("titleName", "新书速递");
                    intent.putExtras(bundle);
                    context.startActivity(intent);
                }
            });
            itemRecemmendViewHolder.tv6.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, BookDetailListActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("titleName", "完本");
                    intent.putExtras(bundle);
                    context.startActivity(intent);
                }
            });
        } else if (holder instanceof ItemImagePagerViewHolder) {
            ItemImagePagerViewHolder newViewHolder = (ItemImagePagerViewHolder) holder;
            if (adapterBanner.size() > 0) {
                // rootLayout must be the item's root view, because its layout params are cast to
                // RecyclerView.LayoutParams. An empty banner list collapses the row to 0×0 so it
                // takes no space. A later bind with data restores WRAP_CONTENT and MATCH_PARENT on
                // the same reused view.
                RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) newViewHolder.rootLayout.getLayoutParams();
                layoutParams.height = RecyclerView.LayoutParams.WRAP_CONTENT;
                layoutParams.width = RecyclerView.LayoutParams.MATCH_PARENT;
                newViewHolder.rootLayout.setVisibility(View.VISIBLE);
                // This pager becomes the one that HOME_AD_IMAGE messages advance.
                imageViewPager = newViewHolder.viewPager;
                publicImgPager(newViewHolder, adapterBanner, "bestchoicecenterscrollbanner");
            } else {
                RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) newViewHolder.rootLayout.getLayoutParams();
                layoutParams.height = 0;
                layoutParams.width = 0;
                newViewHolder.rootLayout.setVisibility(View.GONE);
            }
        } else if (holder instanceof ItemImagePagerNewsViewHolder) {
            // Same collapse rule as the type 7 row, using midBanner. Both carousel types write
            // imageViewPager, so whichever of them was bound last is the one auto-advanced.
            ItemImagePagerNewsViewHolder newViewHolder = (ItemImagePagerNewsViewHolder) holder;
            if (midBanner.size() > 0) {
                RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) newViewHolder.rootLayout.getLayoutParams();
                layoutParams.height = RecyclerView.LayoutParams.WRAP_CONTENT;
                layoutParams.width = RecyclerView.LayoutParams.MATCH_PARENT;
                newViewHolder.rootLayout.setVisibility(View.VISIBLE);
                imageViewPager = newViewHolder.viewPager;
                publicImgNewsPager(newViewHolder, midBanner, "bestchoicecenterscrollbanner");
            } else {
                RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) newViewHolder.rootLayout.getLayoutParams();
                layoutParams.height = 0;
                layoutParams.width = 0;
                newViewHolder.rootLayout.setVisibility(View.GONE);
            }
        } else if (holder instanceof ItemTwoGridViewHolder) {
            // The four-item grid reads plain ViewGroup.LayoutParams, so unlike the carousels no
            // cast to RecyclerView.LayoutParams is needed; an empty fourList collapses the card.
            ItemTwoGridViewHolder newViewHolder = (ItemTwoGridViewHolder) holder;
            if (fourList.size() > 0) {
                ViewGroup.LayoutParams layoutParams = newViewHolder.gridFourLl.getLayoutParams();
                layoutParams.height = RecyclerView.LayoutParams.WRAP_CONTENT;
                layoutParams.width = RecyclerView.LayoutParams.MATCH_PARENT;
                newViewHolder.gridFourLl.setVisibility(View.VISIBLE);
                publicTwoGridView(newViewHolder, fourList);
            } else {
                ViewGroup.LayoutParams layoutParams = newViewHolder.gridFourLl.getLayoutParams();
                layoutParams.height = 0;
                layoutParams.width = 0;
                newViewHolder.gridFourLl.setVisibility(View.GONE);
            }
        } else if (holder instanceof ItemBannerHeaderHolder) {
            initBannerHeader();
        }
    }

    /**
     * The first bind sizes the banner, creates the adapter, dots and page listener; later binds
     * only notify the adapter, so the number of dots stays what it was on the first bind. The
     * views come from fields that the last created ItemBannerHeaderHolder set.
     */
    private void initBannerHeader() {
        if (bannerHeaderAdapter == null) {
            int screenWidth = ScreenUtils.getAppScreenWidth();
            int bannerWidth = screenWidth - SizeUtils.dp2px(40f);
            // Height follows the banner width: a 1080 px screen with 40 dp equal to 120 px leaves
            // 960 px, and 960 × 0.3582… truncates to 343 px.
            int height = (int) (bannerWidth * 0.3582089552238806);
            rel.getLayoutParams().height = height;
            bannerHeaderAdapter = new BannerAdapter(context, bannerHeaderData, "");

            vp_shuffling.setAdapter(bannerHeaderAdapter);
            // Starting at size × 1000 leaves many pages to swipe back through; with four banners
            // the pager opens at page 4000, which maps to banner 0. An empty list opens at page 0.
            vp_shuffling.setCurrentItem(bannerHeaderData.size() * 1000, false);

            addIndicatorImageViews(bannerHeaderData.size(), llIndexContainer);

            // The first auto-advance is scheduled here; each later page selection schedules the
            // next one three seconds out.
            mHandler.sendEmptyMessageDelayed(HOME_AD_HEADERBANNER, 3000);//延时执行

            vp_shuffling.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int i, float v, int i1) {
                }

                @Override
                public void onPageSelected(int position) {
                    if (bannerHeaderData.size() > 0) {
                        // The virtual page is reduced to a real index for the dots and the
                        // background colour: with four banners, page 4001 gives index 1. The size
                        // check keeps the modulo from dividing by zero.
                        refreshPoint(position % bannerHeaderData.size());
                        mHandler.sendEmptyMessageDelayed(HOME_AD_HEADERBANNER, 3000);//延时执行
                        carfulltChoiceNewsRecyclerFragment.updateTopBgColor(position % bannerHeaderData.size());
                    }
                }

                @Override
                public void onPageScrollStateChanged(int i) {
                    // The pending auto-advance is dropped while dragging so it does not jump the
                    // page under the user's finger.
                    if (ViewPager.SCROLL_STATE_DRAGGING == i) {
                        if (mHandler.hasMessages(HOME_AD_HEADERBANNER)) {
                            mHandler.removeMessages(HOME_AD_HEADERBANNER);//移除待执行的翻页
                        }
                    }
                }

                // Disables every dot and enables only the one at pos, which the selector
                // background draws as the active dot.
                private void refreshPoint(int pos) {
                    if (llIndexContainer != null) {
                        for (int i = 0; i < llIndexContainer.getChildCount(); i++) {
                            llIndexContainer.getChildAt(i).setEnabled(false);
                            if (i == pos) {
                                llIndexContainer.getChildAt(i).setEnabled(true);
                            }
                        }
                    }
                }

            });
        } else {
            bannerHeaderAdapter.notifyDataSetChanged();
        }
    }

    private final int HOME_AD_HEADERBANNER = 3;

    //轮播自动翻页：1 免费书，2 中部轮播，3 顶部轮播
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // The carousels stop once the page's view is destroyed.
            if (carfulltChoiceNewsRecyclerFragment.getView() == null) {
                return;
            }
            if (msg.what == HOME_AD_RESULT) {
                if (hotViewPager != null) {
                    // Moves the hot book pager forward one page with animation, which fires its
                    // scroll callbacks and so schedules the next step.
                    hotViewPager.setCurrentItem(hotViewPager.getCurrentItem() + 1, true);
                }
                if (timeFreeViewPaper != null) {
                    timeFreeViewPaper.setCurrentItem(timeFreeViewPaper.getCurrentItem(), true);
                }
            } else if (msg.what == HOME_AD_IMAGE) {
                if (imageViewPager != null) {
                    // Advances whichever image carousel was bound last.
                    imageViewPager.setCurrentItem(imageViewPager.getCurrentItem() + 1, true);
                }
            } else if (msg.what == HOME_AD_HEADERBANNER) {
                if (vp_shuffling != null) {
                    vp_shuffling.setCurrentItem(vp_shuffling.getCurrentItem() + 1, true);
                }
            }
        }
    };

    /**
     * A fresh grid adapter is built over the given list on every bind. Clicks ignore an empty
     * type; comic clicks open a book by a non-zero article id or the item's link, and other types
     * route by item name.
     */
    @SuppressLint("WrongConstant")
    private void publicTwoGridView(ItemTwoGridViewHolder newViewHolder, final List<Book> book) {
        if (type.equals("漫画")) {
            newViewHolder.carfullyIvTitle.setVisibility(View.VISIBLE);
        } else {
            newViewHolder.carfullyIvTitle.setVisibility(View.GONE);
        }
        newViewHolder.newGridView.setVisibility(View.VISIBLE);
        CarfulltGridViewAdapter carfulltGridViewAdapter = new CarfulltGridViewAdapter(context, book, type);
        newViewHolder.newGridView.setAdapter(carfulltGridViewAdapter);

        newViewHolder.newGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (TextUtils.isEmpty(type)) return;
                if (type.equals("漫画")) {
                    // An article id of 0 means no book, so the item's link opens in AdvActivity
                    // instead.
                    if (book.get(position).getArticleid() != 0) {
                        ((BaseAppActivity) context).goDetilsBookAll(book.get(position).getArticleid() + "");
                    } else {
                        Intent intent = new Intent();
                        intent.putExtra("url", book.get(position).getLink());
                        intent.setClass(context, AdvActivity.class);
                        context.startActivity(intent);
                    }
                } else {
                    // getName must be non-null for these comparisons. Three names open
                    // BookDetailListActivity with the clicked position and the whole list; any
                    // other name goes to the click listener with no bitmap and an empty title.
                    if (book.get(position).getName().equals("约会作者")) {
                        MobclickAgent.onEvent(context, "bestchoice_dateauthorcenter");
                        Intent intent = new Intent(context, AuthorDateActivity.class);
                        intent.putExtra("count_source", "bestchoiceauthorcenter");
                        context.startActivity(intent);
                    } else if (book.get(position).getName().equals("完本经典")) {
                        MobclickAgent.onEvent(context, "bestchoice_bookfinishedrecommend");
                        Intent intent = new Intent(context, BookDetailListActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putInt("position", position);
                        bundle.putString("titleName", book.get(position).getName());
                        // The cast requires the list to be a Serializable implementation such as
                        // ArrayList; any other list throws a ClassCastException on click.
                        bundle.putSerializable("mBookList", (Serializable) book);
                        intent.putExtras(bundle);
                        context.startActivity(intent);
                    } else if (book.get(position).getName().equals("每日荐书")) {
                        MobclickAgent.onEvent(context, "bestchoice_daysrecommend");
                        Intent intent = new Intent(context, BookDetailListActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putInt("position", position);
                        bundle.putString("titleName", book.get(position).getName());
                        bundle.putSerializable("mBookList", (Serializable) book);
                        intent.putExtras(bundle);
                        context.startActivity(intent);
                    } else if (book.get(position).getName().equals("首发推荐")) {
                        MobclickAgent.onEvent(context, "bestchoice_sendfirstbook");
                        Intent intent = new Intent(context, BookDetailListActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putInt("position", position);
                        bundle.putString("titleName", book.get(position).getName());
                        bundle.putSerializable("mBookList", (Serializable) book);
                        intent.putExtras(bundle);
                        context.startActivity(intent);
                    } else {
                        newViewHolder.recycleItemClickListener.onRecycleItemClick(book.get(position), null, "");
                    }
                }
            }
        });
    }

    /**
     * Every bind builds a new adapter and dot row over the given banners. The pager starts at size
     * × 1000 and its listener maps each page back with a modulo: with three banners, page 3001
     * lights dot 1.
     */
    @SuppressLint("WrongConstant")
    private void publicImgPager(ItemImagePagerViewHolder newViewHolder, final List<TopBanner> adapterBanner, String source) {
        newViewHolder.linearLayout.setVisibility(View.VISIBLE);
        newViewHolder.viewPager.setVisibility(View.VISIBLE);
        BannerAdapter imagePagerAdapter = new BannerAdapter(context, adapterBanner, source);
        //加载轮播开始
        newViewHolder.linearLayout.removeAllViews();
        //轮播点图片更新
        addIndicatorImageViews(adapterBanner.size(), newViewHolder.linearLayout);
        newViewHolder.viewPager.setAdapter(imagePagerAdapter);
        newViewHolder.viewPager.setCurrentItem(adapterBanner.size() * 1000, false);
        // Returning false leaves every touch to the ViewPager, so swiping still works.
        newViewHolder.viewPager.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });
        // setOnPageChangeListener keeps a single listener, so rebinding a reused holder replaces
        // the old one rather than adding another. Each scroll callback pushes the pending
        // HOME_AD_IMAGE three seconds back, so the carousel moves only after three seconds without
        // motion.
        newViewHolder.viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            public void onPageScrolled(int i, float v, int i1) {
                if (adapterBanner.size() > 0) {
                    refreshPoint(i % adapterBanner.size());
                }
                if (mHandler.hasMessages(HOME_AD_IMAGE)) {
                    mHandler.removeMessages(HOME_AD_IMAGE);
                }
                mHandler.sendEmptyMessageDelayed(HOME_AD_IMAGE, 3000);
            }

            public void onPageSelected(int i) {
            }

            public void onPageScrollStateChanged(int i) {
                // Dragging drops the pending advance so the page does not jump under the user's
                // finger.
                if (ViewPager.SCROLL_STATE_DRAGGING == i) {
                    if (mHandler.hasMessages(HOME_AD_IMAGE)) {
                        mHandler.removeMessages(HOME_AD_IMAGE);
                    }
                }
            }

            private void refreshPoint(int pos) {
                if (newViewHolder.linearLayout != null) {
                    for (int i = 0; i < newViewHolder.linearLayout.getChildCount(); i++) {
                        newViewHolder.linearLayout.getChildAt(i).setEnabled(false);
                        if (i == pos) {
                            newViewHolder.linearLayout.getChildAt(i).setEnabled(true);
                        }
                    }
                }
            }

        });

        // Starts the auto-advance loop for this carousel; later steps are scheduled from
        // onPageScrolled.
        mHandler.sendEmptyMessageDelayed(HOME_AD_IMAGE, 3000);//延时执行
    }

    /**
     * Does the same work as publicImgPager for the type 10 holder, whose fields match that of type
     * 7, so a change to one method belongs in both.
     */
    @SuppressLint("WrongConstant")
    private void publicImgNewsPager(ItemImagePagerNewsViewHolder newViewHolder, final List<TopBanner> adapterBanner, String source) {
        newViewHolder.linearLayout.setVisibility(View.VISIBLE);
        newViewHolder.viewPager.setVisibility(View.VISIBLE);
        BannerAdapter imagePagerAdapter = new BannerAdapter(context, adapterBanner, source);
        //加载轮播开始
        newViewHolder.linearLayout.removeAllViews();
        //轮播点图片更新
        addIndicatorImageViews(adapterBanner.size(), newViewHolder.linearLayout);
        newViewHolder.viewPager.setAdapter(imagePagerAdapter);
        newViewHolder.viewPager.setCurrentItem(adapterBanner.size() * 1000, false);
        newViewHolder.viewPager.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });
        newViewHolder.viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            public void onPageScrolled(int i, float v, int i1) {
                if (adapterBanner.size() > 0) {
                    refreshPoint(i % adapterBanner.size());
                }
                if (mHandler.hasMessages(HOME_AD_IMAGE)) {
                    mHandler.removeMessages(HOME_AD_IMAGE);
                }
                mHandler.sendEmptyMessageDelayed(HOME_AD_IMAGE, 3000);
            }

            public void onPageSelected(int i) {
            }

            public void onPageScrollStateChanged(int i) {
                if (ViewPager.SCROLL_STATE_DRAGGING == i) {
                    if (mHandler.hasMessages(HOME_AD_IMAGE)) {
                        mHandler.removeMessages(HOME_AD_IMAGE);
                    }
                }
            }

            private void refreshPoint(int pos) {

                if (newViewHolder.linearLayout != null) {

                    for (int i = 0; i < newViewHolder.linearLayout.getChildCount(); i++) {
                        newViewHolder.linearLayout.getChildAt(i).setEnabled(false);
                        if (i == pos) {
                            newViewHolder.linearLayout.getChildAt(i).setEnabled(true);
                        }
                    }
                }
            }

        });

        mHandler.sendEmptyMessageDelayed(HOME_AD_IMAGE, 3000);//延时执行
    }


    /**
     * A null or empty page list hides the pager and its dots. isRun turns paging, dots and
     * auto-advance on together and sets the free flag to its opposite; it is true only when there
     * is more than one page.
     */
    @SuppressLint("WrongConstant")
    private void publicHoriPager(final ItemHoriViewHolder newViewHolder, final List<List<Book>> listBook, boolean isRun, String source) {
        if (listBook != null) {
            if (listBook.size() > 0) {
                newViewHolder.viewpager.setVisibility(View.VISIBLE);
                newViewHolder.ll_index_container.setVisibility(View.VISIBLE);
                BannerAdapterFour bannerAdapter = new BannerAdapterFour(context, listBook, source);
                if (isRun) {
                    bannerAdapter.setShowFree(false);
                } else {
                    bannerAdapter.setShowFree(true);
                }
                if (isRun) {
                    // setPagingEnabled comes from CustomViewPager, which is why the holder keeps
                    // that type.
                    newViewHolder.viewpager.setPagingEnabled(true);
                } else {
                    newViewHolder.viewpager.setPagingEnabled(false);
                }
                newViewHolder.viewpager.setAdapter(bannerAdapter);
                if (isRun == false) {
                    // A single page gets no dots and no page listener is set on this bind.
                    newViewHolder.ll_index_container.removeAllViews();
                } else {
                    //加载轮播开始
                    newViewHolder.ll_index_container.removeAllViews();
                    //轮播点图片更新
                    addIndicatorImageViews(listBook.size(), newViewHolder.ll_index_container);
                    // Book pages restart at the first page on every bind, unlike the image
                    // carousels.
                    newViewHolder.viewpager.setCurrentItem(0);
                    if (isRun == true) {
                        newViewHolder.viewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                            public void onPageScrolled(int i, float v, int i1) {
                                // isRun is only true for more than one page, so the modulo never
                                // divides by zero; each scroll pushes the pending HOME_AD_RESULT
                                // three seconds back.
                                refreshPoint(i % listBook.size());
                                if (mHandler.hasMessages(HOME_AD_RESULT)) {
                                    mHandler.removeMessages(HOME_AD_RESULT);
                                }
                                mHandler.sendEmptyMessageDelayed(HOME_AD_RESULT, 3000);//延时执行

                            }

                            public void onPageSelected(int i) {
                            }

                            public void onPageScrollStateChanged(int i) {
                                if (ViewPager.SCROLL_STATE_DRAGGING == i) {
                                    if (mHandler.hasMessages(HOME_AD_RESULT)) {
                                        mHandler.removeMessages(HOME_AD_RESULT);
                                    }
                                }
                            }

                            private void refreshPoint(int pos) {
                                if (newViewHolder.ll_index_container != null) {
                                    for (int i = 0; i < newViewHolder.ll_index_container.getChildCount(); i++) {
                                        newViewHolder.ll_index_container.getChildAt(i).setEnabled(false);
                                        if (i == pos) {
                                            newViewHolder.ll_index_container.getChildAt(i).setEnabled(true);
                                        }
                                    }
                                }
                            }

                        });

                        // Starts the auto-advance loop for this book pager; each step then
                        // reschedules from onPageScrolled.
                        mHandler.sendEmptyMessageDelayed(HOME_AD_RESULT, 3000);//延时执行

                    }
                }
            } else {
                newViewHolder.viewpager.setVisibility(View.GONE);
                newViewHolder.ll_index_container.setVisibility(View.GONE);
            }
        } else {
            newViewHolder.viewpager.setVisibility(View.GONE);
            newViewHolder.ll_index_container.setVisibility(View.GONE);
        }
    }

    /**
     * Its root view is cast to RecyclerView.LayoutParams on bind, so the layout's
     * adapter_carfully_imagepager view must be the item root.
     */
    private class ItemImagePagerNewsViewHolder extends RecyclerView.ViewHolder {

        private LinearLayout rootLayout;
        private ViewPager viewPager;
        private LinearLayout linearLayout;

        public ItemImagePagerNewsViewHolder(View view) {
            super(view);
            rootLayout = view.findViewById(R.id.adapter_carfully_imagepager);
            viewPager = view.findViewById(R.id.adapter_carfullt_imgpager_vp);
            linearLayout = view.findViewById(R.id.adapter_carfullt_imgpager_ll);
        }
    }

    /**
     * Holds the click listener so grid items whose name has no branch can still report a book
     * click.
     */
    private class ItemTwoGridViewHolder extends RecyclerView.ViewHolder {
        private CardView gridFourLl;
        private NewGirdView newGridView;
        private RecycleItemClickListener recycleItemClickListener;
        private final ImageView carfullyIvTitle;

        @SuppressLint("WrongConstant")
        public ItemTwoGridViewHolder(View view, RecycleItemClickListener recycleItemClickListener) {
            super(view);
            this.recycleItemClickListener = recycleItemClickListener;
            gridFourLl = view.findViewById(R.id.gridfour_Ll);
            newGridView = view.findViewById(R.id.carfully_gridview);
            carfullyIvTitle = view.findViewById(R.id.carfully_iv_title);
        }
    }

    /**
     * Shares its layout and ids with ItemImagePagerNewsViewHolder and is filled by publicImgPager.
     */
    private class ItemImagePagerViewHolder extends RecyclerView.ViewHolder {

        private LinearLayout rootLayout;
        private ViewPager viewPager;
        private LinearLayout linearLayout;

        public ItemImagePagerViewHolder(View view) {
            super(view);
            rootLayout = view.findViewById(R.id.adapter_carfully_imagepager);
            viewPager = view.findViewById(R.id.adapter_carfullt_imgpager_vp);
            linearLayout = view.findViewById(R.id.adapter_carfullt_imgpager_ll);
        }
    }

    /**
     * Rebuilds the dot row from scratch: childCount dots of 7 dp, each after the first with a 7 dp
     * left gap, so three dots span 35 dp, and the first starts enabled. The layout must be
     * non-null whenever childCount is above zero, since addView is called on it; a count of 0
     * leaves an empty row.
     */
    private void addIndicatorImageViews(int childCount, LinearLayout linearLayout) {

        if (linearLayout != null) {

            linearLayout.removeAllViews();
        }
        for (int i = 0; i < childCount; i++) {

            ImageView imageView = new ImageView(context);

            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(DensityUtil.dip2px(context, 7), DensityUtil.dip2px(context, 7));

            if (i != 0) {

                layoutParams.leftMargin = DensityUtil.dip2px(context, 7);

            }

            imageView.setLayoutParams(layoutParams);
            imageView.setBackgroundResource(R.drawable.xml_round_orange_grey_sel);
            imageView.setEnabled(false);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            if (i == 0) {

                imageView.setEnabled(true);

            }

            linearLayout.addView(imageView);
        }
    }

    /**
     * A null bean gives no rows; otherwise getListAll must be non-null, since its size is read
     * directly.
     */
    @Override
    public int getItemCount() {
        if (choiceSectionBean != null) {
            return choiceSectionBean.getListAll().size();

        } else {
            return 0;
        }
    }


    /**
     * Holds the countdown views that startTime writes to and the more_tv used as the key in
     * leftTimeMap.
     */
    class ItemTitleViewHolder extends RecyclerView.ViewHolder {
        private TextView choice_title_tv;
        final RecycleItemClickListener itemClickListener;
        ChoiceSectionBean choiceSectionBean;
        private TextView more_tv;
        private ImageView image;
        private LinearLayout ll_countdown_time;
        private TextView tv_sec;
        private TextView tv_min;
        private TextView tv_hour;
        private ImageView iv_bg_limit_free;

        public ItemTitleViewHolder(View itemView, RecycleItemClickListener itemClickListener, ChoiceSectionBean choiceSectionBean) {
            super(itemView);
            this.itemClickListener = itemClickListener;
            this.choiceSectionBean = choiceSectionBean;
            choice_title_tv = (TextView) itemView.findViewById(R.id.choice_title_tv);
            more_tv = (TextView) itemView.findViewById(R.id.more_tv);
            tv_hour = (TextView) itemView.findViewById(R.id.tv_hour);
            tv_min = (TextView) itemView.findViewById(R.id.tv_min);
            tv_sec = (TextView) itemView.findViewById(R.id.tv_sec);
            image = (ImageView) itemView.findViewById(R.id.image);
            iv_bg_limit_free = (ImageView) itemView.findViewById(R.id.iv_bg_limit_free);
            ll_countdown_time = (LinearLayout) itemView.findViewById(R.id.ll_countdown_time);
        }
    }

    /**
     * tv_content is bound to the view with id tv_author and tv_author to user_name_tv, so the
     * description text lands in the tv_author view and the author in user_name_tv.
     */
    class ItemViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_title;
        private TextView tv_content;
        private TextView tv_author;
        private FlowLayout flowLayout;
        public ImageView best_choice_book_iv;
        private View mItemView;
        private ImageView statusImage;
        private RecycleItemClickListener itemClickListener;
        private View mViewLine;
        private View mLine;
        public ImageView baoyue;

        public ItemViewHolder(View itemView, RecycleItemClickListener itemClickListener) {
            super(itemView);
            this.itemClickListener = itemClickListener;
            this.mItemView = itemView;
            best_choice_book_iv = (ImageView) itemView.findViewById(R.id.best_choice_book_iv);
            baoyue = (ImageView) itemView.findViewById(R.id.baoyue_icon);
            tv_title = (TextView) itemView.findViewById(R.id.tv_title);
            tv_content = (TextView) itemView.findViewById(R.id.tv_author);
            tv_author = (TextView) itemView.findViewById(R.id.user_name_tv);
            flowLayout = (FlowLayout) itemView.findViewById(R.id.fl);
            statusImage = (ImageView) itemView.findViewById(R.id.choice_status_tv);
            mViewLine = itemView.findViewById(R.id.line_tv);
            mLine = itemView.findViewById(R.id.line_v);
        }
    }

    static class ItemImageViewHolder extends RecyclerView.ViewHolder {
        private ImageView choice_center_banner_iv;

        public ItemImageViewHolder(View view) {
            super(view);
            choice_center_banner_iv = view.findViewById(R.id.choice_center_banner_iv);
        }
    }


    /**
     * The pager is a CustomViewPager so that publicHoriPager can turn swiping on or off.
     */
    static class ItemHoriViewHolder extends RecyclerView.ViewHolder {
        private CustomViewPager viewpager;
        public LinearLayout ll_index_container;

        public ItemHoriViewHolder(View view) {
            super(view);
            viewpager = (CustomViewPager) view.findViewById(R.id.viewpager);
            ll_index_container = view.findViewById(R.id.ll_index_container);
        }
    }

    static class ItemGridViewHolder extends RecyclerView.ViewHolder {
        private GridView gridView;

        public ItemGridViewHolder(View view) {
            super(view);
            gridView = (GridView) view.findViewById(R.id.gridview);
        }
    }

    /**
     * tv4, tv5 and tv6 are bound to the limit-free, new book and complete book views, while tv to
     * tv3 use the classfiditem ids.
     */
    static class ItemRecemmendViewHolder extends RecyclerView.ViewHolder {
        private TextView tv;
        private TextView tv1, tv4, tv5, tv6;
        private TextView tv2, tv3;

        public ItemRecemmendViewHolder(View view) {
            super(view);
            tv = view.findViewById(R.id.adapter_carfullt_classfiditem_tv);
            tv1 = view.findViewById(R.id.adapter_carfullt_classfiditem_tv1);
            tv2 = view.findViewById(R.id.adapter_carfullt_classfiditem_tv2);
            tv3 = view.findViewById(R.id.adapter_carfullt_classfiditem_tv3);
            tv4 = view.findViewById(R.id.tv_limit_free);
            tv5 = view.findViewById(R.id.tv_new_book);
            tv6 = view.findViewById(R.id.tv_complete_book);
        }
    }

    /**
     * Writes the adapter's own fields instead of holder fields, so initBannerHeader always works
     * on the views of the last created header holder.
     */
    private class ItemBannerHeaderHolder extends RecyclerView.ViewHolder {
        public ItemBannerHeaderHolder(View view) {
            super(view);
            rel = view.findViewById(R.id.rel);
            vp_shuffling = view.findViewById(R.id.vp_shuffling);
            llIndexContainer = view.findViewById(R.id.ll_index_container);
        }
    }

    private LinearLayout llIndexContainer;
    private ViewPager vp_shuffling;
    private BannerAdapter bannerHeaderAdapter;
    private RelativeLayout rel;
    private List<TopBanner> bannerHeaderData = new ArrayList<>();

    /**
     * Refills the same list object that the header adapter was built with instead of replacing it;
     * a null list throws on addAll, and no refresh is triggered.
     */
    public void setBannerHeaderData(List<TopBanner> list) {
        bannerHeaderData.clear();
        bannerHeaderData.addAll(list);
    }


    //对gridview循环遍历算出高度赋为listview的高度
    public static void setListViewHeightBasedOnChildren(GridView listView) {
        //获取listview的adapter
        ListAdapter listAdapter = listView.getAdapter();
        // Measures one item per row of four and sums them, then adds 80 px. With 8 items of 300
        // px, items 0 and 4 give 600, and the height becomes 680. The layout params must be
        // MarginLayoutParams because of the cast below.
        if (listAdapter == null) {
            return;
        }
        int totalHeight = 0;
        int size = listAdapter.getCount();
        //listAdapter.getCount()返回数据项的数目
        //此处4表示gridview的列数，即每行个数
        for (int i = 0; i < size; i += 4) {
            // Each row's first item is inflated fresh with no parent reuse and measured
            // unconstrained, so every item of a row is taken to be as tall as its first.
            View listItem = listAdapter.getView(i, null, listView);
            //计算子项View 的宽高
            listItem.measure(0, 0);
            //统计所有子项的总高度
            totalHeight += listItem.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        totalHeight += 80;

        params.height = totalHeight;
        ((ViewGroup.MarginLayoutParams) params).setMargins(10, 10, 10, 10);
        //params.height最后得到整个GridView完整显示需要的高度
        listView.setLayoutParams(params);
    }

    /**
     * Counts down from the given milliseconds, ticking each second; type "jingxuan1" or
     * "jingxuan2" picks the AppBean field that stores the remaining time, and any other type
     * stores nothing. The started timer is returned so the caller can cancel it later through
     * leftTimeMap.
     */
    private CountDownTimer startTime(long recyclerViewCountDownTime, final TextView tv_hour, final TextView tv_min,
                                     final TextView tv_sec, final String type) {
        CountDownTimer countDownTimer = new CountDownTimer(recyclerViewCountDownTime, 1000) {
            @SuppressLint("SetTextI18n")
            @Override
            // 固定间隔被调用,就是每隔countDownInterval会回调一次方法onTick
            public void onTick(long recyclerViewTime) {
                // Ticks keep arriving after the fragment is gone, so the timer cancels itself once
                // the fragment is detached or its view destroyed, and stops touching its views.
                if (carfulltChoiceNewsRecyclerFragment.isDetached() || carfulltChoiceNewsRecyclerFragment.getView() == null) {
                    cancel();
                } else {
                    if ("jingxuan1".equals(type)) {
                        AppBean.recyclerViewTime = recyclerViewTime;
                    } else if ("jingxuan2".equals(type)) {
                        // The remaining time is saved as a decimal string because the bind code
                        // reads it back with Long.parseLong.
                        AppBean.freeTime = String.valueOf(recyclerViewTime);
                    }
                    initTime(recyclerViewTime, tv_hour, tv_min, tv_sec);
                }

            }

            @Override
            // 倒计时结束时被调用
            public void onFinish() {
                // On finish the views are set to zero without the fragment check that onTick
                // makes.
                tv_hour.setText("00");
                tv_min.setText("00");
                tv_sec.setText("00");
            }
        };
        countDownTimer.start();
        return countDownTimer;
    }

    /**
     * Splits milliseconds into hours, minutes and seconds: 3,725,000 ms gives 3725 s, then 62 min
     * and 5 s, then 1 h and 2 min, each passed to StringUtil.addZero. Zero or negative time shows
     * "00" in all three.
     */
    private void initTime(Long time, TextView tv_hour, TextView tv_min, TextView tv_sec) {
        int second;
        int min = 0;
        int hour = 0;
        if (time > 0) {
            second = time.intValue() / 1000;
            if (second >= 60) {
                min = second / 60;
                second = second % 60;

            }
            if (min >= 60) {
                hour = min / 60;
                min = min % 60;

            }
            tv_hour.setText(StringUtil.addZero(hour));
            tv_min.setText(StringUtil.addZero(min));
            tv_sec.setText(StringUtil.addZero(second));
        } else {
            tv_hour.setText("00");
            tv_min.setText("00");
            tv_sec.setText("00");
        }
    }


}
