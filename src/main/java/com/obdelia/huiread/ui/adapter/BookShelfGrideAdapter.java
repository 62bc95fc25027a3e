/*
 * Binds bookshelf grid cells for four item types held in MultipleItemBean: ad cells, an add-book
 * cell, and two kinds of book cell. convert first sets every cell's card to the size given by
 * setIvWidhHeight, then switches on item type to a binder that fills in the cover, title and a
 * description line. Book cells show reading progress for collected books, and shelf books also
 * show a selection checkbox and overlay while edit mode is on. Ad cells bind a RecyclerAdData
 * either as a muted looping video in a frame or as an image, and get placeholder content when the
 * payload is not ad data.
 */
package com.obdelia.huiread.ui.adapter;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.meishu.sdk.core.ad.recycler.RecyclerAdData;
import com.meishu.sdk.core.ad.recycler.RecyclerAdMediaListener;
import com.meishu.sdk.core.ad.recycler.RecylcerAdInteractionListener;
import com.obdelia.huiread.R;
import com.obdelia.huiread.app.MyApp;
import com.obdelia.huiread.models.bean.Book;
import com.obdelia.huiread.models.bean.MultipleItemBean;
import com.obdelia.huiread.util.BaseAppUtil;
import com.obdelia.huiread.util.glide.GlideAppUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 书架网格展示的Adapter
 */


public class BookShelfGrideAdapter extends BaseMultiItemQuickAdapter<MultipleItemBean, BaseViewHolder> {


    /**
     * Card width and height applied to every cell in convert; both stay 0 until setIvWidhHeight is
     * called.
     */
    private int widthGrid;
    private int heighGid;
    /**
     * Edit mode flag; only initType4 reads it.
     */
    private boolean editBook;
    private View adViewGride;

    public BookShelfGrideAdapter(List<MultipleItemBean> data) {
        super(data);
        // 1: ad, 2: add book, 3: recommended book, 4: shelf book
        addItemType(1, R.layout.adapter_bookself_gride_ad_layout);
        addItemType(2, R.layout.adapter_bookself_gride_addbook_layout);
        addItemType(3, R.layout.adapter_bookself_gride_book_layout);
        addItemType(4, R.layout.adapter_bookself_gride_book_layout);
    }


    @Override
    protected void convert(BaseViewHolder helper, MultipleItemBean item) {
        // Each registered layout must contain R.id.cardView, because the size is applied before
        // the type switch, including on the add-book cell. Example: after setIvWidhHeight(300,
        // 420), every card is laid out 300 wide and 420 tall.
        View cardView = helper.getView(R.id.cardView);
        ViewGroup.LayoutParams layoutParams = cardView.getLayoutParams();
        layoutParams.height = heighGid;
        layoutParams.width = widthGrid;
        cardView.setLayoutParams(layoutParams);
        switch (item.getItemType()) {
            case 1:
                initType1(helper, item);
                break;


            case 3:
                // A payload that is not a Book is skipped, so the recycled holder's views stay as
                // they were last bound.
                if (item.getT() instanceof Book) {
                    initType3(helper, (Book) item.getT());
                }
                break;

            case 4:
                if (item.getT() instanceof Book) {
                    initType4(helper, (Book) item.getT());
                }
                break;

            // The add-book cell needs no data; only its card size was set above.
            case 2:
                break;

        }


    }

    /**
     * Binds a shelf book cell: cover with zw_icon as placeholder, title, edit-mode selection
     * state, and a progress or not-read line.
     */
    private void initType4(BaseViewHolder helper, Book book) {
        ImageView imageView = helper.getView(R.id.iv_cover);
        TextView tvTitle = helper.getView(R.id.tv_name);
        TextView tvDesc = helper.getView(R.id.tv_desc);
        GlideAppUtil.loadImage(mContext, book.getImagefname(), R.mipmap.zw_icon, imageView);
        tvTitle.setText(book.getTitle());
        CheckBox checkboxEdit = helper.getView(R.id.checkbox_edit);
        TextView tv_select_bg = helper.getView(R.id.tv_select_bg);
        // In edit mode the checkbox mirrors book.isCheck(), and the tv_select_bg overlay shows
        // only for checked books. Outside edit mode both are hidden. Every branch sets both views
        // so a recycled cell carries nothing over.
        if (editBook) {
            checkboxEdit.setVisibility(View.VISIBLE);
            if (book.isCheck()) {
                checkboxEdit.setChecked(true);
                tv_select_bg.setVisibility(View.VISIBLE);
            } else {
                checkboxEdit.setChecked(false);
                tv_select_bg.setVisibility(View.GONE);
            }
        } else {
            checkboxEdit.setVisibility(View.GONE);
            tv_select_bg.setVisibility(View.GONE);
        }

        // getIs_collect must not be null here, since equals is called on it. The total is pagenum
        // plus unread_chapter when that string is an integer. Example: pagenum 12 and unread "8"
        // give already_read + "12" + chapter + "/20" + chapter. An unread value of "" fails
        // isInteger and gives "12/12".
        if (book.getIs_collect().equals("1")) { //已收藏
            int chapterNum = book.getPagenum();
            if (BaseAppUtil.isInteger(book.getUnread_chapter())) {
                chapterNum += Integer.parseInt(book.getUnread_chapter());
            }
            tvDesc.setText(MyApp.appContext.getString(R.string.already_read) + book.getPagenum() + MyApp.appContext.getString(R.string.chapter) + "/" + chapterNum + MyApp.appContext.getString(R.string.chapter));
        } else {
            tvDesc.setText(MyApp.appContext.getString(R.string.no_read));
        }


    }

