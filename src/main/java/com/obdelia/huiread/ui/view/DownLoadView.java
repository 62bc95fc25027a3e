package com.obdelia.huiread.ui.view;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.obdelia.huiread.R;

/**
 * The update popup: the new version and what it brings; "update" opens the app's page in the app
 * market. When the update is forced ("1") it cannot be closed.
 */
public class DownLoadView extends PopupWindow {
    private final Activity activity;

    public DownLoadView(Activity activity, String version, String updateMsg, String forciblyUpdate) {
        super(View.inflate(activity, R.layout.popup_update, null), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        this.activity = activity;
        View view = getContentView();
        ((TextView) view.findViewById(R.id.tv_version)).setText(activity.getString(R.string.new_version, version));
        ((TextView) view.findViewById(R.id.tv_update_msg)).setText(updateMsg);
        View close = view.findViewById(R.id.tv_close);
        close.setVisibility("1".equals(forciblyUpdate) ? View.GONE : View.VISIBLE);
        close.setOnClickListener(v -> dismiss());
        view.findViewById(R.id.tv_update).setOnClickListener(v -> activity.startActivity(
                new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.getPackageName()))));
    }

    /** Shows the popup over the activity. */
    public void showPo() {
        showAtLocation(activity.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
    }
}
