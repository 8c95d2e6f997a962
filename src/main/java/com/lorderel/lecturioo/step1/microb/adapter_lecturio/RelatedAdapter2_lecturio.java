/*
 * Displays a list of video items as rows in a RecyclerView and lets the user open a video or mark
 * it as a favourite. onCreateViewHolder inflates a row into ItemRowHolder, and onBindViewHolder
 * fills that row from the item at the same position. It also attaches two click listeners that
 * capture that item. Opening a video does not put the id in an intent extra; it stores the id in
 * the static Constant2_lecturio.LATEST_IDD field, which the details activity must read. Favourite
 * state is kept through one database helper per adapter, and that helper is queried each time a
 * row's popup opens.
 */
package com.lorderel.lecturioo.step1.microb.adapter_lecturio;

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
import com.lorderel.lecturioo.step1.microb.ActivityVideoDetails_lecturio;
import com.lorderel.lecturioo.step1.microb.favorite_lecturio.DatabaseHelper2_lecturio;
import com.lorderel.lecturioo.step1.microb.item_lecturio.ItemLatest2_lecturio;
import com.lorderel.lecturioo.step1.microb.util_lecturio.Constant2_lecturio;
import com.lorderel.lecturioo.step1.microb.util_lecturio.JsonUtils_lecturio;

import java.util.ArrayList;

public class RelatedAdapter2_lecturio extends RecyclerView.Adapter<RelatedAdapter2_lecturio.ItemRowHolder> {

    private Context mContext;
    private DatabaseHelper2_lecturio databaseHelper2Lecturio;
    private ArrayList<ItemLatest2_lecturio> dataList;
    private int AD_COUNT = 0;

    public RelatedAdapter2_lecturio(Context context, ArrayList<ItemLatest2_lecturio> dataList) {
        this.dataList = dataList;
        this.mContext = context;
        // This single helper is shared by every row's popup listener for the lifetime of the
        // adapter.
        databaseHelper2Lecturio = new DatabaseHelper2_lecturio(mContext);
    }

    @Override
    public ItemRowHolder onCreateViewHolder(ViewGroup viewGroup, int position) {
        View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.row_home_latest_item2, viewGroup, false);
        return new ItemRowHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final ItemRowHolder holder, int position) {
        // The listeners below capture this item, so a recycled holder gets new listeners on every
        // bind and never acts on a stale row.
        final ItemLatest2_lecturio singleItem = dataList.get(position);

        holder.text.setText(singleItem.getLatestVideoName());
        holder.txt_cat_name.setText(singleItem.getLatestCategoryName());
        holder.txt_time.setText(singleItem.getLatestDuration());
        // Integer.parseInt throws NumberFormatException when the stored view count is not a whole
        // number, such as an empty string or "1.5", so binding that row fails.
        holder.text_view.setText(JsonUtils_lecturio.Format(Integer.parseInt(singleItem.getLatestVideoView())));

        switch (singleItem.getLatestVideoType()) {
            case "local":
                Picasso.with(mContext)
                        .load(singleItem.getLatestVideoImgBig())
                        .into(holder.image);
                break;

            case "server_url":

                Picasso.with(mContext)
                        .load(singleItem.getLatestVideoImgBig())
                        .into(holder.image);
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
                Picasso.with(mContext)
                        .load(singleItem.getLatestVideoImgBig())
                        .into(holder.image);
                break;
        }

        holder.lyt_parent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The details screen reads this static field instead of the intent, so it must be
                // set before startActivity.
                Constant2_lecturio.LATEST_IDD = singleItem.getLatestId();
                Intent intent = new Intent(mContext, ActivityVideoDetails_lecturio.class);
                // If the details activity is already in the back stack, the activities above it
                // are cleared rather than another copy being stacked.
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

                // Only one of the two options stays visible, chosen by whether this id is already
                // stored as a favourite.
                if (databaseHelper2Lecturio.getFavouriteById(singleItem.getLatestId())) {
                    menu.findItem(R.id.option_add_favourite).setVisible(false);
                } else {
                    menu.findItem(R.id.option_remove_favourite).setVisible(false);
                }

                popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    public boolean onMenuItemClick(MenuItem item) {
                        switch (item.getItemId()) {
                            case R.id.option_add_favourite:

                                // The keys are the favourite table's column names. The view count
                                // is stored under "rate".
                                ContentValues FavouriteValues = new ContentValues();
                                FavouriteValues.put("id", singleItem.getLatestId());
                                FavouriteValues.put("title", singleItem.getLatestVideoName());
                                FavouriteValues.put("image", singleItem.getLatestVideoImgBig());
                                FavouriteValues.put("rate", singleItem.getLatestVideoView());
                                FavouriteValues.put("type", singleItem.getLatestVideoType());
                                FavouriteValues.put("playid", singleItem.getLatestVideoPlayId());
                                FavouriteValues.put("time", singleItem.getLatestDuration());
                                FavouriteValues.put("cname", singleItem.getLatestCategoryName());

                                databaseHelper2Lecturio.addFavourite("favourite", FavouriteValues, null);
                                Toast.makeText(mContext, mContext.getString(R.string.favourite_add), Toast.LENGTH_SHORT).show();

                                break;

                            case R.id.option_remove_favourite:

                                // Removal is done by id alone, matching the lookup used to choose
                                // which option is shown.
                                databaseHelper2Lecturio.removeFavouriteById(singleItem.getLatestId());
                                Toast.makeText(mContext, mContext.getString(R.string.favourite_remove), Toast.LENGTH_SHORT).show();

                                break;
                        }
                        return false;
                    }
                });
                popup.show();
            }
        });

    }

    @Override
    public int getItemCount() {
        // A null list is shown as an empty list instead of throwing.
        return dataList != null ? dataList.size() : 0;
    }

    public class ItemRowHolder extends RecyclerView.ViewHolder {

        private TextView text, txt_cat_name, txt_time, text_view;
        public ImageView image, image_pop_up;
        private LinearLayout lyt_parent;

        /**
         * The row's child views are looked up once here, so repeated binds reuse them without
         * calling findViewById again.
         */
        private ItemRowHolder(View v) {
            super(v);

            image = (ImageView) v.findViewById(R.id.image);
            text = (TextView) v.findViewById(R.id.text);
            lyt_parent = (LinearLayout) v.findViewById(R.id.rootLayout);
            txt_cat_name = (TextView) v.findViewById(R.id.text_category);
            txt_time = (TextView) v.findViewById(R.id.text_time);
            text_view = (TextView) v.findViewById(R.id.text_view);
            image_pop_up = (ImageView) v.findViewById(R.id.image_pop_up);

        }
    }

}
