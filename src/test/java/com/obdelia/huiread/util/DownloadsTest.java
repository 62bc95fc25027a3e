/*
 * Tests the two chapter downloaders and the reading-theme download against the test base's server,
 * checking their toasts and cached results. The shared DownloadChapterUtils announces a start,
 * turns away a second call while a batch runs, posts an EvenBeanDownloadChapter event for the
 * two-chapter batch and caches each chapter in CacheManager; an empty list fails, and so does a
 * list with an unknown chapter. DownloadChapterUtils2 is checked the same way. A theme download
 * reports start, progress up to 100 and finish, and ends in a failure when the id is unknown or
 * the zip path cannot be written.
 */
package com.obdelia.huiread.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.obdelia.huiread.common.http.retrofit.DownloadResponseBody;
import com.obdelia.huiread.models.bean.EvenBeanDownloadChapter;
import com.obdelia.huiread.ui.read.manager.CacheManager;
import com.obdelia.huiread.ServerTest;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.zip.ZipFile;

public class DownloadsTest extends ServerTest {
    /**
     * Counts the download events heard while this test is registered on the default EventBus,
     * which happens only during the first batch.
     */
    private int downloaded;


    @Subscribe
    public void onEvent(EvenBeanDownloadChapter event) {
        downloaded++;
    }

    private static boolean toasted(String text) {
        // Looks only at the latest toast, so an earlier toast with the same text cannot satisfy a
        // later check.
        return text.equals(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void chaptersDownloadIntoTheCacheOneBatchAtATime() throws Exception {
        EventBus.getDefault().register(this);
        DownloadChapterUtils utils = DownloadChapterUtils.getInstance();
        utils.downloadChapters("1001", "10011,10012");
        assertTrue(toasted("开始下载"));
        // Made while the first batch is still running, this call is refused with the busy toast
        // ("正在下载中"), so chapter 10013 is not fetched here.
        utils.downloadChapters("1001", "10013");
        assertTrue(toasted("正在下载中"));
        waitFor(() -> toasted("下载完成"));
        EventBus.getDefault().unregister(this);
        // The refused call adds no event: the two-chapter batch gives exactly one.
        assertEquals(1, downloaded);
        assertEquals("第二章", CacheManager.getInstance().getChapterFile("1001", 10012).getTitle());

        // An empty chapter list must end in the failure toast.
        utils.downloadChapters("1001", "");
        waitFor(() -> toasted("下载失败"));
        utils.downloadChapters("1001", "10013,99999");
        // The latest toast is already the failure from the empty list, so the sixth toast is what
        // marks this batch's own failure.
        waitFor(() -> ShadowToast.shownToastCount() == 6 && toasted("下载失败"));
        // The known chapter of a batch that also holds an unknown one is still cached.
        assertEquals("第三章", CacheManager.getInstance().getChapterFile("1001", 10013).getTitle());
    }

    @Test
    public void secondDownloaderToastsItsResults() throws Exception {
        // A new instance of the second downloader is used here, unlike the shared getInstance of
        // the first.
        DownloadChapterUtils2 utils = new DownloadChapterUtils2();
        utils.downloadChapters("1002", "10021");
        utils.downloadChapters("1002", "10022");
        assertTrue(toasted("正在下载中"));
        waitFor(() -> toasted("下载完成"));
        assertEquals("第一章", CacheManager.getInstance().getChapterFile("1002", 10021).getTitle());
        utils.downloadChapters("1002", "99999");
        waitFor(() -> toasted("下载失败"));
    }

    private static List<String> downloadTheme(String id) throws Exception {
        // Synchronized because the progress callbacks may arrive on a thread other than the
        // test's.
        List<String> heard = Collections.synchronizedList(new ArrayList<>());
        // Released by either finish or fail, so every download ends the wait.
        CountDownLatch done = new CountDownLatch(1);
        new DownloadUtils().downLoadReadThemeProgress(id, "theme" + id, new DownloadResponseBody.ProgressListener() {
            public void onStartDownload() {
                heard.add("start");
            }

            public void onProgress(long progress) {
                heard.add("progress " + progress);
            }

            public void onFinishdownload() {
                heard.add("finish");
                done.countDown();
            }

            public void onFail(String errorMsg) {
                heard.add("fail " + errorMsg);
                done.countDown();
            }
        });
        // Fails the test if neither finish nor fail arrives within five seconds.
        assertTrue(done.await(5, TimeUnit.SECONDS));
        return heard;
    }

    @Test
    public void themeZipIsWrittenWithProgressAndAnUnknownThemeFails() throws Exception {
        List<String> heard = downloadTheme("1");
        assertEquals("start", heard.get(0));
        assertTrue(heard.contains("progress 100"));
        assertEquals("finish", heard.get(heard.size() - 1));
        try (ZipFile zip = new ZipFile(new File(ReadThemeUtils.getDownloadThemeFileZipPath("theme1")))) {
            String json = new String(zip.getInputStream(zip.getEntry("theme.json")).readAllBytes(), StandardCharsets.UTF_8);
            assertTrue(json.contains("护眼绿"));
        }
        // An id the server does not know must report start and then the failure text, with no
        // finish.
        List<String> failed = downloadTheme("404");
        assertEquals("start", failed.get(0));
        assertEquals("fail 下载失败", failed.get(failed.size() - 1));
        assertFalse(failed.contains("finish"));
        // The zip's place is taken by a folder: the write fails.
        new File(ReadThemeUtils.getDownloadThemeFileZipPath("theme2"), "notes").mkdirs();
        List<String> unwritten = downloadTheme("2");
        assertEquals("fail 下载失败", unwritten.get(unwritten.size() - 1));
    }
}
