package com.obdelia.huiread.ui.adapter;

/**
 * Only the type of DialogBuyChapter's unused field themeAdapter: nothing creates or calls it, so it
 * holds no members.
 */
public class ReadBottomThemeAdapter {
}
