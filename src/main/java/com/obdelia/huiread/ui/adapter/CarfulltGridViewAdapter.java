/*
 * Adapts a list of Book objects to grid cells, choosing between two layouts by the type string
 * given at construction. For the "漫画" type each cell shows only a cover image loaded from
 * getCoverimg. Any other type shows an image from getImagefname, tilted 15 degrees, with name and
 * title text. Views are recycled through an ItemViewHolder stored as the view tag, so lookups and
 * one-time styling happen only when a cell is first inflated.
 */
package com.obdelia.huiread.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obdelia.huiread.R;
import com.obdelia.huiread.models.bean.Book;
import com.obdelia.huiread.ui.view.MyImageView;
import com.obdelia.huiread.util.PackageNameUtils;
import com.obdelia.huiread.util.PicassoUtil;

import java.util.List;

public class CarfulltGridViewAdapter extends BaseAdapter {

    private Context context;
    private List<Book> books;
    /**
     * Compared with "漫画" in getView, so it must be non-null because equals is called on it.
     */
    private String type;

    public CarfulltGridViewAdapter(Context context, List<Book> books, String type) {
        this.context = context;
        this.books = books;
        this.type = type;
    }

    @Override
    public int getCount() {
        // The grid has exactly as many cells as books; the list must be non-null.
        return books.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

   @SuppressLint("WrongConstant")
    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ItemViewHolder itemViewHolder = null;
        View converView = view;
        // Only a fresh inflation looks up child views and applies the tilt and colors; a recycled
        // view reuses the holder from its tag.
        if (view == null) {
            itemViewHolder = new ItemViewHolder();
            converView = View.inflate(context, R.layout.adapter_carfully_gridview_item, null);
            itemViewHolder.gridViewCartoonImg = (ImageView) converView.findViewById(R.id.gridViewCartoonImg);
            itemViewHolder.gridViewItemLl = (LinearLayout) converView.findViewById(R.id.gridView_itemLl);
            itemViewHolder.linearLayout =(LinearLayout) converView.findViewById(R.id.adapter_carfully_gridview_item);
            itemViewHolder.imageView = converView.findViewById(R.id.adapter_carfully_gridview_item_iv);
            itemViewHolder.imageView.setRotation(15);
            itemViewHolder.name = converView.findViewById(R.id.adapter_carfully_gridview_item_tv_name);
            itemViewHolder.title = converView.findViewById(R.id.adapter_carfully_gridview_item_tv_title);
            // Text colors and tinted backgrounds are applied only when getPackageNames returns
            // false and the type is not "漫画".
            if (!PackageNameUtils.getPackageNames(context) && !type.equals("漫画")) {
                itemViewHolder.name.setTextColor(Color.parseColor("#999999"));
                itemViewHolder.title.setTextColor(Color.parseColor("#333333"));
                // The tint follows the position at inflation time. Positions 0 to 3 get four
                // distinct colors, and other positions keep the layout's own background. Because
                // this runs only on inflation, a cell created at position 1 and later reused at
                // position 5 keeps #d5f8ff.
                switch (i) {
                    case 0:
                        // mutate() gives this view its own drawable state, so setColor does not
                        // change other views built from the same background resource; the cast
                        // requires that background to be a GradientDrawable.
                        GradientDrawable myGrad= (GradientDrawable)itemViewHolder.linearLayout.getBackground().mutate();
                        myGrad.setColor(Color.parseColor("#ffece3"));
                        break;
                    case 1:
                        GradientDrawable myGrad1= (GradientDrawable)itemViewHolder.linearLayout.getBackground().mutate();
                        myGrad1.setColor(Color.parseColor("#d5f8ff"));
                        break;
                    case 2:
                        GradientDrawable myGrad2= (GradientDrawable)itemViewHolder.linearLayout.getBackground().mutate();
                        myGrad2.setColor(Color.parseColor("#ffecd1"));
                        break;
                    case 3:
                        GradientDrawable myGrad3= (GradientDrawable)itemViewHolder.linearLayout.getBackground().mutate();
                        myGrad3.setColor(Color.parseColor("#d3e9ff"));
                        break;
                }
            }
            converView.setTag(itemViewHolder);
        } else {
            itemViewHolder = (ItemViewHolder) converView.getTag();
        }
        // Runs on every bind, so a recycled cell always gets the current book's image and text.
        if (type.equals("漫画")) {
            itemViewHolder.gridViewItemLl.setVisibility(View.GONE);
            itemViewHolder.gridViewCartoonImg.setVisibility(View.VISIBLE);
            PicassoUtil.setPiscassoLoadImage(context, books.get(i).getCoverimg(), R.mipmap.zw_icon, itemViewHolder.gridViewCartoonImg);
        } else {
            itemViewHolder.gridViewItemLl.setVisibility(View.VISIBLE);
            itemViewHolder.gridViewCartoonImg.setVisibility(View.GONE);
            PicassoUtil.setPiscassoLoadImage(context, books.get(i).getImagefname(), R.mipmap.zw_icon, itemViewHolder.imageView);
            itemViewHolder.title.setText(books.get(i).getName());
            // The title is wrapped in book-title marks, e.g. getTitle "X" is shown as 《X》.
            itemViewHolder.name.setText("《"+ books.get(i).getTitle() + "》");
        }

        return converView;
    }

    /**
     * Caches the child views of one cell so getView avoids repeated findViewById calls when a cell
     * is recycled.
     */
    class ItemViewHolder {
        private LinearLayout gridViewItemLl;
        private ImageView gridViewCartoonImg;
        private LinearLayout linearLayout;
        private MyImageView imageView;
        private TextView name;
        private TextView title;

    }
}
