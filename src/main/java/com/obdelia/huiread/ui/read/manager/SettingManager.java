package com.obdelia.huiread.ui.read.manager;

import android.content.Context;
import android.content.SharedPreferences;

import com.obdelia.huiread.app.MyApp;

/** The reader's per-book settings. */
public class SettingManager {
    private static final SettingManager instance = new SettingManager();

    public static SettingManager getInstance() {
        return instance;
    }

    /** Keeps how many words of the book come up to the end of the chapter. */
    public void saveCurrentChapterUntilCount(String bookId, String chapterId, int wordsUntil) {
        reader().edit()
                .putInt(bookId + "-" + chapterId + "-words_until", wordsUntil).apply();
    }

    private SharedPreferences reader() {
        return MyApp.appContext.getSharedPreferences("reader", Context.MODE_PRIVATE);
    }

    /** The saved reading position of the book: {chapter, page, word}, all 0 when none was saved. */
    public int[] getReadProgress(String bookId) {
        String[] saved = reader().getString(bookId + "-progress", "0,0,0").split(",");
        return new int[]{Integer.parseInt(saved[0]), Integer.parseInt(saved[1]), Integer.parseInt(saved[2])};
    }

    public void saveReadProgress(String bookId, int chapter, int page, int word) {
        reader().edit().putString(bookId + "-progress", chapter + "," + page + "," + word).apply();
    }

    public void removeReadProgress(String bookId) {
        reader().edit().remove(bookId + "-progress").apply();
    }

    /** Forgets the unread mark of a local epub book. */
    public void clearUnReadEpub(String bookId) {
        reader().edit().remove(bookId + "-unread_epub").apply();
    }
}
