package com.obdelia.huiread.ui.view;

/** Told each time an ObservableScrollView scrolls. */
public interface ScrollViewListener {
    void onScrollChanged(ObservableScrollView scrollView, int x, int y, int oldx, int oldy);
}
