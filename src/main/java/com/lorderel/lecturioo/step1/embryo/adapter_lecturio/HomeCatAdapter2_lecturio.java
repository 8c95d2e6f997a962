/*
 * Shows category items as rows of the row_home_cat_item2 layout. Each bind puts the category name
 * in the row's text view and has Picasso load the category image URL into the row's image view.
 */
package com.lorderel.lecturioo.step1.embryo.adapter_lecturio;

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
import com.lorderel.lecturioo.step1.embryo.item_lecturio.ItemCategory2_lecturio;

import java.util.ArrayList;

public class HomeCatAdapter2_lecturio extends RecyclerView.Adapter<HomeCatAdapter2_lecturio.ItemRowHolder> {
    private ArrayList<ItemCategory2_lecturio> dataList;
    private Context mContext;

    public HomeCatAdapter2_lecturio(Context context, ArrayList<ItemCategory2_lecturio> arrayList) {
        this.dataList = arrayList;
        this.mContext = context;
    }

    @Override
    public ItemRowHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // The parent is passed so the row's layout params come from the XML, but attachToRoot is
        // false because RecyclerView attaches the returned view itself.
        return new ItemRowHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.row_home_cat_item2, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(ItemRowHolder itemRowHolder, int i) {
        // The position comes from RecyclerView and is always below getItemCount(), so it indexes
        // dataList directly.
        ItemCategory2_lecturio itemCategory2_lecturio = this.dataList.get(i);
        itemRowHolder.text.setText(itemCategory2_lecturio.getCategoryName());
        // Picasso loads the image asynchronously, so the text shows at once and the image arrives
        // later into this holder's view.
        Picasso.with(this.mContext).load(itemCategory2_lecturio.getCategoryImageUrl()).into(itemRowHolder.image);
    }

    @Override
    public int getItemCount() {
        ArrayList<ItemCategory2_lecturio> arrayList = this.dataList;
        // A null list counts as zero rows, so onBindViewHolder is never called with it.
        return arrayList != null ? arrayList.size() : 0;
    }

    public class ItemRowHolder extends RecyclerView.ViewHolder {
        public ImageView image;
        public TextView text;
        private LinearLayout lyt_parent;

        /**
         * Views are looked up once per holder, so each bind only sets their contents.
         */
        private ItemRowHolder(View view) {
            super(view);
            this.image = (ImageView) view.findViewById(R.id.image);
            this.text = (TextView) view.findViewById(androidx.media.R.id.text);
            this.lyt_parent = (LinearLayout) view.findViewById(R.id.rootLayout);
        }
    }
}
