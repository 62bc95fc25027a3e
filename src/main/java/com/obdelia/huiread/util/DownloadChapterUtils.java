/*
 * Downloads a comma-separated list of chapters for one book, one request at a time, through a
 * single shared instance, and saves each chapter's word count and content locally.
 * downloadChapters resets the batch state and sends the first request. Each request's
 * onBaseComplete advances downloadCount and sends the next id, while onSuccess and onFailMessage
 * record any failure and call downloadFinish. downloadFinish acts only once downloadCount equals
 * the number of ids: it clears the busy flag and either posts EvenBeanDownloadChapter with a
 * success toast or shows a failure toast.
 */
package com.obdelia.huiread.util;

import android.text.TextUtils;

import com.blankj.utilcode.util.ThreadUtils;
import com.obdelia.huiread.R;
import com.obdelia.huiread.app.MyApp;
import com.obdelia.huiread.common.http.retrofit.DialogObserver;
import com.obdelia.huiread.common.http.retrofit.HttpManager;
import com.obdelia.huiread.models.bean.EvenBeanDownloadChapter;
import com.obdelia.huiread.models.bean.RederBookBean;
import com.obdelia.huiread.ui.read.manager.CacheManager;
import com.obdelia.huiread.ui.read.manager.ReaderThemeManager;
import com.obdelia.huiread.ui.read.manager.SettingManager;

import org.greenrobot.eventbus.EventBus;

/**
 * 章节下载
 */
public class DownloadChapterUtils {
    /**
     * Created lazily in getInstance, so the batch fields below are shared by every caller.
     */
    private static DownloadChapterUtils instance;
    /**
     * The number of ids in the current batch, compared with downloadCount to detect the end.
     */
    private int mDownloadChapterSize = 0;
    private int downloadCount;

    private String[] split;
    private String bookId;
    /**
     * Starts true for each batch and becomes false on any null, failed or unsavable chapter, so
     * one bad chapter makes the whole batch report failure.
     */
    private boolean downloadSuc = true;
    /**
     * Busy flag, set when a batch starts and cleared in downloadFinish or on an early failure.
     * While it is set, new batches are refused with a toast.
     */
    private boolean startDownload;

    public static DownloadChapterUtils getInstance() {
        // The lock is taken on ReaderThemeManager's class object, so creating this instance is
        // serialized with any code that locks on that same object.
        synchronized (ReaderThemeManager.class) {
            if (instance == null) {
                instance = new DownloadChapterUtils();
            }
        }
        return instance;
    }

    /**
     * 批量下载章节
     */
    public void downloadChapters(final String txId, String chapterIds) {
        try {
            if (startDownload) {
                ToastUtils.showMyToast(MyApp.appContext.getString(R.string.downloading));
                return;
            }
            startDownload = true;
            bookId = txId;
            downloadSuc = true;
            downloadCount = 0;
            // For example, "12,13" splits into two ids. "," splits into zero ids because Java
            // drops trailing empty strings, so it falls to the failure branch just like a null or
            // empty string.
            if (!TextUtils.isEmpty(chapterIds) && chapterIds.split(",").length > 0) {
                ToastUtils.showMyToast(MyApp.appContext.getString(R.string.download_begin));
                split = chapterIds.split(",");
                mDownloadChapterSize = split.length;
                // downloadCount is 0 here, so this holds for any non-empty split and starts the
                // chain with the first id.
                if (mDownloadChapterSize > downloadCount) {
                    downloadChapter(txId, split[downloadCount]);
                }
            } else {
                startDownload = false;
                showToast(MyApp.appContext.getString(R.string.download_fauil));
            }
        } catch (Exception e) {
            // Clearing the busy flag here means a failure during setup does not block later
            // batches.
            startDownload = false;
            showToast(MyApp.appContext.getString(R.string.download_fauil));
        }
    }

    private void downloadChapter(final String txId, final String chapterId) {
        HttpManager.getInstance().bookChapterContent(txId, chapterId, new DialogObserver<RederBookBean>(null) {
            @Override
            public void onBaseComplete() {
                // The chain advances only here, so requests go out one after another, never in
                // parallel. Once the last id has been counted, no further request is sent.
                downloadCount++;
                if (split.length > downloadCount) {
                    downloadChapter(txId, split[downloadCount]);
                }
            }

            @Override
            public void onSuccess(RederBookBean data, String msg) {
                try {
                    if (data != null) {
                        // Integer.parseInt throws for a non-numeric id. The catch turns that, like
                        // a null body, into a failed batch while still checking for the end.
                        SettingManager.getInstance().saveCurrentChapterUntilCount(txId, chapterId, data.getWords_until());
                        CacheManager.getInstance().saveChapterContentFile(txId, Integer.parseInt(chapterId), data, false);
                    } else {
                        downloadSuc = false;
                    }
                } catch (Exception e) {
                    downloadSuc = false;
                }
                downloadFinish();

            }

            @Override
            public void onFailMessage(int code, String msg) {
                downloadSuc = false;
                downloadFinish();
            }

            @Override
            public void onStart() {

            }
        });
    }


    /**
     * 下载完成
     */
    private void downloadFinish() {
        // For example, with three ids nothing is reported until downloadCount reaches 3. Results
        // before that only update downloadSuc.
        if (mDownloadChapterSize == downloadCount) {
            startDownload = false;
            if (downloadSuc) {
                EventBus.getDefault().post(new EvenBeanDownloadChapter());
                showToast(MyApp.appContext.getString(R.string.download_complete));
            } else {
                showToast(MyApp.appContext.getString(R.string.download_fauil));
            }
        }
    }

    /**
     * 提示
     */
    private void showToast(final String msg) {
        // Posts to the main thread, so the toast is shown there whatever thread the request
        // callbacks run on.
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ToastUtils.showMyToast(msg);
            }
        });
    }

}
