package com.obdelia.huiread.models.bean;

/** The logged-in user (MyApp.user), as the server sends it and UserTable stores it. */
public class UserBean {
    private String userid;
    private String username;
    /** The avatar's address. */
    private String logo;
    /** Book coupons held. */
    private String remain2;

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
}
