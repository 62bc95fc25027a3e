package com.obdelia.huiread.models.bean;

import java.util.List;

/** The price list of the buy-chapters sheet, as the server sends it: the batches of chapters on sale and the reader's funds. */
public class BuyChapterPriceListBean {
    private String now_chapter_title;
    /** How many coins one yuan buys, as text for the tip. */
    private String exchange_ratio;
    /** Coins held. */
    private String balance;
    /** Book coupons held. */
    private String remain2;
    private List<ChapterItemListBean> chapter_item_list;

    public String getNow_chapter_title() {
        return now_chapter_title;
    }

    public String getExchange_ratio() {
        return exchange_ratio;
    }

    public String getBalance() {
        return balance;
    }

    public String getRemain2() {
        return remain2;
    }

    public List<ChapterItemListBean> getChapter_item_list() {
        return chapter_item_list;
    }

    /** One batch on sale: its key for the purchase, its label and its prices. */
    public static class ChapterItemListBean {
        private String key;
        private String value;
        /** The original price in coins, empty when there is no discount. */
        private String price;
        /** The price in coins. */
        private String real_price;
        /** The price in yuan, paid through WeChat or Alipay. */
        private String real_amount;

        public String getKey() {
            return key;
        }

        public String getValue() {
            return value;
        }

        public String getPrice() {
            return price;
        }

        public String getReal_price() {
            return real_price;
        }

        public String getReal_amount() {
            return real_amount;
        }
    }
}
