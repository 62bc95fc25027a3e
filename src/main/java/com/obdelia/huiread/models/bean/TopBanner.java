package com.obdelia.huiread.models.bean;

/** A banner of a carousel; color ("#RRGGBB") tints the page's top while the header shows it. */
public class TopBanner extends BannerLink {
    private String color;

    public String getColor() {
        return color;
    }
}
