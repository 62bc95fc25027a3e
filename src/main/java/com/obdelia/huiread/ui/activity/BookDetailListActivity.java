/*
 * Shows the books passed in the intent in a vertical RecyclerView. This activity serves as both
 * the context and the click listener of the BookListAdpter, so a tapped row opens that book's
 * details through goDetilsBookAll.
 */
package com.obdelia.huiread.ui.activity;

import android.graphics.Bitmap;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obdelia.huiread.R;
import com.obdelia.huiread.app.BaseAppActivity;
import com.obdelia.huiread.models.bean.Book;
import com.obdelia.huiread.models.intel.RecycleItemClickListener;
import com.obdelia.huiread.ui.adapter.BookListAdpter;

import java.util.ArrayList;
import java.util.List;

/** A list of books: the "titleName" extra as its title and the "mBookList" extra's books (none when not given); a tap opens the book. */
public class BookDetailListActivity extends BaseAppActivity implements RecycleItemClickListener {

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_book_list);
        initTitleBar(getIntent().getStringExtra("titleName"));
        // The extra is read back as Serializable and cast unchecked to List<Book>; a missing extra
        // gives null, which is replaced by an empty list below, so the adapter always gets a list.
        List<Book> books = (List<Book>) getIntent().getSerializableExtra("mBookList");
        RecyclerView list = findViewById(R.id.book_list);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(new BookListAdpter(this, this, books == null ? new ArrayList<>() : books));
    }

    @Override
    public void onRecycleItemClick(Book book, Bitmap cover, String titleName) {
        // String concatenation turns the article id into the text that goDetilsBookAll takes, so
        // an int id of 1024 becomes "1024".
        goDetilsBookAll(book.getArticleid() + "");
    }

    @Override
    public void onTitleClick(List<Book> list, String title) {
    }
}
