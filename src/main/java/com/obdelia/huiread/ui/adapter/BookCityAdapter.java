/*
 * Fills the rows of a book-store home feed: each MultipleItemBean's item type picks a row layout
 * in the constructor and a bind method in convert. Most rows build a nested RecyclerView with a
 * child adapter over the row's books and send book taps to the host MainActivity's detail call.
 * "More" links, banner slides and top tabs go through JumpUtils with their jump configuration.
 * Some state outlives one bind: the male/female choice mLikeSelected, read by rows 8 and 11 and
 * changed by row 8's toggle or setLikeSelected, and the ranking row's shared book list and tab
 * adapter, which its "full list" link reads at tap time.
 */
package com.obdelia.huiread.ui.adapter;

import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.SpanUtils;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.obdelia.huiread.R;
import com.obdelia.huiread.app.BaseAppActivity;
import com.obdelia.huiread.app.MyApp;
import com.obdelia.huiread.models.bean.Book;
import com.obdelia.huiread.models.bean.BookCityRecommendBean;
import com.obdelia.huiread.models.bean.GuessLikeListBean;
import com.obdelia.huiread.models.bean.MultipleItemBean;
import com.obdelia.huiread.ui.activity.MainActivity;
import com.obdelia.huiread.ui.activity.RankingListActivity;
import com.obdelia.huiread.ui.read.manager.ReaderThemeManager;
import com.obdelia.huiread.util.JumpUtils;
import com.obdelia.huiread.util.glide.GlideAppUtil;
import com.youth.banner.Banner;
import com.youth.banner.holder.BannerImageHolder;
import com.youth.banner.indicator.CircleIndicator;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.listener.OnPageChangeListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Every click path casts mContext, so the adapter must be built with a MainActivity context for
 * book taps and a BaseAppActivity for jumps, or the tap throws ClassCastException.
 */
public class BookCityAdapter extends BaseMultiItemQuickAdapter<MultipleItemBean, BaseViewHolder> {

    /**
     * Tab adapter of the most recently bound ranking row (type 7), replaced on each bind; the
     * "full list" link reads its selected tab at tap time and does nothing while it is still null.
     */
    private BookCityChildRankTypeAdapter rankTypeAdapter;
    /**
     * Sent as the "show_type" extra when the ranking row's "full list" link opens
     * RankingListActivity; stays null until setType is called.
     */
    private String type;
    /**
     * Shared by every bind of the ranking row: it is cleared and refilled in place when a tab is
     * chosen, so the child adapter built over it shows the new books.
     */
    private List<Book> rankBookList = new ArrayList<>();
    /**
     * The one list behind the guess-like row's child adapter; each bind clears it, and the
     * male/female taps refill it in place and notify that adapter.
     */
    private List<Book> mLikeBookList = new ArrayList<>();

    /**
     * These are not final. mLikeSelected and the click handlers compare against them.
     */
    public static int LIKE_MAN = 1;
    public static int LIKE_WOMAN = 0;
    /**
     * Starts on the male list; rows 8 and 11 read it on every bind to pick the highlighted side,
     * so a change shows up on the next bind.
     */
    private int mLikeSelected = LIKE_MAN;

    /**
     * Banner height in pixels, worked out once here and applied to the banner view in loadBanner
     * before the first slide loads.
     */
    int mBannerHeight;

    public BookCityAdapter(List<MultipleItemBean> data) {
        super(data);
        // Types 6 and 9 share the four-list layout, and 12 and 13 share the new-recommend layout;
        // only their bind methods set them apart.
        addItemType(1, R.layout.adapter_bookcity_banner_layout);
        addItemType(2, R.layout.adapter_bookcity_top_recommend_layout);
        addItemType(3, R.layout.adapter_bookcity_one_list_layout);
        addItemType(4, R.layout.adapter_bookcity_two_list_layout);
        addItemType(5, R.layout.adapter_bookcity_three_list_layout);
        addItemType(6, R.layout.adapter_bookcity_four_list_layout);
        addItemType(7, R.layout.adapter_bookcity_rank_layout);
        addItemType(8, R.layout.adapter_bookcity_guess_like_layout);
        addItemType(9, R.layout.adapter_bookcity_four_list_layout);
        addItemType(10, R.layout.adapter_bookcity_child_onecolumn_layout);
        addItemType(11, R.layout.adapter_bookcity_recommendbook_title_layout);
        addItemType(12, R.layout.adapter_recommend_new_layout);
        addItemType(13, R.layout.adapter_recommend_new_layout);
        addItemType(14, R.layout.adapter_hor_3item_layout);

        // Scales a 345 by 124 dp design to the screen width minus 30 dp of margin. Example at
        // density 3 on a 1080 px screen: 372 * (1080 - 90) / 1035 = 355.8, which the int cast cuts
        // to 355 px.
        mBannerHeight = (int) (SizeUtils.dp2px(124) * 1.0 * (ScreenUtils.getAppScreenWidth() - SizeUtils.dp2px(30)) / SizeUtils.dp2px(345));

    }

