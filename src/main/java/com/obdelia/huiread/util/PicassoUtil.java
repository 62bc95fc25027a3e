package com.obdelia.huiread.util;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

/** Loads pictures from the network into image views with Picasso. */
public class PicassoUtil {

    /** Loads url into imageView, showing placeholder while it loads, when it fails or when there is no url. */
    public static void setPiscassoLoadImage(Context context, String url, int placeholder, ImageView imageView) {
        Picasso.with(context).load(TextUtils.isEmpty(url) ? null : url).placeholder(placeholder).error(placeholder).into(imageView);
    }

    /** Loads url into imageView again after a failed load, trying at most times times; the shown picture stays until one succeeds. */
    public static void loadErrorReload(Context context, ImageView imageView, String url, int times) {
        if (times <= 0) {
            return;
        }
        Picasso.with(context).load(url).noPlaceholder().into(imageView, new Callback() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onError() {
                loadErrorReload(context, imageView, url, times - 1);
            }
        });
    }
}
