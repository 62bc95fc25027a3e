package com.obdelia.huiread.ui.activity;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.obdelia.huiread.R;
import com.obdelia.huiread.app.BaseAppActivity;
import com.obdelia.huiread.common.http.retrofit.DialogObserver;
import com.obdelia.huiread.common.http.retrofit.HttpManager;
import com.obdelia.huiread.models.bean.Book;
import com.obdelia.huiread.util.ToastUtils;
import com.squareup.picasso.Picasso;

/** The book detail screen: cover, title, author and description of the "articleid" extra's book. */
public class DetailActivity extends BaseAppActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail);
        initTitleBar(getString(R.string.book_detail));
        HttpManager.getInstance().bookDetail(getIntent().getStringExtra("articleid"), new DialogObserver<Book>(this) {
            @Override
            public void onSuccess(Book book, String msg) {
                ((TextView) findViewById(R.id.detail_title)).setText(book.getTitle());
                ((TextView) findViewById(R.id.detail_author)).setText(book.getAuthor());
                ((TextView) findViewById(R.id.detail_description)).setText(book.getDescription());
                Picasso.with(DetailActivity.this).load(book.getImagefname()).into((ImageView) findViewById(R.id.detail_cover));
            }

            @Override
            public void onFailMessage(int code, String msg) {
                ToastUtils.showSingleToast(msg);
            }
        });
    }
}
