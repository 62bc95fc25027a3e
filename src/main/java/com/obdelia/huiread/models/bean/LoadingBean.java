package com.obdelia.huiread.models.bean;

/** The version check's reply (app/version): the latest version, what it brings, and whether updating is forced ("1"). */
public class LoadingBean {
    private String latest_version;
    private String update_msg;
    private String forcibly_update;

    public String getLatest_version() {
        return latest_version;
    }

    public String getUpdate_msg() {
        return update_msg;
    }

    public String getForcibly_update() {
        return forcibly_update;
    }
}
