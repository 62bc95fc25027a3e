/*
 * Downloads a comma-separated list of chapters for one book in sequence and stores each chapter's
 * word count and content. Its busy state belongs to each instance rather than to a shared
 * singleton. downloadChapters resets the batch fields and requests the first id. Each
 * onBaseComplete increments downloadCount and requests the next id from the array passed along the
 * chain. onSuccess and onFailMessage mark failures and call downloadFinish, which acts only when
 * every id has been counted.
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
import com.obdelia.huiread.ui.read.manager.SettingManager;

import org.greenrobot.eventbus.EventBus;

/**
 * 章节下载
 */
public class DownloadChapterUtils2 {
    private String bookId;
    private int downloadCount;
    private int mDownloadChapterSize;
    private boolean downloadSuc = true;
    /**
     * Busy flag for this instance only, so a batch is refused only while another batch started on
     * the same object is running.
     */
    private boolean startDownload;

    /**
     * 批量下载章节
     */
    public void downloadChapters(String txId, String chapterIds) {
        try {
            if (startDownload) {
                ToastUtils.showSingleToast(MyApp.appContext.getString(R.string.downloading));
                return;
            }
            startDownload = true;
            bookId = txId;
            downloadSuc = true;
            downloadCount = 0;
            // Null, empty and separator-only input such as "," yields no ids and takes the failure
            // branch.
            if (!TextUtils.isEmpty(chapterIds) && chapterIds.split(",").length > 0) {
                String[] split = chapterIds.split(",");
                mDownloadChapterSize = split.length;
                // downloadCount was just reset to 0, so this requests the first id.
                getChapterContent(txId,split,split[downloadCount]);
            } else {
                startDownload = false;
                showToast(MyApp.appContext.getString(R.string.download_fauil));
            }
        } catch (Exception e) {
            startDownload = false;
            showToast(MyApp.appContext.getString(R.string.download_fauil));
        }
    }

    /**
     * 获取章节内容
     */
    private void getChapterContent(final String bookId, final String[] chapterids, final String chapterId){
        // The id array is passed into each call instead of being kept in a field, so the chain
        // walks the array it started with.
        HttpManager.getInstance().bookChapterContent(bookId, chapterId, new DialogObserver<RederBookBean>(null) {
            @Override
            public void onBaseComplete() {
                downloadCount++;
                // Stops after the last index. For ids {"5","6"}, the second request goes out when
                // downloadCount becomes 1, and none goes out after it becomes 2.
                if (chapterids.length>downloadCount){
                    getChapterContent(bookId,chapterids,chapterids[downloadCount]);
                }
            }

            @Override
            public void onSuccess(RederBookBean data, String msg) {
                try {
                    if (data != null) {
                        SettingManager.getInstance().saveCurrentChapterUntilCount(bookId, chapterId, data.getWords_until());
                        // A non-numeric id makes parseInt throw, which is caught below and marks
                        // the batch as failed.
                        CacheManager.getInstance().saveChapterContentFile(bookId, Integer.parseInt(chapterId), data, false);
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
        // Nothing is reported until downloadCount equals the batch size. Then the busy flag is
        // cleared and one result toast is shown.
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

    private void showToast(final String msg) {
        // Runs the toast on the main thread whatever thread the request callback uses.
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ToastUtils.showMyToast(msg);
            }
        });
    }

}