    @Override
    protected void convert(BaseViewHolder helper, MultipleItemBean item) {
        // Each case checks the payload's class before casting and skips the bind on a mismatch:
        // type 8 expects GuessLikeListBean, type 10 Book, type 11 Integer, and all the others
        // BookCityRecommendBean.
        switch (item.getItemType()) {
            case 1:
                if (item.getT() instanceof BookCityRecommendBean)
                    initType1(helper, (BookCityRecommendBean) item.getT());
                break;
            case 2:
                if (item.getT() instanceof BookCityRecommendBean)
                    initType2(helper, (BookCityRecommendBean) item.getT());
                break;
            case 3:
                if (item.getT() instanceof BookCityRecommendBean)
                    initType3(helper, (BookCityRecommendBean) item.getT());
                break;
            case 4:
                if (item.getT() instanceof BookCityRecommendBean)
                    initType4(helper, (BookCityRecommendBean) item.getT());
                break;
            case 5:
                if (item.getT() instanceof BookCityRecommendBean)
                    initType5(helper, (BookCityRecommendBean) item.getT());
                break;
            case 6:
                if (item.getT() instanceof BookCityRecommendBean)
                    initType6(helper, item);
                break;
            case 7:
                if (item.getT() instanceof BookCityRecommendBean)
                    initType7(helper, (BookCityRecommendBean) item.getT());
                break;
            case 8:
                if (item.getT() instanceof GuessLikeListBean)
                    initType8(helper, (GuessLikeListBean) item.getT());
                break;
            case 9:
                if (item.getT() instanceof BookCityRecommendBean)
                    initType9(helper, item);
                break;
            case 10:
                if (item.getT() instanceof Book)
                    initType10(helper, item);
                break;
            case 11:
                if (item.getT() instanceof Integer)
                    initType11(helper, item);
                break;
            case 12:
                if (item.getT() instanceof BookCityRecommendBean)
                    initType12(helper, item);
                break;
            case 13:
                if (item.getT() instanceof BookCityRecommendBean)
                    initType13(helper, item);
                break;
            case 14:
                if (item.getT() instanceof BookCityRecommendBean)
                    initType14(helper, item);
                break;
            default:
                break;
        }
        // Only some layouts contain view_line, so getView can return null here. The divider is
        // hidden on the first position and on the last position the adapter reports, and shown
        // everywhere else, so a recycled holder never keeps a stale state.
        View lineView = helper.getView(R.id.view_line);
        if (lineView != null) {
            if (helper.getAdapterPosition() == 0 || helper.getAdapterPosition() == getItemCount() - 1) {
                lineView.setVisibility(View.GONE);
            } else {
                lineView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Lays out the row's books in a horizontal grid of three rows that pages one screen at a time;
     * there is no "more" link for this row.
     */
    private void initType14(BaseViewHolder helper, MultipleItemBean item) {
        BookCityRecommendBean itemBean = (BookCityRecommendBean) item.getT();
        helper.getView(R.id.tv_more).setVisibility(View.GONE);
        ((TextView) helper.getView(R.id.tv_title)).setText(itemBean.getName());
        RecyclerView recyclerView = helper.getView(R.id.recyclerView);
        // With HORIZONTAL orientation the span count of 3 is the number of rows, and the books
        // flow into columns.
        recyclerView.setLayoutManager(new GridLayoutManager(mContext, 3, RecyclerView.HORIZONTAL, false));
        BookCityChildNewWindAdapter newRecommendAdapter = new BookCityChildNewWindAdapter(itemBean.getContent());
        newRecommendAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                ((MainActivity) mContext).goDetilsBookAll(newRecommendAdapter.getData().get(position).getArticleid());
            }
        });
        recyclerView.setAdapter(newRecommendAdapter);
        // attachToRecyclerView throws IllegalStateException when the view already has an
        // OnFlingListener, which a recycled row keeps from its last bind. Clearing it first lets a
        // new PagerSnapHelper attach each time.
        recyclerView.setOnFlingListener(null);
        PagerSnapHelper pagerSnapHelper = new PagerSnapHelper();
        pagerSnapHelper.attachToRecyclerView(recyclerView);
    }

