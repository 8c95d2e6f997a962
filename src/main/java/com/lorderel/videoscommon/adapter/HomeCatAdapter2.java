package com.lorderel.videoscommon.adapter;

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
import com.lorderel.lecturioo.step1.allinonevideo.item.ItemCategory2;

import java.util.ArrayList;

/**
 * Binds category tiles for the home screen, showing only a name and an image; rows have no click
 * handling here.
 */
public class HomeCatAdapter2 extends RecyclerView.Adapter<HomeCatAdapter2.ItemRowHolder> {

    /**
     * The list is held by reference, not copied, so later changes need a notify call to appear.
     */
    private ArrayList<ItemCategory2> dataList;
    private Context mContext;

    public HomeCatAdapter2(Context context, ArrayList<ItemCategory2> dataList) {
        this.dataList = dataList;
        this.mContext = context;
    }

    @Override
    public ItemRowHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View mainGroup = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_home_cat_item2, parent, false);
        return new ItemRowHolder(mainGroup);
    }

    @Override
    public void onBindViewHolder(final ItemRowHolder holder, int position) {

        final ItemCategory2 singleItem = dataList.get(position);
        holder.text.setText(singleItem.getCategoryName());
        Picasso.with(mContext).load(singleItem.getCategoryImageUrl()).into(holder.image);


    }

    @Override
    public int getItemCount() {
        return (null != dataList ? dataList.size() : 0);

    }


    public class ItemRowHolder extends RecyclerView.ViewHolder {

        public TextView text;
        private LinearLayout lyt_parent;
        public ImageView image;

        private ItemRowHolder(View view) {
            super(view);

            image = (ImageView) view.findViewById(R.id.image);
            // The id comes from the androidx.media R class, so row_home_cat_item2 must declare an
            // id named text for the name to be found.
            text = (TextView) view.findViewById(androidx.media.R.id.text);
            lyt_parent = (LinearLayout) view.findViewById(R.id.rootLayout);

        }
    }

}
