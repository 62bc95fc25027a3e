package com.obdelia.huiread.models.bean;

/** The logged-in user (MyApp.user), as the server sends it and UserTable stores it. */
public class UserBean {
    private String userid;
    private String username;
    /** The avatar's address. */
    private String logo;
    /** Book coupons held. */
    private String remain2;
    /** "1": signed in today (the daily sign-in). */
    private String is_sign = "0";
    /** The user's own invite code. */
    private String inviteCode;
    /** Coins (书币) held, a number. */
    private String remain = "0";
    /** Stars (月票) held. */
    private String diamond;
    /** Recommendation votes held. */
    private String recommendedVotes;
    /** Reader badge "1" to "4". */
    private String badge;
    /** VIP level "1" to "7". */
    private String vip_level;
    /** Unread messages. */
    private String msgnum;
    /** Growth level. */
    private String level;
    /** Reading time this week, in minutes. */
    private String weekReadTime;
    /** Reading time in all, in minutes. */
    private String readTime;
    /** "1": a year VIP. */
    private String is_year_payment = "0";
    /** "1": a VIP member, until vip_due_date_str. */
    private String vip_status;
    private String vip_due_date_str;
    /** 1: a tourist (guest) account. */
    private int userType;

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getUsername() {
        return username;
    }

    public String getLogo() {
        return logo;
    }

    public String getRemain2() {
        return remain2;
    }

    public void setUserid(int userid) {
        this.userid = String.valueOf(userid);
    }

    public String getIs_sign() {
        return is_sign;
    }

    public void setIs_sign(String is_sign) {
        this.is_sign = is_sign;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getInviteCode() {
        return inviteCode;
    }

    public String getRemain() {
        return remain;
    }

    public String getDiamond() {
        return diamond;
    }

    public String getRecommendedVotes() {
        return recommendedVotes;
    }

    public String getBadge() {
        return badge;
    }

    public String getVip_level() {
        return vip_level;
    }

    public String getMsgnum() {
        return msgnum;
    }

    public String getLevel() {
        return level;
    }

    public String getWeekReadTime() {
        return weekReadTime;
    }

    public String getReadTime() {
        return readTime;
    }

    public String getIs_year_payment() {
        return is_year_payment;
    }

    public String getVip_status() {
        return vip_status;
    }

    public String getVip_due_date_str() {
        return vip_due_date_str;
    }

    public int getUserType() {
        return userType;
    }
}