    /**
     * Binds a recommended book cell. It has no checkbox handling, and for books that are not
     * collected it shows serial status plus the first keyword instead of the not-read text.
     */
    private void initType3(BaseViewHolder helper, Book book) {
        ImageView iv_cover = helper.getView(R.id.iv_cover);
        TextView tvTitle = helper.getView(R.id.tv_name);
        TextView tvDesc = helper.getView(R.id.tv_desc);
        GlideAppUtil.loadImage(mContext, book.getImagefname(), R.mipmap.zw_icon, iv_cover);
        tvTitle.setText(book.getTitle());
        if (book.getIs_collect().equals("1")) { //已收藏
            int chapterNum = book.getPagenum();
            if (BaseAppUtil.isInteger(book.getUnread_chapter())) {
                chapterNum += Integer.parseInt(book.getUnread_chapter());
            }
            tvDesc.setText(MyApp.appContext.getString(R.string.already_read) + book.getPagenum() + MyApp.appContext.getString(R.string.chapter) + "/" + chapterNum + MyApp.appContext.getString(R.string.chapter));
        } else {
            // finishflag "0" picks book_serialize; any other value, null included, picks book_end.
            // With keywords ["Fantasy", "Magic"] the line becomes the serialize string +
            // "·Fantasy". A null or empty list leaves the status on its own.
            String finish = "0".equals(book.getFinishflag()) ? MyApp.appContext.getString(R.string.book_serialize) : MyApp.appContext.getString(R.string.book_end);
            List<String> keyWord = book.getKeyword();
            if (book.getKeyword() != null && !book.getKeyword().isEmpty()) {
                finish = finish + "·" + keyWord.get(0);
            }
            tvDesc.setText(finish);
        }
    }

    /**
     * 广告的UI
     */
    private void initType1(BaseViewHolder helper, MultipleItemBean item) {
        ImageView ivAd = helper.getView(R.id.iv_ad);
        TextView tvTitle = helper.getView(R.id.tv_name);
        // Registers iv_close as a child-click view, so taps on close reach the adapter's
        // item-child click listener whatever the payload is.
        helper.addOnClickListener(R.id.iv_close);
        if (item.getT() != null && item.getT() instanceof RecyclerAdData) {
            RecyclerAdData adData = (RecyclerAdData) item.getT();

            CardView cardView = helper.getView(R.id.cardView);
            FrameLayout fl_ad = helper.getView(R.id.fl_ad);
            TextView tv_desc = helper.getView(R.id.tv_desc);

            // The title prefers the app name, then the ad title. When both are empty, text from an
            // earlier bind stays. The description follows the same order, content first and then
            // desc.
            if (!TextUtils.isEmpty(adData.getAppName())) {
                tvTitle.setText(adData.getAppName());
            } else if (!TextUtils.isEmpty(adData.getTitle())) {
                tvTitle.setText(adData.getTitle());
            }

            if (!TextUtils.isEmpty(adData.getContent())) {
                tv_desc.setText(adData.getContent());
            } else if (!TextUtils.isEmpty(adData.getDesc())) {
                tv_desc.setText(adData.getDesc());
            }


            // pattern type 2: video ad
            if (adData.getAdPatternType() == 2) {
                // post queues the binding to run after this bind pass. The removeAllViews inside
                // clears any media view a recycled holder still holds before the SDK adds its own.
                fl_ad.post(new Runnable() {
                    @Override
                    public void run() {
                        fl_ad.removeAllViews();
                        adData.bindMediaView(fl_ad, new RecyclerAdMediaListener() {
                            @Override
                            public void onVideoLoaded() {
                                System.out.println();
                            }

                            @Override
                            public void onVideoStart() {
                                // Muting on start and replaying on completion make the video loop
                                // without sound.
                                adData.mute();
                            }

                            @Override
                            public void onVideoPause() {
                                System.out.println();
                            }

                            @Override
                            public void onVideoCompleted() {
                                System.out.println();
                                adData.replay();
                            }

                            @Override
                            public void onVideoError() {
                                System.out.println();
                            }
                        });
                    }
                });

            } else {
                // Image ads use only the first URL. A null URL goes to the loader with zw_icon as
                // placeholder. A media view a reused holder still carries is removed first.
                fl_ad.removeAllViews();
                String adImage = null;
                if (adData.getImgUrls() != null && adData.getImgUrls().length > 0) {
                    adImage = adData.getImgUrls()[0];
                }
                GlideAppUtil.loadImage(mContext, adImage, R.mipmap.zw_icon, ivAd);
            }


            // fl_ad and ivAd go to the SDK with the card as container; the click callback here is
            // empty.
            List<View> adViews = new ArrayList<>();
            adViews.add(fl_ad);
            adViews.add(ivAd);
            adData.bindAdToView(mContext, cardView, adViews, new RecylcerAdInteractionListener() {
                @Override
                public void onAdClicked() {
                }
            });
        } else {
            // Non-ad payloads get placeholder content, and every ad view is reset so a recycled
            // cell shows nothing from an earlier ad.
            ivAd.setImageResource(R.mipmap.zw_icon);
            tvTitle.setText(MyApp.appContext.getString(R.string.ad));
            ((TextView) helper.getView(R.id.tv_desc)).setText("");
            ((FrameLayout) helper.getView(R.id.fl_ad)).removeAllViews();
        }


    }


    public void setAdView(View adView) {
        this.adViewGride = adView;
    }

    /**
     * Only stores the size. Cells already on screen keep their old size until they are bound
     * again.
     */
    public void setIvWidhHeight(int widhGrid, int heighGid) {
        this.widthGrid = widhGrid;
        this.heighGid = heighGid;
    }

    /**
     * Only stores the flag. Rows show or hide the checkbox only when they are bound again, for
     * example after the caller notifies the adapter.
     */
    public void setEditBook(boolean editBook) {

        this.editBook = editBook;
    }
}
