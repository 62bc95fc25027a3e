/*
 * Binds bookshelf list rows for the four item types numbered in the constructor, with no fixed
 * sizing. Book rows show a coloured tag: an update or end badge for collected shelf books, and a
 * recommend badge on recommended books. They also show a status line that joins serial status with
 * either reading progress or the first keyword. Ad rows log the ad's fields, then bind a
 * RecyclerAdData as a muted looping video in fl_ad or as an image in the cover view. A placeholder
 * row is shown when the payload is not ad data. setEditBook switches the selection checkbox on
 * shelf rows.
 */
package com.obdelia.huiread.ui.adapter;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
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

public class BookShelfLineAdapter extends BaseMultiItemQuickAdapter<MultipleItemBean, BaseViewHolder> {


    private View adViewLine;
    /**
     * Edit mode flag; only initType4 reads it.
     */
    private boolean editBook;

    public BookShelfLineAdapter(List<MultipleItemBean> data) {
        super(data);
        // 1: ad, 2: add book, 3: recommended book, 4: shelf book
        addItemType(1, R.layout.adapter_bookself_add_line_layout);
        addItemType(2, R.layout.adapter_bookself_line_addbook_layout);
        addItemType(3, R.layout.adapter_bookself_book_layout);
        addItemType(4, R.layout.adapter_bookself_book_layout);
    }


    @Override
    protected void convert(BaseViewHolder helper, MultipleItemBean item) {
        switch (item.getItemType()) {
            case 1:
                initType1(helper, item);
                break;


            case 3:
                // A payload that is not a Book is skipped, so the recycled row's views stay as
                // they were.
                if (item.getT() instanceof Book) {
                    initType3(helper, (Book) item.getT());
                }
                break;

            case 4:
                if (item.getT() instanceof Book) {
                    initType4(helper, (Book) item.getT());
                }
                break;

            // The add-book row needs no data binding.
            case 2:

                break;

        }

    }

    /**
     * Binds a shelf book row: cover, title, checkbox in edit mode, tag and status line.
     */
    private void initType4(BaseViewHolder helper, Book bookBean) {
        ImageView ivCover = helper.getView(R.id.iv_cover);
        TextView tvTitile = helper.getView(R.id.tv_name);
        TextView tvDesc = helper.getView(R.id.tv_desc);
        CheckBox checkboxEdit = helper.getView(R.id.checkbox_edit);
        TextView tvTag = helper.getView(R.id.tv_tag);
        // For collected books the tag becomes an update or end badge, chosen by finishflag below;
        // other books hide it.
        tvTag.setVisibility(View.VISIBLE);
        GlideAppUtil.loadImage(mContext, bookBean.getImagefname(), R.mipmap.zw_icon, ivCover);
        tvTitile.setText(bookBean.getTitle());
        // The checkbox mirrors isCheck() only in edit mode and is hidden otherwise; list rows have
        // no selection overlay.
        if (editBook) {
            checkboxEdit.setVisibility(View.VISIBLE);
            if (bookBean.isCheck()) {
                checkboxEdit.setChecked(true);
            } else {
                checkboxEdit.setChecked(false);
            }
        } else {
            checkboxEdit.setVisibility(View.GONE);
        }

        // getIs_collect must not be null here. finishflag "0" gives the update tag on
        // shape_tag_update plus the serialize text; any other value, null included, gives the end
        // tag on shape_tag_end plus the end text.
        if (bookBean.getIs_collect().equals("1")) { //已收藏
            String finishFlag;
            if ("0".equals(bookBean.getFinishflag())) {
                tvTag.setText(MyApp.appContext.getString(R.string.update));
                tvTag.setBackgroundResource(R.drawable.shape_tag_update);
                finishFlag = MyApp.appContext.getString(R.string.book_serialize);
            } else {
                tvTag.setText(MyApp.appContext.getString(R.string.book_end));
                tvTag.setBackgroundResource(R.drawable.shape_tag_end);
                finishFlag = MyApp.appContext.getString(R.string.book_end);
            }

            // Example: a serial book with pagenum 5 and unread "3" shows book_serialize + "·" +
            // already_read + "5" + chapter + "/8" + chapter. A non-integer unread count leaves the
            // total at 5.
            int chapterNum = bookBean.getPagenum();
            if (BaseAppUtil.isInteger(bookBean.getUnread_chapter())) {
                chapterNum += Integer.parseInt(bookBean.getUnread_chapter());
            }

            tvDesc.setText(finishFlag + "·" + MyApp.appContext.getString(R.string.already_read) + bookBean.getPagenum() + MyApp.appContext.getString(R.string.chapter) + "/" + chapterNum + MyApp.appContext.getString(R.string.chapter));
        } else {
            // Books that are not collected hide the tag. They show only the status, plus the first
            // keyword when the keyword list is non-empty.
            tvTag.setVisibility(View.GONE);
            String finish = "0".equals(bookBean.getFinishflag()) ? MyApp.appContext.getString(R.string.book_serialize) : MyApp.appContext.getString(R.string.book_end);
            List<String> keyWord = bookBean.getKeyword();
            if (bookBean.getKeyword() != null && !bookBean.getKeyword().isEmpty()) {
                finish = finish + "·" + keyWord.get(0);
            }
            tvDesc.setText(finish);
        }

    }

