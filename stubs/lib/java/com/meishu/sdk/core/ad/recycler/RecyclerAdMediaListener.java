// Stand-in for the Meishu ad SDK (an ad service, not served): only what the app calls.
package com.meishu.sdk.core.ad.recycler;

/** A video ad's playback events. */
public interface RecyclerAdMediaListener {
    void onVideoLoaded();

    void onVideoStart();

    void onVideoPause();

    void onVideoCompleted();

    void onVideoError();
}
