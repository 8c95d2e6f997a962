/*
 * Fills a RecyclerView with rows for a list of videos, each showing name, category, duration, a
 * formatted view count and a thumbnail picked by video type. Tapping a row stores the video id in
 * a static field of Constant2_lecturio and opens ActivityVideoDetails_lecturio. A popup on each
 * row asks DatabaseHelper2_lecturio whether the video is a favourite, shows only the matching add
 * or remove option, and writes or deletes that favourite row. The adapter keeps the caller's list
 * object itself, so later edits to that list change what it binds.
 */
package com.lorderel.lecturioo.step1.pharma.adapter_lecturio;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.drfarhadi.tarh.R;
import com.squareup.picasso.Picasso;
import com.lorderel.lecturioo.step1.pharma.ActivityVideoDetails_lecturio;
import com.lorderel.lecturioo.step1.pharma.favorite_lecturio.DatabaseHelper2_lecturio;
import com.lorderel.lecturioo.step1.pharma.item_lecturio.ItemLatest2_lecturio;
import com.lorderel.lecturioo.step1.pharma.util_lecturio.Constant2_lecturio;
import com.lorderel.lecturioo.step1.pharma.util_lecturio.JsonUtils_lecturio;

import java.util.ArrayList;

/**
 * Binds each ItemLatest2_lecturio to an ItemRowHolder; rows are inflated from
 * row_home_latest_item2 and their views are looked up once per holder.
 */
public class RelatedAdapter2_lecturio extends RecyclerView.Adapter<RelatedAdapter2_lecturio.ItemRowHolder> {

    private Context mContext;
    private ArrayList<ItemLatest2_lecturio> dataList;
    /**
     * One helper is created per adapter in the constructor and shared by every row's popup for
     * favourite lookups and writes.
     */
    private DatabaseHelper2_lecturio databaseHelper2Lecturio;
    private int AD_COUNT = 0;

    public RelatedAdapter2_lecturio(Context context, ArrayList<ItemLatest2_lecturio> listName) {
        this.dataList = listName;

        this.mContext = context;

        databaseHelper2Lecturio = new DatabaseHelper2_lecturio(mContext);
    }

    @Override
    public int getItemCount() {
        // A null list is treated as empty, so the adapter reports zero rows instead of failing.
        return (dataList != null ? dataList.size() : 0);
    }