    /**
     * Shows the first book as a featured card and the rest in a two-column grid. Example: five
     * books give the card book 0 and a grid of books 1 to 4; one book gives the card only; an
     * empty or null list hides both.
     */
    private void initType13(BaseViewHolder helper, MultipleItemBean item) {
        BookCityRecommendBean itemBean = (BookCityRecommendBean) item.getT();
        helper.getView(R.id.tv_more).setVisibility(View.GONE);
        ((TextView) helper.getView(R.id.tv_title)).setText(itemBean.getName());
        RecyclerView recyclerView = helper.getView(R.id.recyclerView);
        RelativeLayout rl = helper.getView(R.id.rl);
        // A null content list hides the card and the grid together, and both size checks below are
        // skipped.
        if (itemBean.getContent() != null) {
            if (itemBean.getContent().size() > 0) {
                rl.setVisibility(View.VISIBLE);
                BookCityRecommendBean.RecommendBookBean bookBean = itemBean.getContent().get(0);
                rl.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ((MainActivity) mContext).goDetilsBookAll(bookBean.getArticleid());
                    }
                });
                ImageView iv_cover = helper.getView(R.id.iv_cover);
                GlideAppUtil.loadImage(mContext, bookBean.getImagefname(), R.mipmap.zw_icon, iv_cover);
                helper.setText(R.id.tv_name, bookBean.getTitle());
                helper.setText(R.id.tv_desc, bookBean.getDescription());
                helper.setText(R.id.tv_ahthor, bookBean.getAuthor());
                CardView cardView = helper.getView(R.id.cardView);
                try {
                    // A bad bg_color string makes parseColor throw; the exception is swallowed and
                    // the card keeps whatever background it already had.
                    cardView.setCardBackgroundColor(Color.parseColor(bookBean.getBg_color()));
                } catch (Exception e) {
                }
            } else {
                rl.setVisibility(View.GONE);
            }
            if (itemBean.getContent().size() > 1) {
                recyclerView.setVisibility(View.VISIBLE);
                recyclerView.setLayoutManager(new GridLayoutManager(mContext, 2));
                // subList(1, size) is a view over the same content list that skips the featured
                // book, so grid position p is content index p + 1.
                BookCityChildTwoColumnNewRecomendAdapter newRecommendAdapter = new BookCityChildTwoColumnNewRecomendAdapter(itemBean.getContent().subList(1, itemBean.getContent().size()));
                newRecommendAdapter.setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        ((MainActivity) mContext).goDetilsBookAll(newRecommendAdapter.getData().get(position).getArticleid());
                    }
                });
                recyclerView.setAdapter(newRecommendAdapter);
            } else {
                recyclerView.setVisibility(View.GONE);
            }
        } else {
            recyclerView.setVisibility(View.GONE);
            rl.setVisibility(View.GONE);
        }
    }

    /**
     * Same featured-card layout as type 13, but the remaining books go in a four-column grid whose
     * adapter is also given this row's item type.
     */
    private void initType12(BaseViewHolder helper, MultipleItemBean item) {
        BookCityRecommendBean itemBean = (BookCityRecommendBean) item.getT();
        helper.getView(R.id.tv_more).setVisibility(View.GONE);
        ((TextView) helper.getView(R.id.tv_title)).setText(itemBean.getName());
        RecyclerView recyclerView = helper.getView(R.id.recyclerView);
        RelativeLayout rl = helper.getView(R.id.rl);
        if (itemBean.getContent() != null) {
            if (itemBean.getContent().size() > 0) {
                rl.setVisibility(View.VISIBLE);
                BookCityRecommendBean.RecommendBookBean bookBean = itemBean.getContent().get(0);
                rl.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ((MainActivity) mContext).goDetilsBookAll(bookBean.getArticleid());
                    }
                });
                ImageView iv_cover = helper.getView(R.id.iv_cover);
                GlideAppUtil.loadImage(mContext, bookBean.getImagefname(), R.mipmap.zw_icon, iv_cover);
                helper.setText(R.id.tv_name, bookBean.getTitle());
                helper.setText(R.id.tv_desc, bookBean.getDescription());
                helper.setText(R.id.tv_ahthor, bookBean.getAuthor());
                CardView cardView = helper.getView(R.id.cardView);
                try {
                    // Parse failures are swallowed here too, leaving the card's current background
                    // color in place.
                    cardView.setCardBackgroundColor(Color.parseColor(bookBean.getBg_color()));
                } catch (Exception e) {
                }
            } else {
                rl.setVisibility(View.GONE);
            }
            if (itemBean.getContent().size() > 1) {
                recyclerView.setVisibility(View.VISIBLE);
                recyclerView.setLayoutManager(new GridLayoutManager(mContext, 4));
                // The grid holds books 1 to the end; book 0 is already shown in the card above.
                BookCityChild4ColumnNewRecommendAdapter newRecommendAdapter = new BookCityChild4ColumnNewRecommendAdapter(itemBean.getContent().subList(1, itemBean.getContent().size()));
                newRecommendAdapter.setType(item.getItemType());
                newRecommendAdapter.setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        ((MainActivity) mContext).goDetilsBookAll(newRecommendAdapter.getData().get(position).getArticleid());
                    }
                });
                recyclerView.setAdapter(newRecommendAdapter);
            } else {
                recyclerView.setVisibility(View.GONE);
            }
        } else {
            recyclerView.setVisibility(View.GONE);
            rl.setVisibility(View.GONE);
        }
    }


    /**
     * The payload is an Integer; only the value 2 shows the male/female toggle, and it is
     * highlighted from mLikeSelected. Any other value hides the toggle.
     */
    private void initType11(BaseViewHolder helper, MultipleItemBean item) {
        Integer type = (Integer) item.getT();
        RelativeLayout rlSelected = helper.getView(R.id.rl_selected);
        TextView tvMan = helper.getView(R.id.tv_man);
        TextView tvWoman = helper.getView(R.id.tv_woman);
        if (type == 2) { // 男女生都显示
            rlSelected.setVisibility(View.VISIBLE);
            // Swapping the selected state and the white versus grey text marks the chosen side;
            // both branches set all four properties, so a recycled holder can't keep the old
            // highlight.
            if (mLikeSelected == LIKE_WOMAN) {
                tvMan.setSelected(false);
                tvMan.setTextColor(ContextCompat.getColor(mContext,R.color.black_66));
                tvWoman.setSelected(true);
                tvWoman.setTextColor(ContextCompat.getColor(mContext,R.color.white));
            } else {
                tvMan.setSelected(true);
                tvMan.setTextColor(ContextCompat.getColor(mContext,R.color.white));
                tvWoman.setSelected(false);
                tvWoman.setTextColor(ContextCompat.getColor(mContext,R.color.black_66));
            }
        } else
            rlSelected.setVisibility(View.GONE);

        // Taps on the two labels are registered as child clicks, so they reach whoever listens for
        // item-child clicks on this adapter; this method does not change mLikeSelected itself.
        helper.addOnClickListener(R.id.tv_man);
        helper.addOnClickListener(R.id.tv_woman);
    }

    /**
     * Binds a single book row: cover, title, description, an author-and-word-count line and a
     * score. The popularity label is always hidden.
     */
    private void initType10(BaseViewHolder helper, MultipleItemBean item) {
        Book itemBean = (Book) item.getT();
        ImageView iv_cover = helper.getView(R.id.iv_cover);
        GlideAppUtil.loadImage(mContext, itemBean.getImagefname(), R.mipmap.zw_icon, iv_cover);
        TextView tv_book_name = helper.getView(R.id.tv_book_name);
        tv_book_name.setText(itemBean.getTitle());
        TextView tv_book_desc = helper.getView(R.id.tv_book_desc);
        tv_book_desc.setText(itemBean.getDescription());
        TextView tv_book_parame = helper.getView(R.id.tv_book_parame);
        // 设置作者、字数拼接
        String wordtotal = itemBean.getWordtotal() > 10000 ?
                (itemBean.getWordtotal() / 10000 + "." + String.valueOf(itemBean.getWordtotal() % 10000 / 1000) + MyApp.appContext.getString(R.string.million))
                : itemBean.getWordtotal() + "";

        // The author and the formatted count are joined with a middle dot, and the R.string.words
        // suffix follows the count.
        String parame = itemBean.getAuthor() + "·" + wordtotal + MyApp.appContext.getString(R.string.words);
        tv_book_parame.setText(parame);
        TextView tv_popularity = helper.getView(R.id.tv_popularity);

        TextView tv_score = helper.getView(R.id.tv_score);
        // A non-empty fraction is drawn large and bold, followed by the smaller R.string.point
        // suffix; an empty or null one clears the text, so a recycled view drops its old score.
        if (!TextUtils.isEmpty(itemBean.getFraction())) {
            String score = itemBean.getFraction();
            SpanUtils.with(tv_score)
                    .append(score).setFontSize(17, true).setBold()
                    .append(MyApp.appContext.getString(R.string.point)).setFontSize(12, true)
                    .create();
        } else {
            tv_score.setText("");
        }
        tv_popularity.setVisibility(View.GONE);
    }

    /**
     * Ranking row: a tab strip on top and a two-column book grid below. Choosing a tab swaps the
     * grid's books, and "full list" opens RankingListActivity on the selected tab.
     */
    private void initType7(BaseViewHolder helper, BookCityRecommendBean itemBean) {
        TextView tvMore = helper.getView(R.id.tv_more);
        LinearLayout llTopIcon = helper.getView(R.id.ll_top_icon);
        tvMore.setText(MyApp.appContext.getString(R.string.full_list));
        tvMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The link's listener reads the field at tap time, so it acts on the most recently
                // bound ranking row's tab adapter, not one captured here.
                if (rankTypeAdapter == null || rankTypeAdapter.getData() == null)
                    return;
                // The selected position indexes the tab list, and that tab's type goes out as the
                // "show_rank_type" extra next to this adapter's type field.
                String rankTitle = rankTypeAdapter.getData().get(rankTypeAdapter.getSelectedPos()).getType();//排行榜点击更多接口处理
                Intent intent = new Intent(mContext, RankingListActivity.class);
                intent.putExtra("show_type", type);
                intent.putExtra("show_rank_type", rankTitle);
                mContext.startActivity(intent);
            }
        });
        tvMore.setVisibility(View.VISIBLE);
        llTopIcon.setVisibility(View.GONE);
        ((TextView) helper.getView(R.id.tv_title)).setText(itemBean.getName());
        RecyclerView recyclerView = helper.getView(R.id.recyclerView);
        recyclerView.setLayoutManager(new GridLayoutManager(mContext, 2));
        // The grid adapter wraps the shared rankBookList, so refilling that list in place changes
        // what this grid shows.
        BookCityChildRankTwoColumnAdapter rankBookAdapter = new BookCityChildRankTwoColumnAdapter(rankBookList);
        rankBookAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                ((MainActivity) mContext).goDetilsBookAll(rankBookAdapter.getData().get(position).getArticleid() + "");
            }
        });
        recyclerView.setAdapter(rankBookAdapter);

        RecyclerView recyclerViewType = helper.getView(R.id.recyclerView_type);

        // The span count equals the tab count, so all tabs sit in one row of equal width.
        recyclerViewType.setLayoutManager(new GridLayoutManager(mContext, itemBean.getTab_list().size()));

        rankTypeAdapter = new BookCityChildRankTypeAdapter(itemBean.getTab_list());
        // The first tab whose is_show is "2" becomes selected and fills the grid; later matches
        // are ignored. If no tab matches, rankBookList keeps what it already held and no tab is
        // marked here.
        for (int i = 0; i < itemBean.getTab_list().size(); i++) {
            if ("2".equals(itemBean.getTab_list().get(i).getIs_show())) {
                rankBookList.clear();
                rankBookList.addAll(itemBean.getTab_list().get(i).getData());
                rankBookAdapter.notifyDataSetChanged();
                rankTypeAdapter.setSelectedPos(i);
                break;
            }
        }
        rankTypeAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The tab adapter is told to redraw the new highlight before the shared list is
                // refilled with the tapped tab's books.
                rankTypeAdapter.setSelectedPos(position);
                rankTypeAdapter.notifyDataSetChanged();
                rankBookList.clear();
                rankBookList.addAll(rankTypeAdapter.getData().get(position).getData());
                rankBookAdapter.setNewData(rankBookList);
            }
        });
        recyclerViewType.setAdapter(rankTypeAdapter);
    }

    /**
     * Four-column grid that passes its item type (9) to the child adapter; it builds the same way
     * as type 6.
     */
    private void initType9(BaseViewHolder helper, MultipleItemBean item) {
        BookCityRecommendBean itemBean = (BookCityRecommendBean) item.getT();
        TextView tvMore = helper.getView(R.id.tv_more);
        LinearLayout llTopIcon = helper.getView(R.id.ll_top_icon);
        // A "more" link appears only when the row has a jump configuration, and tapping it jumps
        // with that configuration; otherwise the link is hidden.
        if (itemBean.getJump_conf() != null) {
            tvMore.setVisibility(View.VISIBLE);
            tvMore.setText(MyApp.appContext.getString(R.string.more));
            tvMore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    JumpUtils.jump(itemBean.getJump_conf(), (BaseAppActivity) mContext);
                }
            });
        } else {
            tvMore.setVisibility(View.GONE);
        }
        llTopIcon.setVisibility(View.GONE);
        ((TextView) helper.getView(R.id.tv_title)).setText(itemBean.getName());
        RecyclerView recyclerView = helper.getView(R.id.recyclerView);
        recyclerView.setLayoutManager(new GridLayoutManager(mContext, 4));
        BookCityChild4ColumnAdapter child4ColumnAdapter = new BookCityChild4ColumnAdapter(itemBean.getContent());

        child4ColumnAdapter.setType(item.getItemType());
        child4ColumnAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                ((MainActivity) mContext).goDetilsBookAll(child4ColumnAdapter.getData().get(position).getArticleid());
            }
        });
        recyclerView.setAdapter(child4ColumnAdapter);
    }

    /**
     * Guess-like row: one list of books and a male/female toggle. The toggle shows only when both
     * lists have books; otherwise the row shows whichever list is non-empty, male first.
     */
    private void initType8(BaseViewHolder helper, GuessLikeListBean itemBean) {
        RelativeLayout rlSelected = helper.getView(R.id.rl_selected);
        TextView tv_man = helper.getView(R.id.tv_man);
        TextView tv_woman = helper.getView(R.id.tv_woman);
        mLikeBookList.clear();
        // If either list is null or empty, the toggle is hidden. Example: man null and woman with
        // 8 books shows those 8; both empty leaves the list empty.
        if (itemBean.getMan() == null || itemBean.getMan().isEmpty() || itemBean.getWoman() == null || itemBean.getWoman().isEmpty()) {
            rlSelected.setVisibility(View.GONE);
            if (itemBean.getMan() != null && !itemBean.getMan().isEmpty()) {
                mLikeBookList.addAll(itemBean.getMan());
            } else if (itemBean.getWoman() != null && !itemBean.getWoman().isEmpty()) {
                mLikeBookList.addAll(itemBean.getWoman());
            }
        } else {
            rlSelected.setVisibility(View.VISIBLE);
            // When both lists have books, mLikeSelected decides which one fills the shared list
            // and which label is highlighted.
            if (mLikeSelected == LIKE_WOMAN) {
                tv_man.setSelected(false);
                tv_man.setTextColor(ContextCompat.getColor(mContext,R.color.black_66));
                tv_woman.setSelected(true);
                tv_woman.setTextColor(ContextCompat.getColor(mContext,R.color.white_fd));
                mLikeBookList.addAll(itemBean.getWoman());
            } else {
                tv_man.setSelected(true);
                tv_man.setTextColor(ContextCompat.getColor(mContext,R.color.white_fd));
                tv_woman.setSelected(false);
                tv_woman.setTextColor(ContextCompat.getColor(mContext,R.color.black_66));
                mLikeBookList.addAll(itemBean.getMan());
            }
        }

        RecyclerView recyclerView = helper.getView(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        // A new child adapter is made on every bind, but it wraps the same mLikeBookList field,
        // which the toggle listeners below refill.
        BookCityChildGuessLikeAdapter guessLikeAdapter = new BookCityChildGuessLikeAdapter(mLikeBookList);
        guessLikeAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                ((MainActivity) mContext).goDetilsBookAll(guessLikeAdapter.getData().get(position).getArticleid() + "");
            }
        });
        recyclerView.setAdapter(guessLikeAdapter);

        // The listeners capture this bind's itemBean and adapter, so a tap swaps between this
        // row's two lists. They also update mLikeSelected, which later binds of rows 8 and 11
        // read.
        tv_man.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This only acts when the selection actually changes, so repeated taps do not
                // rebuild the list.
                if (mLikeSelected != LIKE_MAN) {
                    mLikeSelected = LIKE_MAN;
                    tv_man.setSelected(true);
                    tv_man.setTextColor(ContextCompat.getColor(mContext,R.color.white_fd));
                    tv_woman.setSelected(false);
                    tv_woman.setTextColor(ContextCompat.getColor(mContext,R.color.black_66));
                    mLikeBookList.clear();
                    // The man list is copied with no null check; when the toggle is visible, the
                    // checks above have already found both lists non-empty.
                    mLikeBookList.addAll(itemBean.getMan());
                    guessLikeAdapter.notifyDataSetChanged();
                }
            }
        });

        tv_woman.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The shared list is refilled in place and the existing adapter is notified.
                if (mLikeSelected != LIKE_WOMAN) {
                    mLikeSelected = LIKE_WOMAN;
                    tv_man.setSelected(false);
                    tv_man.setTextColor(ContextCompat.getColor(mContext,R.color.black_66));
                    tv_woman.setSelected(true);
                    tv_woman.setTextColor(ContextCompat.getColor(mContext,R.color.white_fd));
                    mLikeBookList.clear();
                    mLikeBookList.addAll(itemBean.getWoman());
                    guessLikeAdapter.notifyDataSetChanged();
                }
            }
        });

    }

    /**
     * Four-column grid that passes its item type (6) to the child adapter; the top icon is hidden
     * and the "more" link depends on the jump configuration.
     */
    private void initType6(BaseViewHolder helper, MultipleItemBean item) {
        BookCityRecommendBean itemBean = (BookCityRecommendBean) item.getT();
        TextView tvMore = helper.getView(R.id.tv_more);
        LinearLayout llTopIcon = helper.getView(R.id.ll_top_icon);
        if (itemBean.getJump_conf() != null) {
            tvMore.setVisibility(View.VISIBLE);
            tvMore.setText(MyApp.appContext.getString(R.string.more));
            tvMore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    JumpUtils.jump(itemBean.getJump_conf(), (BaseAppActivity) mContext);
                }
            });
        } else {
            tvMore.setVisibility(View.GONE);
        }
        llTopIcon.setVisibility(View.GONE);
        ((TextView) helper.getView(R.id.tv_title)).setText(itemBean.getName());
        RecyclerView recyclerView = helper.getView(R.id.recyclerView);
        recyclerView.setLayoutManager(new GridLayoutManager(mContext, 4));
        BookCityChild4ColumnAdapter child4ColumnAdapter = new BookCityChild4ColumnAdapter(itemBean.getContent());
        child4ColumnAdapter.setType(item.getItemType());
        child4ColumnAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                ((MainActivity) mContext).goDetilsBookAll(child4ColumnAdapter.getData().get(position).getArticleid());
            }
        });
        recyclerView.setAdapter(child4ColumnAdapter);
    }

    /**
     * Three-column grid that differs from the other list rows in showing the top icon.
     */
    private void initType5(BaseViewHolder helper, BookCityRecommendBean itemBean) {
        TextView tvMore = helper.getView(R.id.tv_more);
        LinearLayout llTopIcon = helper.getView(R.id.ll_top_icon);

        if (itemBean.getJump_conf() != null) {
            tvMore.setVisibility(View.VISIBLE);
            tvMore.setText(MyApp.appContext.getString(R.string.more));
            tvMore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    JumpUtils.jump(itemBean.getJump_conf(), (BaseAppActivity) mContext);
                }
            });
        } else {
            tvMore.setVisibility(View.GONE);
        }
        llTopIcon.setVisibility(View.VISIBLE);
        ((TextView) helper.getView(R.id.tv_title)).setText(itemBean.getName());
        RecyclerView recyclerView = helper.getView(R.id.recyclerView);
        recyclerView.setLayoutManager(new GridLayoutManager(mContext, 3));
        BookCityChild3ColumnAdapter child3ColumnAdapter = new BookCityChild3ColumnAdapter(itemBean.getContent());
        child3ColumnAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                ((MainActivity) mContext).goDetilsBookAll(child3ColumnAdapter.getData().get(position).getArticleid());
            }
        });
        recyclerView.setAdapter(child3ColumnAdapter);
    }

    /**
     * Two-column grid row, with the top icon hidden and the "more" link shown only when there is a
     * jump configuration.
     */
    private void initType4(BaseViewHolder helper, BookCityRecommendBean itemBean) {
        TextView tvMore = helper.getView(R.id.tv_more);
        LinearLayout llTopIcon = helper.getView(R.id.ll_top_icon);
        if (itemBean.getJump_conf() != null) {
            tvMore.setVisibility(View.VISIBLE);
            tvMore.setText(MyApp.appContext.getString(R.string.more));
            tvMore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    JumpUtils.jump(itemBean.getJump_conf(), (BaseAppActivity) mContext);
                }
            });
        } else {
            tvMore.setVisibility(View.GONE);
        }
        llTopIcon.setVisibility(View.GONE);
        ((TextView) helper.getView(R.id.tv_title)).setText(itemBean.getName());
        RecyclerView recyclerView = helper.getView(R.id.recyclerView);
        recyclerView.setLayoutManager(new GridLayoutManager(mContext, 2));

        BookCityChildTwoColumnAdapter twoColumnAdapter = new BookCityChildTwoColumnAdapter(itemBean.getContent());
        twoColumnAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                ((MainActivity) mContext).goDetilsBookAll(twoColumnAdapter.getData().get(position).getArticleid());
            }
        });
        recyclerView.setAdapter(twoColumnAdapter);
    }

    /**
     * 1列列表
     */
    private void initType3(BaseViewHolder helper, BookCityRecommendBean itemBean) {
        // The "more" link is tied to the jump configuration, as in the other list rows.
        TextView tvMore = helper.getView(R.id.tv_more);
        LinearLayout llTopIcon = helper.getView(R.id.ll_top_icon);
        if (itemBean.getJump_conf() != null) {
            tvMore.setVisibility(View.VISIBLE);
            tvMore.setText(MyApp.appContext.getString(R.string.more));
            tvMore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    JumpUtils.jump(itemBean.getJump_conf(), (BaseAppActivity) mContext);
                }
            });

        } else {
            tvMore.setVisibility(View.GONE);
        }
        llTopIcon.setVisibility(View.GONE);
        ((TextView) helper.getView(R.id.tv_title)).setText(itemBean.getName());
        RecyclerView recyclerView = helper.getView(R.id.recyclerView);
        // A vertical LinearLayoutManager stacks the books one per line inside the row.
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));

        BookCityChildOneColumnAdapter oneColumnAdapter = new BookCityChildOneColumnAdapter(itemBean.getContent());
        oneColumnAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                ((MainActivity) mContext).goDetilsBookAll(oneColumnAdapter.getData().get(position).getArticleid());
            }
        });
        recyclerView.setAdapter(oneColumnAdapter);
    }

    /**
     * 顶部推荐 3列，标题图随夜间模式切换
     */
    private void initType2(BaseViewHolder helper, BookCityRecommendBean itemBean) {
        // The title picture follows the reader's night mode when the row is bound, so a theme
        // change shows only after a rebind; 0 is passed as the placeholder resource.
        ImageView ivTitle = helper.getView(R.id.iv_title);
        if (ReaderThemeManager.getInstance().isNight()){
            GlideAppUtil.loadImage(mContext, itemBean.getTitle_pic_black(), 0, ivTitle);
        }else {
            GlideAppUtil.loadImage(mContext, itemBean.getTitle_pic(), 0, ivTitle);
        }
        RecyclerView recyclerView = helper.getView(R.id.recyclerView);
        recyclerView.setLayoutManager(new GridLayoutManager(mContext, 3));
        BookCityChildTop3ColumnAdapter child3TopColumnAdapter = new BookCityChildTop3ColumnAdapter(itemBean.getContent());
        child3TopColumnAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                ((MainActivity) mContext).goDetilsBookAll(child3TopColumnAdapter.getData().get(position).getArticleid());
            }
        });
        recyclerView.setAdapter(child3TopColumnAdapter);
    }

    /**
     * Header row: the banner carousel, shown only when banner content is present, and a strip of
     * top tabs.
     */
    private void initType1(BaseViewHolder helper, BookCityRecommendBean itemBean) {
        Banner banner = helper.getView(R.id.banner);
        if (itemBean.getBanner_content() != null) {
            banner.setVisibility(View.VISIBLE);
            loadBanner(banner, itemBean.getBanner_content());
        } else {
            banner.setVisibility(View.GONE);
        }
        RecyclerView recyclerViewTab = helper.getView(R.id.recyclerView_tab);
        // A null or empty tab list hides the strip; otherwise there is one equal-width column per
        // tab, and each tab jumps with its own jump configuration.
        if (itemBean.getTop_tab_list() == null || itemBean.getTop_tab_list().isEmpty()) {
            recyclerViewTab.setVisibility(View.GONE);
        } else {
            recyclerViewTab.setVisibility(View.VISIBLE);
            recyclerViewTab.setLayoutManager(new GridLayoutManager(mContext, itemBean.getTop_tab_list().size()));
            BookCityChildTopBannerTabAdapter adapter = new BookCityChildTopBannerTabAdapter(itemBean.getTop_tab_list());
            adapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter baseAdapter, View view, int position) {
                    JumpUtils.jump(itemBean.getTop_tab_list().get(position).getJump_conf(), (BaseAppActivity) mContext);
                }
            });
            recyclerViewTab.setAdapter(adapter);
        }
    }

    /**
     * 加载轮播图
     */
    private void loadBanner(Banner banner, List<BookCityRecommendBean.BookCityBannerBean> itemBean) {
        // The banner's layout height is set from mBannerHeight before the adapter is attached, so
        // every slide gets the precomputed height.
        ViewGroup.LayoutParams layoutParams = banner.getLayoutParams();
        layoutParams.height = mBannerHeight;
        banner.setLayoutParams(layoutParams);
        // Slides advance every 5000 ms once start() is called at the end of this method.
        banner.setLoopTime(5000);
        com.youth.banner.adapter.BannerAdapter<BookCityRecommendBean.BookCityBannerBean, BannerImageHolder> bannerImageAdapter = new com.youth.banner.adapter.BannerAdapter<BookCityRecommendBean.BookCityBannerBean, BannerImageHolder>(itemBean) {

            @Override
            public BannerImageHolder onCreateHolder(ViewGroup parent, int viewType) {
                ImageView imageView = new ImageView(parent.getContext());
                //注意，必须设置为match_parent，这个是viewpager2强制要求的
                imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                return new BannerImageHolder(imageView);
            }

            @Override
            public void onBindView(BannerImageHolder holder, BookCityRecommendBean.BookCityBannerBean data, int position, int size) {
                // 0 is passed as the placeholder resource when each slide's cover is loaded.
                GlideAppUtil.loadImage(mContext, data.getCover(), 0, holder.imageView);
            }
        };

        banner.setAdapter(bannerImageAdapter)
                .setIndicator(new CircleIndicator(mContext));

        bannerImageAdapter.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(Object data, int position) {
                // The click position indexes the same list passed to the banner adapter, and that
                // banner's jump configuration picks the target.
                JumpUtils.jump(itemBean.get(position).getJump_conf(), (BaseAppActivity) mContext);
            }
        });

        banner.addOnPageChangeListener(new OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The listener is notified only when the selected position falls inside the banner
                // list, and it is given banner.getCurrentItem() rather than the position argument.
                if (itemBean != null && itemBean.size() > position) {
                    String cover = itemBean.get(position).getCover();
                    if (bannerChangeListener != null) {
                        bannerChangeListener.onBannerPageSelected(banner.getCurrentItem());
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        // Starts the timed looping after the adapter, indicator and listeners are in place.
        banner.start();

    }

    /**
     * Stored only; the ranking row's "full list" link reads it when tapped, so it must be set
     * before that tap.
     */
    public void setType(String type) {
        this.type = type;
    }

    /**
     * Changes which side rows 8 and 11 highlight, and which list row 8 shows, on their next bind;
     * it does not redraw rows already on screen.
     */
    public void setLikeSelected(int selected) {
        mLikeSelected = selected;
    }

    /**
     * Callback for banner page changes; loadBanner's page listener calls it with the banner's
     * current item.
     */
    public interface IBannerChangeListener {
        void onBannerPageSelected(int position);
    }

    /**
     * Read at each page selection, so it may be set or replaced after the banner has started;
     * while it is null, page changes are not reported.
     */
    private IBannerChangeListener bannerChangeListener;

    public void setBannerChangeListener(IBannerChangeListener listener) {
        this.bannerChangeListener = listener;
    }
}
