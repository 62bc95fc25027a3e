package com.obdelia.huiread.models.bean;

/** One choice shown in a dropdown or as a filter chip: its label (data), its value and whether it is chosen. */
public class PopViewBean {
    private String data;
    private int value;
    private boolean select;

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
