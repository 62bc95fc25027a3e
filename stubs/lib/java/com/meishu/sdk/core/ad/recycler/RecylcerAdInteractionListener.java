// Stand-in for the Meishu ad SDK (an ad service, not served): only what the app calls.
package com.meishu.sdk.core.ad.recycler;

/** A click on a bound ad. */
public interface RecylcerAdInteractionListener {
    void onAdClicked();
}