    /**
     * Binds a recommended row. The recommend tag is set on every bind, so an update or end tag
     * left on a recycled row is overwritten.
     */
    private void initType3(BaseViewHolder helper, Book bookBean) {
        ImageView ivCover = helper.getView(R.id.iv_cover);
        TextView tvTitile = helper.getView(R.id.tv_name);
        TextView tvDesc = helper.getView(R.id.tv_desc);
        TextView tvTag = helper.getView(R.id.tv_tag);
        tvTag.setVisibility(View.VISIBLE);
        tvTag.setText(MyApp.appContext.getString(R.string.recommend));
        tvTag.setBackgroundResource(R.drawable.shape_tag_recommend);


        GlideAppUtil.loadImage(mContext, bookBean.getImagefname(), R.mipmap.zw_icon, ivCover);
        tvTitile.setText(bookBean.getTitle());


        // Builds the same status and progress text as shelf rows but leaves the recommend tag as
        // it is.
        if (bookBean.getIs_collect().equals("1")) { //已收藏
            String finishFlag;
            if ("0".equals(bookBean.getFinishflag())) {
                finishFlag = MyApp.appContext.getString(R.string.book_serialize);
            } else {
                finishFlag = MyApp.appContext.getString(R.string.book_end);
            }
            int chapterNum = bookBean.getPagenum();
            if (BaseAppUtil.isInteger(bookBean.getUnread_chapter())) {
                chapterNum += Integer.parseInt(bookBean.getUnread_chapter());
            }

            tvDesc.setText(finishFlag + "·" + MyApp.appContext.getString(R.string.already_read) + bookBean.getPagenum() + MyApp.appContext.getString(R.string.chapter) + "/" + chapterNum + MyApp.appContext.getString(R.string.chapter));
        } else {
            String finish = "0".equals(bookBean.getFinishflag()) ? MyApp.appContext.getString(R.string.book_serialize) : MyApp.appContext.getString(R.string.book_end);
            List<String> keyWord = bookBean.getKeyword();
            if (bookBean.getKeyword() != null && !bookBean.getKeyword().isEmpty()) {
                finish = finish + "·" + keyWord.get(0);
            }
            tvDesc.setText(finish);
        }
    }

