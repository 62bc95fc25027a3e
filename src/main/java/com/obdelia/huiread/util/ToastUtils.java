package com.obdelia.huiread.util;

import android.widget.Toast;

import com.obdelia.huiread.app.MyApp;

public class ToastUtils {
    private static Toast toast;

    /** Shows msg, replacing the toast still on screen so that quick calls do not queue up. */
    public static void showSingleToast(String msg) {
        if (toast != null) {
            toast.cancel();
        }
        toast = Toast.makeText(MyApp.appContext, msg, Toast.LENGTH_SHORT);
        toast.show();
    }

    /** Shows msg in a toast of its own. */
    public static void showMyToast(String msg) {
        Toast.makeText(MyApp.appContext, msg, Toast.LENGTH_SHORT).show();
    }
}
