/*
 * Opens the book detail and reader screens against the JSON server through an Intent that carries
 * articleid and, for the reader, an optional bundle_chapter_id. Detail checks the title, author
 * and description shown for a known book, and a toast for an unknown id. The reader checks
 * chapters chosen by id from the server and one saved beforehand through CacheManager.
 */
package com.obdelia.huiread.ui.read;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.google.gson.Gson;
import com.obdelia.huiread.R;
import com.obdelia.huiread.models.bean.RederBookBean;
import com.obdelia.huiread.ui.activity.DetailActivity;
import com.obdelia.huiread.ui.read.manager.CacheManager;
import com.obdelia.huiread.ServerTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class BookScreensTest extends ServerTest {

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Adds bundle_chapter_id only when a chapter id is given. With no chapter id, the reader in
     * this test shows the book's first chapter.
     */
    private static <T extends Activity> T open(Class<T> screen, String articleid, String chapterId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("articleid", articleid);
        if (chapterId != null) intent.putExtra("bundle_chapter_id", chapterId);
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    @Test
    public void detailShowsTheBookFromTheServer() throws Exception {
        DetailActivity detail = open(DetailActivity.class, "1002", null);
        waitFor(() -> text(detail, R.id.detail_title).equals("长安夜雨"));
        assertEquals("苏晚", text(detail, R.id.detail_author));
        assertEquals("长安城里一场夜雨，把两个素不相识的人绑在了一起。", text(detail, R.id.detail_description));
        // Id 4242 has no book in the server data, so the screen answers with the 书籍不存在 toast.
        open(DetailActivity.class, "4242", null);
        waitFor(() -> "书籍不存在".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void readerShowsTheHandedChapterFromCacheOrServer() throws Exception {
        ReadActivity first = open(ReadActivity.class, "1003", null);
        waitFor(() -> text(first, R.id.tv_title).equals("第一章"));
        ReadActivity second = open(ReadActivity.class, "1003", "10032");
        waitFor(() -> text(second, R.id.tv_title).equals("第二章"));
        assertEquals(true, text(second, R.id.read_content).startsWith("被退婚的实习医生"));

        // Saves chapter 10033 into the cache under book 1003. The assertion after setup uses no
        // waitFor, so this content must already be on screen once setup returns.
        RederBookBean cached = new Gson().fromJson("{\"chapterid\":10033,\"title\":\"第三章\",\"content\":\"下载好的正文\"}", RederBookBean.class);
        CacheManager.getInstance().saveChapterContentFile("1003", 10033, cached, false);
        ReadActivity third = open(ReadActivity.class, "1003", "10033");
        assertEquals("下载好的正文", text(third, R.id.read_content));
    }
}
