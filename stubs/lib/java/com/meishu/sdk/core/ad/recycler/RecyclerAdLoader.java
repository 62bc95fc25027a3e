// Stand-in for the Meishu ad SDK (an ad service, not served): only what the app calls.
package com.meishu.sdk.core.ad.recycler;

import android.app.Activity;

/** Loads native ads for an ad slot. There is no ad service here: every load reports no fill. */
public class RecyclerAdLoader {
    private final RecyclerAdListener listener;

    public RecyclerAdLoader(Activity activity, String slotId, RecyclerAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        listener.onAdError(-1, "no ad");
    }
}
