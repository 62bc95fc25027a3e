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
}
