package com.obdelia.huiread.util;

import android.content.Context;

/** Converts sizes between dp and pixels. */
public class DensityUtil {

    public static int dip2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
