/*
 * Shows books in a RecyclerView with a single row layout, reading each field straight from Book in
 * onBindViewHolder. The list is package-visible and swapped whole by boundData;
 * PackRecycleViewAdapter2 reuses the list, holder and context to add its own row kinds. Taps go to
 * the listener given at construction.
 */
package com.obdelia.huiread.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obdelia.huiread.R;
import com.obdelia.huiread.models.bean.Book;
import com.obdelia.huiread.models.intel.RecycleItemClickListener;
import com.obdelia.huiread.util.PicassoUtil;

import java.util.List;

/** A list of books (cover, title, author, description, and the badge of a pack-month book, bookMark "0"); a tap hands the book to the listener. */
public class BookListAdpter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    final Context context;
    private final RecycleItemClickListener listener;
    /**
     * Package-visible so a subclass can read rows by position; the list is held by reference, not
     * copied.
     */
    List<Book> books;

    public BookListAdpter(Context context, RecycleItemClickListener listener, List<Book> books) {
        this.context = context;
        this.listener = listener;
        this.books = books;
    }

    /**
     * Swaps the list and redraws every row at once, with no per-item change events.
     */
    public void boundData(List<Book> books) {
        this.books = books;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return books.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return holder(parent, R.layout.bestchoice_recycle_item);
    }

    /**
     * The empty anonymous subclass exists because RecyclerView.ViewHolder is abstract; rows look
     * up their views on each bind rather than caching them in the holder.
     */
    RecyclerView.ViewHolder holder(ViewGroup parent, int layout) {
        return new RecyclerView.ViewHolder(LayoutInflater.from(context).inflate(layout, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Book book = books.get(position);
        View view = holder.itemView;
        ((TextView) view.findViewById(R.id.tv_title)).setText(book.getTitle());
        ((TextView) view.findViewById(R.id.user_name_tv)).setText(book.getAuthor());
        ((TextView) view.findViewById(R.id.tv_author)).setText(book.getDescription());
        // The badge shows only when bookMark is exactly "0"; null or any other value hides it.
        view.findViewById(R.id.baoyue_icon).setVisibility("0".equals(book.getBookMark()) ? View.VISIBLE : View.GONE);
        PicassoUtil.setPiscassoLoadImage(context, book.getImagefname(), R.mipmap.zw_icon, view.findViewById(R.id.best_choice_book_iv));
        // The listener gets the bound book, with null and "" for its other two arguments.
        view.setOnClickListener(v -> listener.onRecycleItemClick(book, null, ""));
    }
}
