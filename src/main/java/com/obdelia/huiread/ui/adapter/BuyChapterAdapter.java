/*
 * Renders the price choices for buying chapters; which row looks selected comes only from
 * selectPosition, read while binding. setSelectPosition redraws nothing, so a caller must refresh
 * the rows afterwards for the mark to move.
 */
package com.obdelia.huiread.ui.adapter;

import android.text.TextUtils;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.obdelia.huiread.R;
import com.obdelia.huiread.app.MyApp;
import com.obdelia.huiread.models.bean.BuyChapterPriceListBean;

import java.util.List;

/** The price items of the buy-chapters sheet: each shows its label and price, the selected one is marked. */
public class BuyChapterAdapter extends BaseQuickAdapter<BuyChapterPriceListBean.ChapterItemListBean, BaseViewHolder> {
    /**
     * Starts at 0, so the first row shows as selected until a caller changes it.
     */
    private int selectPosition;

    public BuyChapterAdapter(List<BuyChapterPriceListBean.ChapterItemListBean> data) {
        super(R.layout.item_buy_chapter, data);
    }

    public void setSelectPosition(int selectPosition) {
        this.selectPosition = selectPosition;
    }

    @Override
    protected void convert(BaseViewHolder helper, BuyChapterPriceListBean.ChapterItemListBean item) {
        // setSelected drives any selector states in item_buy_chapter; only the row whose layout
        // position equals selectPosition is marked.
        helper.itemView.setSelected(helper.getLayoutPosition() == selectPosition);
        ((TextView) helper.getView(R.id.tv_value)).setText(item.getValue());
        ((TextView) helper.getView(R.id.tv_real_price)).setText(TextUtils.isEmpty(item.getReal_price())
                ? "" : item.getReal_price() + MyApp.appContext.getString(R.string.gold_name));
    }
}
