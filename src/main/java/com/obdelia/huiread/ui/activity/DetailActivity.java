package com.obdelia.huiread.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.obdelia.huiread.R;
import com.obdelia.huiread.app.BaseAppActivity;
import com.obdelia.huiread.app.MyApp;
import com.obdelia.huiread.common.http.retrofit.DialogObserver;
import com.obdelia.huiread.common.http.retrofit.HttpManager;
import com.obdelia.huiread.models.bean.Book;
import com.obdelia.huiread.models.bean.EvenBeanAddBookmarks;
import com.obdelia.huiread.models.bean.RecommendBooks;
import com.obdelia.huiread.util.EventBusUtil;
import com.obdelia.huiread.util.ToastUtils;
import com.squareup.picasso.Picasso;

import org.greenrobot.eventbus.Subscribe;

/**
 * The book detail screen: cover, title, author and description of the "articleid" extra's book.
 * Its title bar's share control opens the share panel for the book, whose 加入书架 this screen
 * carries out while it is open.
 */
public class DetailActivity extends BaseAppActivity {
    private String articleid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail);
        initTitleBar(getString(R.string.book_detail));
        articleid = getIntent().getStringExtra("articleid");
        EventBusUtil.register(this);
        HttpManager.getInstance().bookDetail(articleid, new DialogObserver<Book>(this) {
            @Override
            public void onSuccess(Book book, String msg) {
                ((TextView) findViewById(R.id.detail_title)).setText(book.getTitle());
                ((TextView) findViewById(R.id.detail_author)).setText(book.getAuthor());
                ((TextView) findViewById(R.id.detail_description)).setText(book.getDescription());
                Picasso.with(DetailActivity.this).load(book.getImagefname()).into((ImageView) findViewById(R.id.detail_cover));
                findViewById(R.id.detail_share).setOnClickListener(v -> share(book));
            }

            @Override
            public void onFailMessage(int code, String msg) {
                ToastUtils.showSingleToast(msg);
            }
        });
    }

    /** Opens the share panel for the book shown; its book row stays here ("read_book_from"). */
    private void share(Book book) {
        RecommendBooks info = new RecommendBooks();
        info.cover = book.getImagefname();
        info.title = book.getTitle();
        info.author = book.getAuthor();
        startActivity(new Intent(this, ShareActivity.class).putExtra("bookId", articleid)
                .putExtra("bookinfo", info).putExtra("read_book_from", "DetailActivity"));
    }

    /** The share panel's 加入书架: adds the book to the user's shelf; a guest goes to login. */
    @Subscribe
    public void onAddBookmarks(EvenBeanAddBookmarks event) {
        if (MyApp.user == null) {
            startActivity(new Intent(this, LoginActivity.class));
            return;
        }
        HttpManager.getInstance().addBookShelf(articleid, new DialogObserver<Object>(this) {
            @Override
            public void onSuccess(Object data, String notice) {
                ToastUtils.showSingleToast(notice);
            }

            @Override
            public void onFailMessage(int code, String msg) {
                ToastUtils.showSingleToast(msg);
            }
        });
    }

    @Override
    protected void onDestroy() {
        EventBusUtil.unregister(this);
        super.onDestroy();
    }
}
