// Stand-in for BackgroundLibrary's view (not served by Maven Central): a plain RelativeLayout, no bl_* attributes.
package com.noober.background.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class BLRelativeLayout extends RelativeLayout {
    public BLRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
