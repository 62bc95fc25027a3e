package com.obdelia.huiread.ui.loadding;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.widget.ProgressBar;

import com.obdelia.huiread.R;

/** The loading indicator: one spinning dialog at a time. */
public class DialogLoadingView extends Dialog {
    private static DialogLoadingView dialog;

    private DialogLoadingView(Context context) {
        super(context, R.style.MenuDialog);
        setContentView(new ProgressBar(context));
    }

    /** Shows the indicator over context, replacing one still showing. */
    public static DialogLoadingView instance(Context context) {
        disLoadingDialog();
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return null;
        }
        dialog = new DialogLoadingView(context);
        dialog.show();
        return dialog;
    }

    public static void disLoadingDialog() {
        try {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        } catch (IllegalArgumentException e) {
            // its window is already gone with its activity
        }
        dialog = null;
    }
}
