/*
 * Shows a list of categories in a RecyclerView, one row per ItemCategory2_lecturio, with its name
 * and an image that Picasso loads from the category's image URL. Binding touches only those two
 * views, and a null list simply yields no rows.
 */
package com.lorderel.lecturioo.step2.internal.adapter_lecturio;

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
import com.lorderel.lecturioo.step2.internal.item_lecturio.ItemCategory2_lecturio;

import java.util.ArrayList;

public class HomeCatAdapter2_lecturio extends RecyclerView.Adapter<HomeCatAdapter2_lecturio.ItemRowHolder> {

    private ArrayList<ItemCategory2_lecturio> dataList;
    private Context mContext;

    public HomeCatAdapter2_lecturio(Context context, ArrayList<ItemCategory2_lecturio> dataList) {
        this.dataList = dataList;
        this.mContext = context;
    }

    @Override
    public ItemRowHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_home_cat_item2, parent, false);
        ItemRowHolder mh = new ItemRowHolder(view);
        return mh;
    }

    @Override
    public void onBindViewHolder(final ItemRowHolder holder, int position) {

        // The position indexes the list directly, so the list must not change size without the
        // adapter being notified.
        final ItemCategory2_lecturio singleItem = dataList.get(position);

        holder.text.setText(singleItem.getCategoryName());
        Picasso.with(mContext)
                .load(singleItem.getCategoryImageUrl())
                .into(holder.image);

    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so onBindViewHolder is never called for it.
        return (dataList != null ? dataList.size() : 0);
    }

    /**
     * Caches the row's views at inflation, so binding avoids repeated findViewById lookups.
     */
    public class ItemRowHolder extends RecyclerView.ViewHolder {

        public TextView text;
        private LinearLayout lyt_parent;
        public ImageView image;

        private ItemRowHolder(View itemView) {
            super(itemView);

            this.image = itemView.findViewById(R.id.image);
            this.text = itemView.findViewById(R.id.text);
            this.lyt_parent = itemView.findViewById(R.id.rootLayout);
        }
    }
}
