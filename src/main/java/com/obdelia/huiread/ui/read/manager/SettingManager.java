package com.obdelia.huiread.ui.read.manager;

import android.content.Context;

import com.obdelia.huiread.app.MyApp;

/** The reader's per-book settings. */
public class SettingManager {
    private static final SettingManager instance = new SettingManager();

    public static SettingManager getInstance() {
        return instance;
    }

    /** Keeps how many words of the book come up to the end of the chapter. */
    public void saveCurrentChapterUntilCount(String bookId, String chapterId, int wordsUntil) {
        MyApp.appContext.getSharedPreferences("reader", Context.MODE_PRIVATE).edit()
                .putInt(bookId + "-" + chapterId + "-words_until", wordsUntil).apply();
    }
}