    @Override
    public ItemRowHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.row_home_latest_item2, viewGroup, false);
        return new ItemRowHolder(v);
    }


    @Override
    public void onBindViewHolder(final RelatedAdapter2_lecturio.ItemRowHolder holder, final int position) {

        // The position indexes directly into dataList, so the list must not shrink without the
        // adapter being notified.
        final ItemLatest2_lecturio singleItem = dataList.get(position);

        holder.text.setText(singleItem.getLatestVideoName());
        holder.txt_cat_name.setText(singleItem.getLatestCategoryName());
        holder.txt_time.setText(singleItem.getLatestDuration());
        // The view count arrives as a string; Integer.parseInt throws NumberFormatException if it
        // is empty, non-numeric or beyond int range, such as "2500000000".
        holder.text_view.setText(JsonUtils_lecturio.Format(Integer.parseInt(singleItem.getLatestVideoView())));

        // A switch on a String throws NullPointerException when the type is null, and types not
        // listed here load nothing into the image.
        switch (singleItem.getLatestVideoType()) {

            case "local":

                Picasso.with(mContext).load(singleItem.getLatestVideoImgBig()).into(holder.image);

                break;

            case "server_url":

                Picasso.with(mContext).load(singleItem.getLatestVideoImgBig()).into(holder.image);

                break;

            case "youtube":

                Picasso.with(mContext)
                        .load("http://img.youtube.com/vi/" + singleItem.getLatestVideoPlayId() + "/hqdefault.jpg")
                        .into(holder.image);

                break;

            case "dailymotion":

                Picasso.with(mContext)
                        .load("http://www.dailymotion.com/thumbnail/video/" + singleItem.getLatestVideoPlayId())
                        .into(holder.image);

                break;

            case "vimeo":

                Picasso.with(mContext).load(singleItem.getLatestVideoImgBig()).into(holder.image);

                break;

        }

        holder.lyt_parent.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // The intent carries no extras, so the selected id reaches the details screen only
                // through this static field, which has to be set before startActivity.
                Constant2_lecturio.LATEST_IDD = singleItem.getLatestId();

                Intent intent = new Intent(mContext, ActivityVideoDetails_lecturio.class);
                // FLAG_ACTIVITY_CLEAR_TOP clears the activities above an existing details instance
                // in the task instead of stacking another one.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                mContext.startActivity(intent);

            }
        });

        holder.image_pop_up.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PopupMenu popup = new PopupMenu(mContext, holder.image_pop_up);
                popup.inflate(R.menu.popup_menu2);

                Menu menu = popup.getMenu();

                // Both options come from the inflated menu. Hiding one based on the current
                // database state means the popup offers add only for non-favourites and remove
                // only for favourites.
                if (databaseHelper2Lecturio.getFavouriteById(singleItem.getLatestId())) {
                    menu.findItem(R.id.option_add_favourite).setVisible(false);

                } else {
                    menu.findItem(R.id.option_remove_favourite).setVisible(false);
                }

                popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    public boolean onMenuItemClick(MenuItem item) {
                        switch (item.getItemId()) {
                            case R.id.option_add_favourite:

                                // Copies every displayed field into the favourite row, so the row
                                // holds all data the item showed. The view count is stored under
                                // the rate key.
                                ContentValues values = new ContentValues();
                                values.put("id", singleItem.getLatestId());
                                values.put("title", singleItem.getLatestVideoName());
                                values.put("image", singleItem.getLatestVideoImgBig());
                                values.put("rate", singleItem.getLatestVideoView());
                                values.put("type", singleItem.getLatestVideoType());
                                values.put("playid", singleItem.getLatestVideoPlayId());
                                values.put("time", singleItem.getLatestDuration());
                                values.put("cname", singleItem.getLatestCategoryName());
                                databaseHelper2Lecturio.addFavourite("favourite", values, null);

                                Toast.makeText(mContext, mContext.getString(R.string.favourite_add), Toast.LENGTH_SHORT).show();
                                break;

                            case R.id.option_remove_favourite:

                                databaseHelper2Lecturio.removeFavouriteById(singleItem.getLatestId());

                                Toast.makeText(mContext, mContext.getString(R.string.favourite_remove), Toast.LENGTH_SHORT).show();
                                break;
                        }
                        // Returning false reports the click as not consumed, but the favourite
                        // change has already been made by this point.
                        return false;
                    }
                });
                popup.show();
            }
        });

    }

    /**
     * Holds the row views found by id when the holder is created, so binding does not search the
     * layout again.
     */
    public class ItemRowHolder extends RecyclerView.ViewHolder {

        private TextView text;
        private TextView txt_cat_name;
        public ImageView image;
        private TextView txt_time;
        private TextView text_view;
        public ImageView image_pop_up;
        private LinearLayout lyt_parent;

        private ItemRowHolder(View itemView) {
            super(itemView);

            image = (ImageView) itemView.findViewById(R.id.image);
            text = (TextView) itemView.findViewById(androidx.media.R.id.text);
            lyt_parent = (LinearLayout) itemView.findViewById(R.id.rootLayout);
            txt_cat_name = (TextView) itemView.findViewById(R.id.text_category);
            txt_time = (TextView) itemView.findViewById(R.id.text_time);
            text_view = (TextView) itemView.findViewById(R.id.text_view);
            image_pop_up = (ImageView) itemView.findViewById(R.id.image_pop_up);
        }
    }
}
