// Stand-in for the Meishu ad SDK (an ad service, not served): only what the app calls.
package com.meishu.sdk.core.ad.recycler;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/** One native ad of a list. The stand-in fills no ad, so nothing here ever holds one. */
public interface RecyclerAdData {
    String getAppName();

    String getTitle();

    String getContent();

    String getDesc();

    /** 2: a video ad. */
    int getAdPatternType();

    String[] getImgUrls();

    String getIconUrl();

    String getPlatform();

    String getPackageName();

    void bindMediaView(ViewGroup container, RecyclerAdMediaListener listener);

    void bindAdToView(Context context, ViewGroup container, List<View> clickViews, RecylcerAdInteractionListener listener);

    void mute();

    void replay();

    void destroy();
}
