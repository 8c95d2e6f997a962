/*
 * Shows ItemCategory2_lecturio entries in a RecyclerView, one row per category. Each row shows the
 * category name and an image that Picasso loads from the category's image URL. The adapter sets no
 * click listeners, so its rows only display data.
 */
package com.lorderel.lecturioo.step2.gyn.adapter_lecturio;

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
import com.lorderel.lecturioo.step2.gyn.item_lecturio.ItemCategory2_lecturio;

import java.util.ArrayList;

public class CategoryAdapter2_lecturio extends RecyclerView.Adapter<CategoryAdapter2_lecturio.ItemRowHolder> {
    private ArrayList<ItemCategory2_lecturio> dataList;
    private Context mContext;

    /**
     * The list is kept by reference, and later changes show only after the adapter is notified.
     */
    public CategoryAdapter2_lecturio(Context context, ArrayList<ItemCategory2_lecturio> arrayList) {
        this.dataList = arrayList;
        this.mContext = context;
    }

    @NonNull
    public ItemRowHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // Rows come from row_cat_item2 and are not attached to the parent, because RecyclerView
        // adds them.
        return new ItemRowHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.row_cat_item2, viewGroup, false));
    }

    public void onBindViewHolder(@NonNull ItemRowHolder itemRowHolder, int i) {
        ItemCategory2_lecturio itemCategory2Lecturio = this.dataList.get(i);
        itemRowHolder.text.setText(itemCategory2Lecturio.getCategoryName());
        // Picasso loads the category's image URL into this holder's ImageView on every bind.
        Picasso.with(this.mContext).load(itemCategory2Lecturio.getCategoryImageUrl()).into(itemRowHolder.image);
    }

    /**
     * A null list gives zero rows instead of throwing.
     */
    public int getItemCount() {
        ArrayList<ItemCategory2_lecturio> arrayList = this.dataList;
        if (arrayList != null) {
            return arrayList.size();
        }
        return 0;
    }

    public class ItemRowHolder extends RecyclerView.ViewHolder {
        ImageView image;
        TextView text;
        CardView card_view;
        LinearLayout lyt_parent;

        /**
         * Views are found once per inflated row. The title id comes from androidx.media's R class
         * rather than the app's.
         */
        private ItemRowHolder(View view) {
            super(view);
            this.image = (ImageView) view.findViewById(R.id.image);
            this.text = (TextView) view.findViewById(androidx.media.R.id.text);
            this.lyt_parent = (LinearLayout) view.findViewById(R.id.rootLayout);
            this.card_view = (CardView) view.findViewById(R.id.card_view);
        }
    }
}
