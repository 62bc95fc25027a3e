package com.obdelia.huiread.ui.read.manager;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.obdelia.huiread.app.MyApp;
import com.obdelia.huiread.models.bean.Book;
import com.obdelia.huiread.models.bean.RederBookBean;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.util.List;

/**
 * The chapter cache: downloaded chapters as files, book/&lt;bookId&gt;/&lt;chapterId&gt;.json under the app's files;
 * and the last bookshelf the server sent, bookshelf.json.
 */
public class CacheManager {
    private static final CacheManager instance = new CacheManager();

    public static CacheManager getInstance() {
        return instance;
    }

    private File chapterFile(String bookId, int chapterId) {
        return new File(MyApp.appContext.getFilesDir(), "book/" + bookId + "/" + chapterId + ".json");
    }

    /** Saves the chapter; the last argument is kept for the callers' form and changes nothing. */
    public void saveChapterContentFile(String bookId, int chapterId, RederBookBean data, boolean unused) throws IOException {
        File file = chapterFile(bookId, chapterId);
        file.getParentFile().mkdirs();
        try (Writer writer = new FileWriter(file)) {
            new Gson().toJson(data, writer);
        }
    }

    /** The cached chapter, or null when it was never downloaded. */
    public RederBookBean getChapterFile(String bookId, int chapterId) {
        File file = chapterFile(bookId, chapterId);
        try (Reader reader = new FileReader(file)) {
            return new Gson().fromJson(reader, RederBookBean.class);
        } catch (IOException e) {
            return null;
        }
    }

    private File bookShelfFile() {
        return new File(MyApp.appContext.getFilesDir(), "bookshelf.json");
    }

    public void saveBookShelfDataFile(List<Book> books) {
        try (Writer writer = new FileWriter(bookShelfFile())) {
            new Gson().toJson(books, writer);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /** The saved bookshelf, or null when none was saved. */
    public List<Book> getBookShelfData() {
        try (Reader reader = new FileReader(bookShelfFile())) {
            return new Gson().fromJson(reader, new TypeToken<List<Book>>() {}.getType());
        } catch (IOException e) {
            return null;
        }
    }
}
