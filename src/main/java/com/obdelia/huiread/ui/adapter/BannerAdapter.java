/*
 * Feeds a ViewPager one ImageView per page, cycling through the banner list so the pager can keep
 * scrolling past its last banner. Each page loads its cover through PicassoUtil, with
 * smallbanner_bj as placeholder, and on a tap calls the static open, which PackRecycleViewAdapter2
 * also uses for its single banner row. The list is held by reference, and getItemPosition has
 * every page rebuilt on notifyDataSetChanged, so a changed list shows without making a new
 * adapter.
 */
package com.obdelia.huiread.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.obdelia.huiread.R;
import com.obdelia.huiread.app.BaseAppActivity;
import com.obdelia.huiread.models.bean.BannerLink;
import com.obdelia.huiread.models.bean.TopBanner;
import com.obdelia.huiread.ui.activity.AdvActivity;
import com.obdelia.huiread.util.PicassoUtil;

import java.util.List;

/**
 * A carousel of banners that wraps around (page p shows banner p % size); a tap opens the banner's
 * book or page, reporting source.
 */
public class BannerAdapter extends PagerAdapter {
    /**
     * The cast in open needs this context to be a BaseAppActivity whenever a banner has a book id.
     */
    private final Context context;
    private final List<TopBanner> banners;
    private final String source;

    public BannerAdapter(Context context, List<TopBanner> banners, String source) {
        this.context = context;
        this.banners = banners;
        this.source = source;
    }

    /** Opens the banner's book (articleid, when not empty or "0"), or else its page (link). */
    static void open(Context context, BannerLink banner, String source) {
        // A null banner, as a banner row without a BannerLink passes in, makes the tap do nothing.
        if (banner == null) {
            return;
        }
        // An articleid of "0" counts as no book, so a banner with id "0" and a link opens the link
        // in AdvActivity; one with neither does nothing.
        if (!TextUtils.isEmpty(banner.getArticleid()) && !"0".equals(banner.getArticleid())) {
            ((BaseAppActivity) context).goDetilsBookAll(banner.getArticleid(), source);
        } else if (banner.getLink() != null) {
            context.startActivity(new Intent(context, AdvActivity.class).putExtra("url", banner.getLink()).putExtra("count_source", source));
        }
    }

    @Override
    public int getCount() {
        // Integer.MAX_VALUE pages make the carousel practically endless; an empty list reports 0
        // pages, so instantiateItem never computes position % 0.
        return banners.isEmpty() ? 0 : Integer.MAX_VALUE;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // With 3 banners, page 7 shows banner 7 % 3 = 1, and page 9 wraps to banner 0.
        TopBanner banner = banners.get(position % banners.size());
        ImageView image = new ImageView(context);
        image.setScaleType(ImageView.ScaleType.FIT_XY);
        PicassoUtil.setPiscassoLoadImage(context, banner.getCoverimg(), R.mipmap.smallbanner_bj, image);
        // The lambda captures this page's banner, so a tap opens exactly what the page shows.
        image.setOnClickListener(v -> open(context, banner, source));
        container.addView(image);
        return image;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    /** Pages are made again after the banners change. */
    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the pager destroy and rebuild every page on notifyDataSetChanged,
        // since one banner's page carries no key to match against a new list.
        return POSITION_NONE;
    }
}
