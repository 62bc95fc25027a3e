package com.obdelia.huiread.models.bean;

/** The logged-in user (MyApp.user), as the server sends it and UserTable stores it. */
public class UserBean {
    private String userid;
    /** "1": signed in today (the daily sign-in). */
    private String is_sign = "0";

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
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
