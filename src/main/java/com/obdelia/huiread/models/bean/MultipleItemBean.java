package com.obdelia.huiread.models.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/** A row of a list with rows of several types: its type and what it shows (t). */
public class MultipleItemBean implements MultiItemEntity {
    private final int itemType;
    private Object t;

    public MultipleItemBean(int itemType, Object t) {
        this.itemType = itemType;
        this.t = t;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public Object getT() {
        return t;
    }

    public void setT(Object t) {
        this.t = t;
    }
}
