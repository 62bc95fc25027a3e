package com.obdelia.huiread.models.bean;

/**
 * Where a tap on a server-sent item leads (JumpUtils.jump): type "bookdetail" opens the book whose
 * articleid is value, "app_h5" the app's web page at path value, "tab" MainActivity's tab at index value.
 */
public class JumpConfBean {
    private String type;
    private String value;

    public String getType() {
        return type;
    }

    public String getValue() {
        return value;
    }
}
