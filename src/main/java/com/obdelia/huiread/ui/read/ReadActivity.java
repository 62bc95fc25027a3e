package com.obdelia.huiread.ui.read;

import android.os.Bundle;
import android.widget.TextView;

import com.obdelia.huiread.R;
import com.obdelia.huiread.app.BaseAppActivity;
import com.obdelia.huiread.common.http.retrofit.DialogObserver;
import com.obdelia.huiread.common.http.retrofit.HttpManager;
import com.obdelia.huiread.models.bean.RederBookBean;
import com.obdelia.huiread.ui.read.manager.CacheManager;
import com.obdelia.huiread.ui.read.manager.SettingManager;
import com.obdelia.huiread.util.ToastUtils;

/**
 * The reader: the text of the "bundle_chapter_id" chapter of the "articleid" book, or else of the
 * chapter of its saved progress, or of its first chapter; from the chapter cache when the chapter was
 * downloaded, else from the server. The chapter it shows is kept as the book's progress.
 */
public class ReadActivity extends BaseAppActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_read);
        initTitleBar("");
        String bookId = getIntent().getStringExtra("articleid");
        String chapterId = getIntent().getStringExtra("bundle_chapter_id");
        RederBookBean cached = chapterId == null ? null : CacheManager.getInstance().getChapterFile(bookId, Integer.parseInt(chapterId));
        if (cached != null) {
            show(cached);
            return;
        }
        int savedChapter = SettingManager.getInstance().getReadProgress(bookId)[0];
        HttpManager.getInstance().bookChapterContent(bookId, chapterId == null ? "" : chapterId,
                chapterId == null && savedChapter > 0 ? savedChapter : null, new DialogObserver<RederBookBean>(this) {
            @Override
            public void onSuccess(RederBookBean data, String msg) {
                show(data);
            }

            @Override
            public void onFailMessage(int code, String msg) {
                ToastUtils.showSingleToast(msg);
            }
        });
    }

    private void show(RederBookBean chapter) {
        ((TextView) findViewById(R.id.tv_title)).setText(chapter.getTitle());
        ((TextView) findViewById(R.id.read_content)).setText(chapter.getContent());
        SettingManager.getInstance().saveReadProgress(getIntent().getStringExtra("articleid"), chapter.getChapternum(), 0, 0);
    }
}
