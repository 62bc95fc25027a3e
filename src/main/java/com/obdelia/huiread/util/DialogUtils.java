/*
 * Builds and holds one full-width dialog window around a caller's view, then shows it, hides it
 * and listens to it. A caller first calls one of the three display methods. Each builds a new
 * Dialog into mDialog without showing it. showDialog, dismissDialog, setKeyBack and
 * dialogShowDismissListener then act on that dialog and do nothing while it is null. Every build
 * sets the gravity, a transparent background, an optional window animation, an attached-dialog
 * window type when the stored isNight flag is true, and the display's width. The height variant
 * also fixes the height.
 */
package com.obdelia.huiread.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.obdelia.huiread.R;

@SuppressLint("WrongConstant")
public class DialogUtils {
    /**
     * The most recently built dialog. It stays null until a display call runs with a context that
     * is not a finishing Activity, and each later display call replaces it.
     */
    private Dialog mDialog;

    public void displayDialog(Context context, View ContentView, int gravity, boolean isAnimation, boolean isTouchOutsideCancel) {
       initDialog(context, ContentView, gravity, isAnimation, isTouchOutsideCancel);
    }
    /**
     * Works like displayDialog, except that the window animation style is PopMenuAnimationDis
     * instead of PopMenuAnimation.
     */
    public void displayDialogOther(Context context,View ContentView,int gravity,boolean isAnimation,boolean isTouchOutsideCancel){
        initDialogDis(context,ContentView,gravity,isAnimation,isTouchOutsideCancel);
    }
    /**
     * 指定高度的dialog
     */
    public void displayDialogHeight(Context context, View ContentView, int gravity, boolean isAnimation, boolean isTouchOutsideCancel, int height ) {
        // height goes straight into the window's LayoutParams, so it is in pixels or is a constant
        // such as MATCH_PARENT (-1) or WRAP_CONTENT (-2).
        initDialogHight(context, ContentView, gravity, isAnimation, isTouchOutsideCancel, height);
    }
    private void initDialogDis(Context context,View ContentView,int gravity,boolean isAnimation,boolean isTouchOutsideCancel){
        // For a finishing Activity nothing is built, so mDialog keeps its previous value, which
        // may be an older dialog or null.
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            // 当前Activity已经销毁，不进行操作
            return;
        }
        mDialog = new Dialog(context, R.style.MenuDialog);
        mDialog.setContentView(ContentView);
        mDialog.setCanceledOnTouchOutside(isTouchOutsideCancel);
        Window window = mDialog.getWindow();
        window.setGravity(gravity);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        if (isAnimation){
            window.setWindowAnimations(R.style.PopMenuAnimationDis);
        }
        WindowManager.LayoutParams lp = window.getAttributes();
        // The night flag is read again on every build and defaults to false when it was never
        // saved; the window type changes only when it is true.
        boolean isNight= SpUtil.getInstance().getBoolean("isNight",false);
        if (isNight){
            lp.type= WindowManager.LayoutParams.TYPE_APPLICATION_ATTACHED_DIALOG;
        }
        // The width is the full display width in pixels, so the dialog spans the screen whatever
        // size the content view asks for. The setAttributes call below applies the changed fields.
        lp.width = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getWidth();
        window.setAttributes(lp);
    }
    private void initDialogHight(Context context, View ContentView, int gravity, boolean isAnimation, boolean isTouchOutsideCancel, int height ) {
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            // 当前Activity已经销毁，不进行操作
            return;
        }
        mDialog = new Dialog(context, R.style.MenuDialog);
        mDialog.setContentView(ContentView);
        mDialog.setCanceledOnTouchOutside(isTouchOutsideCancel);
        Window window = mDialog.getWindow();
        window.setGravity(gravity);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        if (isAnimation){
            window.setWindowAnimations(R.style.PopMenuAnimation);
        }
        WindowManager.LayoutParams lp = mDialog.getWindow().getAttributes();
        boolean isNight= SpUtil.getInstance().getBoolean("isNight",false);
        if (isNight){
            lp.type= WindowManager.LayoutParams.TYPE_APPLICATION_ATTACHED_DIALOG;
        }
        lp.width = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getWidth();
        // The height is applied as given, without checks against the display size.
        lp.height = height;
        mDialog.getWindow().setAttributes(lp);
    }
    private void initDialog(Context context,View ContentView,int gravity,boolean isAnimation,boolean isTouchOutsideCancel){
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            // 当前Activity已经销毁，不进行操作
            return;
        }
        mDialog = new Dialog(context, R.style.MenuDialog);
        mDialog.setContentView(ContentView);
        mDialog.setCanceledOnTouchOutside(isTouchOutsideCancel);
        Window window = mDialog.getWindow();
        window.setGravity(gravity);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        if (isAnimation){
            window.setWindowAnimations(R.style.PopMenuAnimation);
        }
        WindowManager.LayoutParams lp = mDialog.getWindow().getAttributes();
        boolean isNight= SpUtil.getInstance().getBoolean("isNight",false);
        if (isNight){
            lp.type= WindowManager.LayoutParams.TYPE_APPLICATION_ATTACHED_DIALOG;
        }
        lp.width = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getWidth();
        mDialog.getWindow().setAttributes(lp);
    }
    /**
     * This only affects the dialog built so far. Call it after a display method, because with no
     * dialog the listener is dropped, and a later display call builds a dialog without it.
     */
    public void setKeyBack(DialogInterface.OnKeyListener keyListener) {
        if (mDialog != null) {
            mDialog.setOnKeyListener(keyListener);
        }
    }

    public void showDialog() {
        // Any exception from show is swallowed, so a failed show leaves the dialog hidden without
        // crashing. The isShowing check makes repeated calls do nothing.
        try{
            if (mDialog != null && !mDialog.isShowing()) {
                mDialog.show();
            }
        }catch (Exception e){

        }

    }

    public void dismissDialog() {
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }

    /**
     * Returns false both when no dialog has been built and when the built one is hidden.
     */
    public boolean isShowing() {
        if (mDialog != null) {
            return mDialog.isShowing();
        }
        return false;
    }

    /**
     * Sets the dialog's show and dismiss listeners to forward to the callback. A null callback or
     * a missing dialog leaves the listeners unchanged, and a later display call needs this to be
     * called again.
     */
    public void dialogShowDismissListener(final IDialogShowDismiss iDialogShowDismiss) {
        if (mDialog != null && iDialogShowDismiss != null) {
            mDialog.setOnShowListener(new DialogInterface.OnShowListener() {
                @Override
                public void onShow(DialogInterface dialog) {
                    iDialogShowDismiss.showDialog();
                }
            });
            mDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    iDialogShowDismiss.dismissDialog();
                }
            });
        }
    }

    public Dialog getDialog() {
        return mDialog;
    }

    /**
     * Callback pair fired from the held dialog's show and dismiss events once
     * dialogShowDismissListener has wired it.
     */
    public interface IDialogShowDismiss {
        void showDialog();

        void dismissDialog();
    }
}
