// Stand-in for the Meishu ad SDK (an ad service, not served): only what the app calls.
package com.meishu.sdk.platform.gdt.recycler;

import com.meishu.sdk.core.ad.recycler.RecyclerAdData;

/** A native ad from the GDT network, which is resumed with its page. */
public abstract class GDTNativeUnifiedAdData implements RecyclerAdData {
    public void resume() {
    }
}
