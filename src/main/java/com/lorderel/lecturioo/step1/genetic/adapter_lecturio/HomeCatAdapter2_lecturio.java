/*
 * Shows a list of categories in a RecyclerView, each row holding a name and an image that Picasso
 * fetches from the item's URL. onCreateViewHolder inflates a row and ItemRowHolder looks up its
 * views once, and then onBindViewHolder fills those views from the list entry at the bound
 * position.
 */
package com.lorderel.lecturioo.step1.genetic.adapter_lecturio;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.drfarhadi.tarh.R;
import com.squareup.picasso.Picasso;
import com.lorderel.lecturioo.step1.genetic.item_lecturio.ItemCategory2_lecturio;

import java.util.ArrayList;

public class HomeCatAdapter2_lecturio extends RecyclerView.Adapter<HomeCatAdapter2_lecturio.ItemRowHolder> {

    private ArrayList<ItemCategory2_lecturio> dataList;
    private Context mContext;

    public HomeCatAdapter2_lecturio(Context context, ArrayList<ItemCategory2_lecturio> dataList) {
        this.dataList = dataList;
        this.mContext = context;
    }

    @Override
    public ItemRowHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // The row is inflated against the parent to get its layout params, but with attachToRoot
        // false, because RecyclerView attaches the view itself.
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.row_home_cat_item2, viewGroup, false);
        ItemRowHolder mh = new ItemRowHolder(v);
        return mh;
    }

    @Override
    public void onBindViewHolder(final ItemRowHolder itemRowHolder, final int i) {

        final ItemCategory2_lecturio singleItem = dataList.get(i);

        itemRowHolder.text.setText(singleItem.getCategoryName());
        Picasso.with(mContext).load(singleItem.getCategoryImageUrl()).into(itemRowHolder.image);

    }

    @Override
    public int getItemCount() {
        // A null list reports zero rows, so onBindViewHolder is never called and dataList.get is
        // never reached.
        return (null != dataList ? dataList.size() : 0);
    }

    public class ItemRowHolder extends RecyclerView.ViewHolder {

        private ItemRowHolder(View view) {
            super(view);

            // The views are looked up once per inflated row, so binding only sets their contents;
            // the casts require these ids in the row layout to be views of these types.
            image = (ImageView) view.findViewById(R.id.image);
            text = (TextView) view.findViewById(R.id.text);
            lyt_parent = (LinearLayout) view.findViewById(R.id.rootLayout);

        }

        public ImageView image;
        private LinearLayout lyt_parent;
        public TextView text;
    }

}
