/*
 * Drives the chapter-purchase sheet DialogBuyChapter under Robolectric. Each call to show builds a
 * fresh AppCompatActivity, can feed the sheet a price list parsed with Gson, and registers a
 * listener that appends every callback to heard. It then shows the sheet and runs the main looper
 * so the dialog exists before any view is read. Tests click rows and buttons, run the looper after
 * each click, and compare heard and the view texts with what PRICES implies.
 */
package com.obdelia.huiread.ui.dialogView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.StrikethroughSpan;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.obdelia.huiread.R;
import com.obdelia.huiread.models.bean.BuyChapterPriceListBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DialogBuyChapterTest {
    /**
     * Three rows: k10 has both a list price 100 and a real price 80, k5 has only a real price 40,
     * and c has no price at all.
     */
    private static final String PRICES = "{now_chapter_title:'第3章 出山',exchange_ratio:'1元=100书币',balance:'50',remain2:'20',"
            + "chapter_item_list:[{key:'k10',value:'后10章',price:'100',real_price:'80',real_amount:'0.8'},"
            + "{key:'k5',value:'后5章',real_price:'40',real_amount:'0.4'},{key:'c',value:'自定义'}]}";
    /**
     * Callbacks are appended in call order as "key pay_way", "vip" or "init", so one toString
     * comparison checks both which callbacks fired and in what sequence.
     */
    private final List<String> heard = new ArrayList<>();
    private DialogBuyChapter sheet;

    /**
     * With null the sheet is shown without setData. The listener is set before show. idle runs the
     * pending fragment transaction; without it getDialog would still return null.
     */
    private Dialog show(String prices) {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        sheet = DialogBuyChapter.newInstance();
        if (prices != null) sheet.setData(new Gson().fromJson(prices, BuyChapterPriceListBean.class));
        sheet.setDialogMoreSeetingClickListener(new DialogBuyChapter.DialogBuyChapterListener() {
            @Override
            public void buyChapter(String key, String pay_way) {
                heard.add(key + " " + pay_way);
            }

            @Override
            public void toVip() {
                heard.add("vip");
            }

            @Override
            public void toInit() {
                heard.add("init");
            }
        });
        sheet.show(activity.getSupportFragmentManager(), "buy");
        idle();
        return sheet.getDialog();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    /**
     * The row must already be laid out and bound, otherwise findViewHolderForAdapterPosition gives
     * null.
     */
    private static View item(Dialog dialog, int position) {
        return ((RecyclerView) dialog.findViewById(R.id.recyclerView)).findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void showsStartChapterBalanceAndFirstItemSelected() {
        Dialog dialog = show(PRICES);
        assertTrue(dialog.isShowing());
        assertEquals("起始章节：第3章 出山", text(dialog, R.id.tv2));
        assertEquals("余额：50书币 | 20书券", text(dialog, R.id.tv_balance));
        assertEquals("1元=100书币", text(dialog, R.id.tv_convert_coin));
        assertEquals(3, ((RecyclerView) dialog.findViewById(R.id.recyclerView)).getAdapter().getItemCount());
        assertTrue(item(dialog, 0).isSelected());
        assertFalse(item(dialog, 1).isSelected());
        TextView price = dialog.findViewById(R.id.tv_price);
        // The first row is selected on opening, so its price 100 and its real price 80 are both
        // shown before the suffix.
        assertEquals("价格：100书币80书币（优先使用书券）", price.getText().toString());
        Spanned spanned = (Spanned) price.getText();
        StrikethroughSpan[] struck = spanned.getSpans(0, spanned.length(), StrikethroughSpan.class);
        // Only the list price carries the strikethrough: the span covers exactly "100书币", not the
        // real price after it.
        assertEquals("100书币", spanned.subSequence(spanned.getSpanStart(struck[0]), spanned.getSpanEnd(struck[0])).toString());
        assertTrue(dialog.findViewById(R.id.ll_bottom_wx_zfb).isSelected());
        assertEquals("微信支付¥0.8", text(dialog, R.id.tv_wx_pay));
        assertEquals(View.INVISIBLE, dialog.findViewById(R.id.ll_tips).getVisibility());
    }

    @Test
    public void pickingAnItemSelectsItAndCustomizeHandsOver() {
        Dialog dialog = show(PRICES);
        item(dialog, 1).performClick();
        idle();
        assertTrue(item(dialog, 1).isSelected());
        assertFalse(item(dialog, 0).isSelected());
        // k5 has no price field, so only its real price 40 appears before the suffix.
        assertEquals("价格：40书币（优先使用书券）", text(dialog, R.id.tv_price));
        assertFalse(dialog.findViewById(R.id.ll_bottom_wx_zfb).isSelected());

        // The custom row dismisses the sheet and fires only toInit, with no buyChapter call.
        item(dialog, 2).performClick();
        idle();
        assertFalse(dialog.isShowing());
        assertEquals("[init]", heard.toString());
    }

    @Test
    public void buttonsBuyPayOpenVipAndShowTheTip() {
        Dialog dialog = show(PRICES);
        // Trace: the first left buy pays with wx, the default. Tapping zfb pays with zfb, and the
        // next left buy reuses zfb. Tapping wx pays with wx. The right button fires toVip, and the
        // tip icon fires nothing but shows ll_tips.
        for (int id : new int[]{R.id.tv_buy_left, R.id.tv_zfb_pay, R.id.tv_buy_left, R.id.tv_wx_pay, R.id.tv_buy_right, R.id.iv_tip}) {
            dialog.findViewById(id).performClick();
            idle();
        }
        assertEquals("[k10 pay_way_wx, k10 pay_way_zfb, k10 pay_way_zfb, k10 pay_way_wx, vip]", heard.toString());
        View tips = dialog.findViewById(R.id.ll_tips);
        assertEquals(View.VISIBLE, tips.getVisibility());
        // The tip is still shown at 2900 ms and hidden after another 100 ms, so it disappears 3000
        // ms after the tap.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2900));
        assertEquals(View.VISIBLE, tips.getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(View.INVISIBLE, tips.getVisibility());
    }

    @Test
    public void opensWithoutAPriceList() {
        Dialog dialog = show(null);
        assertTrue(dialog.isShowing());
        // Without setData no adapter is set, and the left buy button fires no callback because
        // there is no row to buy.
        assertNull(((RecyclerView) dialog.findViewById(R.id.recyclerView)).getAdapter());
        dialog.findViewById(R.id.tv_buy_left).performClick();
        idle();
        assertEquals("[]", heard.toString());
        // A second show with an empty item list still fills the balance line from balance 50 and
        // remain2 20.
        dialog = show("{balance:'50',remain2:'20',chapter_item_list:[]}");
        assertTrue(dialog.isShowing());
        assertEquals("余额：50书币 | 20书券", text(dialog, R.id.tv_balance));
    }
}
