package com.obdelia.huiread.models.bean;

import java.util.List;

/** The sign-in calendar's reply (user/signInfo): the rule text, this month's signed days and a recommendation. */
public class SignInfoBean {
    private final Data data;

    public SignInfoBean(Data data) {
        this.data = data;
    }

    public Data getData() {
        return data;
    }

    public static class Data {
        private DescText desc_text;
        /** The days of this month the user signed in on, as day-of-month strings ("1", "15"). */
        private List<String> dates;
        private Recommend recommend;

        public DescText getDesc_text() {
            return desc_text;
        }

        public List<String> getDates() {
            return dates;
        }

        public Recommend getRecommend() {
            return recommend;
        }
    }

    public static class DescText {
        private String desc_content;

        public String getDesc_content() {
            return desc_content;
        }
    }

    /** The banner under the calendar: a book, or a web page (link, title) when articleid is "0". */
    public static class Recommend {
        private String articleid;
        private String title;
        private String link;
        private String coverimg;

        public String getArticleid() {
            return articleid;
        }

        public String getTitle() {
            return title;
        }

        public String getLink() {
            return link;
        }

        public String getCoverimg() {
            return coverimg;
        }
    }
}
