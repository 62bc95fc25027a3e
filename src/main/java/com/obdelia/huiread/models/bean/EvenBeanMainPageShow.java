package com.obdelia.huiread.models.bean;

/** EventBus event: MainActivity shows the tab at showPage. */
public class EvenBeanMainPageShow {
    private int showPage;

    public int getShowPage() {
        return showPage;
    }

    public void setShowPage(int showPage) {
        this.showPage = showPage;
    }
}