    private void initType1(BaseViewHolder helper, MultipleItemBean item) {
        // In ad rows the cover view is the target for the ad image.
        ImageView ivCover = helper.getView(R.id.iv_cover);
        TextView tvTitile = helper.getView(R.id.tv_name);
        TextView tvDesc = helper.getView(R.id.tv_desc);
        FrameLayout flAd = helper.getView(R.id.fl_ad);
        // Taps on close reach the adapter's item-child click listener whatever the payload is.
        helper.addOnClickListener(R.id.iv_close);
        if (item.getT() != null && item.getT() instanceof RecyclerAdData) {
            RecyclerAdData adData = (RecyclerAdData) item.getT();

            // This adImage is only a label for the log below. It is "url" when imgUrls has an
            // entry, "icon" when only an icon URL exists, and null otherwise; adUrl holds the
            // matching URL.
            String adImage = null;


            // pattern type 2: video ad
            String adType = adData.getAdPatternType() == 2 ? "video" : "image";
            String adUrl;
            if (adData.getImgUrls() != null && adData.getImgUrls().length > 0) {
                adImage = "url";
                adUrl = adData.getImgUrls()[0];
            } else if (!TextUtils.isEmpty(adData.getIconUrl())) {
                adImage = "icon";
                adUrl = adData.getIconUrl();
            } else {
                adUrl = null;
            }

            // For an ad with images the entry ends with "== adImage:type-url-URL" followed by the
            // first image URL. The icon URL is only logged, never displayed.
            Log.i("ad_data", "bookShelf: " + adType + "== adFrom:" + adData.getPlatform() + "" +
                    "== name: name" + adData.getAppName() +
                    "-title" + adData.getTitle() +
                    "-package" + adData.getPackageName() +
                    "== desc:" + adData.getContent() +
                    "== logo:" + adData.getIconUrl() +
                    "== adImage:" + "type-" + adImage + "-URL" + adUrl
            );

            CardView cardView = helper.getView(R.id.cardView);
            RelativeLayout rl_parent = helper.getView(R.id.rl_parent);
            RelativeLayout rl_root = helper.getView(R.id.rl_root);

            TextView app_download_btn = helper.getView(R.id.app_download_btn);
            TextView tv_tag = helper.getView(R.id.tv_tag);
            // Ad rows never show the tag, so a tag left by a book row on a recycled view is
            // hidden.
            tv_tag.setVisibility(View.GONE);

            if (!TextUtils.isEmpty(adData.getAppName())) {
                tvTitile.setText(adData.getAppName());
            } else if (!TextUtils.isEmpty(adData.getTitle())) {
                tvTitile.setText(adData.getTitle());
            }

            // The description falls back from content to desc and is cleared when both are empty.
            // The title has no such reset and keeps earlier text when both app name and title are
            // empty.
            if (!TextUtils.isEmpty(adData.getContent())) {
                tvDesc.setText(adData.getContent());
            } else if (!TextUtils.isEmpty(adData.getDesc())) {
                tvDesc.setText(adData.getDesc());
            } else {
                tvDesc.setText("");
            }

            // Both branches run later through post, after this bind call returns, and each first
            // clears fl_ad so a recycled row drops an earlier media view.
            flAd.post(new Runnable() {
                @Override
                public void run() {
                    if (adData.getAdPatternType() == 2) {

                        flAd.removeAllViews();
                        adData.bindMediaView(flAd, new RecyclerAdMediaListener() {
                            @Override
                            public void onVideoLoaded() {
                                System.out.println();
                            }

                            @Override
                            public void onVideoStart() {
                                // Muted on start and replayed on completion, the video loops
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

                    } else {
                        // A media view a reused row still carries is removed first. This local
                        // shadows the logging variable above and holds the actual image URL.
                        flAd.removeAllViews();
                        String adImage = null;
                        if (adData.getImgUrls() != null && adData.getImgUrls().length > 0) {
                            adImage = adData.getImgUrls()[0];
                        }
                        // Image ads show only the first URL. With no URLs, a null source goes to
                        // the loader with ic_bookshelf_ad_def_line as the placeholder.
                        GlideAppUtil.loadImage(mContext, adImage, R.mipmap.ic_bookshelf_ad_def_line, ivCover);
                    }

                }
            });
            // Exceptions from the SDK binding are caught and logged together with whether the ad
            // is a video, so convert still returns normally.
            try {
                List<View> adViews = new ArrayList<>();
                // rl_root is the only view in the list handed to the SDK, with rl_parent as the
                // container.
                adViews.add(rl_root);

                adData.bindAdToView(mContext, rl_parent, adViews, new RecylcerAdInteractionListener() {
                    @Override
                    public void onAdClicked() {
                        System.out.println();
                    }
                });

            } catch (Exception e) {
                Log.i("catch", "run: " + e.toString());
                Log.i("container", "ad_type: " + (adData.getAdPatternType() == 2));
                System.out.println();
            }

        } else {
            // Non-ad payloads get placeholder text and the default line image, and fl_ad is
            // emptied so no earlier media view remains.
            tvTitile.setText(MyApp.appContext.getString(R.string.ad_desc));
            tvDesc.setText(MyApp.appContext.getString(R.string.ad));
            ivCover.setImageResource(R.mipmap.ic_bookshelf_ad_def_line);
            flAd.removeAllViews();
        }

    }


    public void setAdView(View adView) {
        this.adViewLine = adView;
    }

    /**
     * Only stores the flag. Rows change only when they are bound again.
     */
    public void setEditBook(boolean editBook) {
        this.editBook = editBook;
    }


}
