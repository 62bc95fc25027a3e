/*
 * A DialogFragment that inflates dialog_tourists_login and reports which of its two buttons was
 * pressed through DialogConfirmListener, then closes. setDialogConfirmListener must be called
 * before the dialog is tapped; with no listener set, either button throws a NullPointerException.
 */
package com.obdelia.huiread.ui.dialogView;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;

import com.obdelia.huiread.R;

/** Asks a tourist (guest account) whether to log in to a new account (left) or merge the guest's data into it (right). */
public class DialogTouristsLogin extends DialogFragment {
    private DialogConfirmListener listener;

    public static DialogTouristsLogin newInstance() {
        return new DialogTouristsLogin();
    }

    public void setDialogConfirmListener(DialogConfirmListener listener) {
        this.listener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_tourists_login, container, false);
        view.findViewById(R.id.tv_left).setOnClickListener(v -> {
            // The listener runs before dismiss, so it acts while the dialog is still attached.
            listener.clickLeft();
            dismiss();
        });
        view.findViewById(R.id.tv_right).setOnClickListener(v -> {
            listener.clickRight();
            dismiss();
        });
        return view;
    }

    /**
     * clickLeft answers tv_left and clickRight answers tv_right; each is called once per tap.
     */
    public interface DialogConfirmListener {
        void clickLeft();

        void clickRight();
    }
}
