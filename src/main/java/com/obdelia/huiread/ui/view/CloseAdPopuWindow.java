/*
 * Wraps the popu_close_ad layout in a popup. Its two text views forward taps to the single
 * listener stored by setClickListener, so that listener must be set before either choice is
 * tapped.
 */
package com.obdelia.huiread.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.obdelia.huiread.R;

/** The popup of an ad's close icon: recharge to read without ads, or close this ad. */
public class CloseAdPopuWindow extends PopupWindow {
    private IClickLstener clickListener;

    public CloseAdPopuWindow(Context context) {
        // The last argument makes the popup focusable, so it takes the back key and can be closed
        // by a tap outside it.
        super(LayoutInflater.from(context).inflate(R.layout.popu_close_ad, null),
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getContentView().findViewById(R.id.tv_close_ad_recharge).setOnClickListener(v -> clickListener.clickRecharge());
        getContentView().findViewById(R.id.tv_close_ad).setOnClickListener(v -> clickListener.clickClose());
    }

    public void setClickListener(IClickLstener clickListener) {
        this.clickListener = clickListener;
    }

    /** Shows the popup below anchor. */
    public void showPopuWindow(View anchor) {
        showAsDropDown(anchor);
    }

    /**
     * The popup does not dismiss itself after either choice, so the listener closes it when
     * needed.
     */
    public interface IClickLstener {
        void clickRecharge();

        void clickClose();
    }
}
