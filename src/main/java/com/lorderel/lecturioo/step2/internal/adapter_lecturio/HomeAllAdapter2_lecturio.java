/*
 * Fills a RecyclerView with video rows from a list of ItemLatest2_lecturio items. Each row shows
 * the name, category, duration, a formatted view count and a thumbnail whose URL depends on the
 * video type. Tapping a row stores the item's id in the static Constant2_lecturio.LATEST_IDD and
 * then starts ActivityVideoDetails_lecturio. The overflow icon opens a popup that adds the item
 * to, or removes it from, the favourites through DatabaseHelper2_lecturio. The tap counter
 * AD_COUNT and the database helper are shared by every row that one adapter instance binds.
 */
package com.lorderel.lecturioo.step2.internal.adapter_lecturio;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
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
import com.lorderel.lecturioo.step2.internal.ActivityVideoDetails_lecturio;
import com.lorderel.lecturioo.step2.internal.favorite_lecturio.DatabaseHelper2_lecturio;
import com.lorderel.lecturioo.step2.internal.item_lecturio.ItemLatest2_lecturio;
import com.lorderel.lecturioo.step2.internal.util_lecturio.Constant2_lecturio;
import com.lorderel.lecturioo.step2.internal.util_lecturio.JsonUtils_lecturio;

import java.util.ArrayList;

public class HomeAllAdapter2_lecturio extends RecyclerView.Adapter<HomeAllAdapter2_lecturio.ItemRowHolder> {
    private ArrayList<ItemLatest2_lecturio> dataList;
    private Context mContext;
    /**
     * Counts row taps across all rows of this adapter while the full-screen ad switch is "true".
     * It returns to 0 when it reaches SAVE_ADS_CLICK, and it starts again from 0 whenever a new
     * adapter is created.
     */
    private int AD_COUNT = 0;
    /**
     * One helper is created per adapter and reused by every popup opened from its rows.
     */
    private DatabaseHelper2_lecturio databaseHelper2Lecturio;

    /**
     * The list is stored by reference, so later changes the caller makes to it reach the adapter
     * once it is notified.
     */
    public HomeAllAdapter2_lecturio(Context context, ArrayList<ItemLatest2_lecturio> dataList) {
        this.dataList = dataList;
        this.mContext = context;
        databaseHelper2Lecturio = new DatabaseHelper2_lecturio(mContext);
    }

    @Override
    public ItemRowHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
        // Every view type gets the same row layout. The parent is passed so that the row's layout
        // params resolve, and attachToRoot is false because RecyclerView attaches the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_home_latest_item2, parent, false);
        ItemRowHolder mh = new ItemRowHolder(view);
        return mh;
    }

    @Override
    public void onBindViewHolder(final ItemRowHolder holder, int position) {

        // Both listeners below capture this item, so each bind replaces the listeners on a
        // recycled holder with ones tied to the item now at this position.
        final ItemLatest2_lecturio singleItem = dataList.get(position);

        holder.text.setText(singleItem.getLatestVideoName());
        holder.txt_cat_name.setText(singleItem.getLatestCategoryName());
        holder.txt_time.setText(singleItem.getLatestDuration());
        // The view count arrives as a string and is parsed before formatting. A null or
        // non-numeric value throws NumberFormatException here, and the bind stops.
        holder.text_view.setText(JsonUtils_lecturio.Format(Integer.parseInt(singleItem.getLatestVideoView())));

        // A null type throws NullPointerException at this switch. A type that matches none of the
        // cases starts no new image load for this bind. local, server_url and vimeo use the stored
        // big image URL, while youtube and dailymotion build the URL from the play id.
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

            // The play id is placed between the fixed prefix and /hqdefault.jpg to form the
            // thumbnail address.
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
                // The intents below carry no extras, so the chosen item's id travels only through
                // this shared static field. It must be set before startActivity.
                Constant2_lecturio.LATEST_IDD = singleItem.getLatestId();

                // The switch must equal the exact string "true". Any other value, such as "TRUE",
                // skips the counting, and a null value throws NullPointerException.
                if (Constant2_lecturio.SAVE_ADS_FULL_ON_OFF.equals("true")) {
                    AD_COUNT = AD_COUNT + 1;
                    // Example with SAVE_ADS_CLICK "3": the first and second taps open details, and
                    // the third resets the counter to 0 and opens them too. A value of 0 or
                    // below never matches, so every tap opens details. A non-numeric value throws
                    // NumberFormatException on the first tap.
                    if (AD_COUNT == Integer.parseInt(Constant2_lecturio.SAVE_ADS_CLICK)) {
                        AD_COUNT = 0;

                        if (!JsonUtils_lecturio.personalization_ad) {
                            Bundle extras = new Bundle();
                            extras.putString("npa", "1");

                        }
                        // Each branch ends by starting ActivityVideoDetails_lecturio with the same
                        // plain intent. The counter only decides whether AD_COUNT is reset.
                        Intent intent = new Intent(mContext, ActivityVideoDetails_lecturio.class);
                        mContext.startActivity(intent);
                    } else {
                        Intent intent = new Intent(mContext, ActivityVideoDetails_lecturio.class);
                        mContext.startActivity(intent);
                    }
                } else {
                    Intent intent = new Intent(mContext, ActivityVideoDetails_lecturio.class);
                    mContext.startActivity(intent);
                }
            }
        });

        holder.image_pop_up.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                //Creating the instance of PopupMenu
                PopupMenu popup = new PopupMenu(mContext, holder.image_pop_up);
                // The menu is inflated fresh on every tap, so both favourite options start visible
                // and exactly one is hidden below.
                popup.inflate(R.menu.popup_menu2);

                Menu menu = popup.getMenu();
                // The database is queried each time the popup opens, not when the row is bound.
                // The menu therefore reflects favourites added or removed since then.
                boolean check = databaseHelper2Lecturio.getFavouriteById(singleItem.getLatestId());
                if (check) {
                    menu.findItem(R.id.option_add_favourite).setVisible(false);
                } else {
                    menu.findItem(R.id.option_remove_favourite).setVisible(false);
                }

                popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        switch (item.getItemId()) {
                            case R.id.option_add_favourite:

                                // Copies all eight fields of the item into the favourite record,
                                // with the view count stored under the "rate" key.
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
                        return false;
                    }
                });

                popup.show();

            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list reports zero rows instead of throwing, so the adapter can exist before data
        // is loaded.
        return (dataList != null ? dataList.size() : 0);
    }

    /**
     * Holds the row's views, looked up once when the row is inflated, so each later bind only sets
     * values.
     */
    public class ItemRowHolder extends RecyclerView.ViewHolder {

        private TextView text;
        private LinearLayout lyt_parent;
        private TextView txt_cat_name;
        private TextView txt_time;
        private TextView text_view;
        public ImageView image, image_pop_up;

        private ItemRowHolder(View itemView) {
            super(itemView);

            this.image = itemView.findViewById(R.id.image);
            this.text = itemView.findViewById(R.id.text);
            // The view with id rootLayout is assigned to a LinearLayout field, so a layout that
            // uses another type there fails with ClassCastException.
            this.lyt_parent = itemView.findViewById(R.id.rootLayout);
            this.txt_cat_name = itemView.findViewById(R.id.text_category);
            this.txt_time = itemView.findViewById(R.id.text_time);
            this.text_view = itemView.findViewById(R.id.text_view);
            this.image_pop_up = itemView.findViewById(R.id.image_pop_up);
        }
    }

}
