// Stand-in for the Meishu ad SDK (an ad service, not served): only what the app calls.
package com.meishu.sdk.core.ad.recycler;

import java.util.List;

/** The outcome of a RecyclerAdLoader's load: the ads, or why there are none. */
public interface RecyclerAdListener {
    void onAdLoaded(List<RecyclerAdData> ads);

    void onAdError(int code, String msg);
}
