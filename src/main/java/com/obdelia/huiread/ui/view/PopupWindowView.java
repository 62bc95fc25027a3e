package com.obdelia.huiread.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.obdelia.huiread.R;
import com.obdelia.huiread.models.bean.PopViewBean;
import com.obdelia.huiread.models.intel.PopDismallListener;

import java.util.List;

/**
 * The book library's dropdown: a list of choices shown under a view, the chosen one in the accent
 * colour. One instance serves every dropdown tag; the filter type says which tag it is showing.
 */
public class PopupWindowView extends PopupWindow {
    private final Context context;
    private ListView listView;
    private List<PopViewBean> list;
    private int filterType;
    private PopDismallListener popDismallListener;

    /** channel: the channel the lists belong to (they come from the caller). */
    public PopupWindowView(Context context, String channel) {
        super(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        this.context = context;
        setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        setOnDismissListener(() -> {
            if (popDismallListener != null) {
                popDismallListener.OnMyDismiss();
            }
        });
    }

    public void setPopDismallListener(PopDismallListener popDismallListener) {
        this.popDismallListener = popDismallListener;
    }

    /** Whether onCreate has built the list. */
    public boolean isCreate() {
        return listView != null;
    }

    /** Builds the list with these choices; a tap on one reaches listener. */
    public void onCreate(List<PopViewBean> list, AdapterView.OnItemClickListener listener) {
        listView = new ListView(context);
        listView.setOnItemClickListener(listener);
        setContentView(listView);
        update(list, null);
    }

    /** Shows these choices (the ones shown now when list is null); keyword is not used. */
    public void update(List<PopViewBean> list, String keyword) {
        if (list != null) {
            this.list = list;
        }
        int accent = context.getResources().getColor(R.color.common);
        listView.setAdapter(new ArrayAdapter<PopViewBean>(context, R.layout.pop_list_item, this.list) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView view = (TextView) super.getView(position, convertView, parent);
                view.setText(getItem(position).getData());
                view.setTextColor(getItem(position).isSelect() ? accent : Color.parseColor("#333333"));
                return view;
            }
        });
    }

    public List<PopViewBean> getList() {
        return list;
    }

    public int getFilterType() {
        return filterType;
    }

    public void setFilterType(int filterType) {
        this.filterType = filterType;
    }

    /** Shows the list under anchor. */
    public void show(View anchor) {
        showAsDropDown(anchor);
    }
}
