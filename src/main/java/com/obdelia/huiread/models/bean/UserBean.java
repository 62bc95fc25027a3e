package com.obdelia.huiread.models.bean;

/** The logged-in user (MyApp.user), as the server sends it and UserTable stores it. */
public class UserBean {
    private String userid;

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }
}
