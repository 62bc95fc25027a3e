package com.obdelia.huiread.models.bean;

/** The profile sync's reply (user/getUserData): code 200 and the user's nickname and avatar. */
public class PhoneUserBean {
    private int code;
    private Data data;

    public int getCode() {
        return code;
    }

    public Data getData() {
        return data;
    }

    public static class Data {
        private String nickname;
        private String logo;

        public String getNickname() {
            return nickname;
        }

        public String getLogo() {
            return logo;
        }
    }
}
