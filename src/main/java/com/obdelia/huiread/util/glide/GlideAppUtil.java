package com.obdelia.huiread.util.glide;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;

/** Loads images into views with Glide. */
public class GlideAppUtil {

    /** Loads url into iv, cropped to fill it, its corners rounded by radius pixels. */
    public static void loadRoundCornerImg(Context context, String url, ImageView iv, int radius) {
        Glide.with(context).load(url).transform(new CenterCrop(), new RoundedCorners(radius)).into(iv);
    }

    /** Loads url into iv, showing placeholder (0: none) until then and when url is null. */
    public static void loadImage(Context context, String url, int placeholder, ImageView iv) {
        Glide.with(context).load(url).placeholder(placeholder).into(iv);
    }
}
