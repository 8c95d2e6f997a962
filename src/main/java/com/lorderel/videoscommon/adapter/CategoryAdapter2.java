package com.lorderel.videoscommon.adapter;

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
import com.lorderel.lecturioo.step1.allinonevideo.item.ItemCategory2;

import java.util.ArrayList;

public class CategoryAdapter2 extends RecyclerView.Adapter<CategoryAdapter2.ItemRowHolder> {

    private ArrayList<ItemCategory2> dataList;
    private Context mContext;

    public CategoryAdapter2(Context context, ArrayList<ItemCategory2> dataList) {
        this.dataList = dataList;
        this.mContext = context;
    }

    @NonNull
    @Override
    public ItemRowHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_cat_item2, parent, false);
        return new ItemRowHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull ItemRowHolder holder, int position) {
        final ItemCategory2 singleItem = dataList.get(position);
        holder.text.setText(singleItem.getCategoryName());

        // Picasso loads the image off the main thread and places it into the holder's view once it
        // arrives.
        Picasso.with(mContext)
                .load(singleItem.getCategoryImageUrl())
                .into(holder.image);
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return (null != dataList ? dataList.size() : 0);
    }

    public class ItemRowHolder extends RecyclerView.ViewHolder {

        ImageView image;
        TextView text;
        LinearLayout lyt_parent;
        CardView card_view;

        private ItemRowHolder(View view) {
            super(view);

            image = view.findViewById(R.id.image);
            // This id comes from the androidx.media library's R class, so row_cat_item2 must use
            // that id for its name text.
            text = view.findViewById(androidx.media.R.id.text);
            lyt_parent = view.findViewById(R.id.rootLayout);
            card_view = view.findViewById(R.id.card_view);
        }
    }
}
