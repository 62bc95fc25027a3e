package com.obdelia.huiread.models.bean;

import java.io.Serializable;

/** A book handed to the share panel ("bookinfo"): its cover's URL, title and author. */
public class RecommendBooks implements Serializable {
    public String cover;
    public String title;
    public String author;
}
