package com.obdelia.huiread.util;

import android.app.Activity;
import android.view.View;
import android.widget.RelativeLayout;

import com.meishu.sdk.core.ad.recycler.RecyclerAdData;
import com.meishu.sdk.core.ad.recycler.RecyclerAdListener;
import com.meishu.sdk.core.ad.recycler.RecyclerAdLoader;

import java.util.List;

/** The app's ads, loaded through the Meishu SDK; each result reaches the caller's IMsAdListener. */
public class MsAdManager {
    private static final MsAdManager instance = new MsAdManager();
    /** The ad slot of the bookshelf's ad row. */
    private static final String SLOT_BOOKSHELF_LINE = "bookshelf_line";

    public static MsAdManager getInstance() {
        return instance;
    }

    /** Loads the bookshelf's native ads: getAdDatas with the ads, or onError when none came. */
    public void loadAdBookshelfLine(Activity activity, IMsAdListener listener) {
        new RecyclerAdLoader(activity, SLOT_BOOKSHELF_LINE, new RecyclerAdListener() {
            @Override
            public void onAdLoaded(List<RecyclerAdData> ads) {
                listener.getAdDatas(ads);
            }

            @Override
            public void onAdError(int code, String msg) {
                listener.onError(code, msg);
            }
        }).loadAd();
    }

    public interface IMsAdListener {
        void getAdDatas(List<RecyclerAdData> datas);

        void onClickRecharge();

        void onShowBtn(RelativeLayout adBtnRl);

        void onError(int code, String msg);

        void onGetAdSuc(View adContainer);

        void onClickNoInterest();
    }
}
