package com.obdelia.huiread.util.glide;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/** Image loading with Glide. */
public class GlideAppUtil {

    /** Loads url into imageView, showing placeholder (0: none) until then and when url is null. */
    public static void loadImage(Context context, String url, int placeholder, ImageView imageView) {
        Glide.with(context).load(url).placeholder(placeholder).into(imageView);
    }
}
