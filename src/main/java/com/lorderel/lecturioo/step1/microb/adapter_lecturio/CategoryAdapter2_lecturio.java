/*
 * Shows a list of categories, each row showing the category name and an image that Picasso loads
 * from the category's image URL. The holder finds the row's views once at inflation, and binding
 * reads the item at the given position from the caller's list. The row's layout and card view are
 * looked up, but no click listener is attached in this adapter.
 */
package com.lorderel.lecturioo.step1.microb.adapter_lecturio;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.drfarhadi.tarh.R;
import com.squareup.picasso.Picasso;
import com.lorderel.lecturioo.step1.microb.item_lecturio.ItemCategory2_lecturio;

import java.util.ArrayList;

public class CategoryAdapter2_lecturio extends RecyclerView.Adapter<CategoryAdapter2_lecturio.ItemRowHolder> {

    private ArrayList<ItemCategory2_lecturio> dataList;
    private Context mContext;

    public CategoryAdapter2_lecturio(Context context, ArrayList<ItemCategory2_lecturio> dataList) {
        this.dataList = dataList;
        this.mContext = context;
    }

    @NonNull
    @Override
    public CategoryAdapter2_lecturio.ItemRowHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_cat_item2, parent, false);
        return new CategoryAdapter2_lecturio.ItemRowHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull final ItemRowHolder holder, int position) {

        // The position must be within the current list size, so the list must not shrink without
        // notifying the adapter.
        final ItemCategory2_lecturio singleItem = dataList.get(position);
        holder.text.setText(singleItem.getCategoryName());
        // Picasso loads the image asynchronously and assigns it to the holder's ImageView.
        Picasso.with(mContext)
                .load(singleItem.getCategoryImageUrl())
                .into(holder.image);

    }

    /**
     * The fields have package access with no modifier, so the adapter reads them directly when
     * binding.
     */
    public class ItemRowHolder extends RecyclerView.ViewHolder {

        ImageView image;
        TextView text;
        LinearLayout lyt_parent;
        CardView card_view;

        private ItemRowHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.image);
            text = itemView.findViewById(R.id.text);
            lyt_parent = itemView.findViewById(R.id.rootLayout);
            card_view = itemView.findViewById(R.id.card_view);
        }
    }

    @Override
    public int getItemCount() {
        // Returns zero for a null list, so an adapter built before data arrives shows no rows.
        return (null != dataList ? dataList.size() : 0);
    }
}
