/*
 * Shows a list of video items as rows, each with title, category, duration, a formatted view count
 * and a thumbnail whose source depends on the video type. Tapping a row puts the item's id into
 * the static field Constant2_lecturio.LATEST_IDD and opens the details screen named by
 * VideoSet_lecturio. When full-screen ads are switched on, the tap also advances a counter that
 * resets at a configured click count. The overflow icon opens a popup offering add or remove
 * favourite, depending on whether the database helper already holds the id, and then writes or
 * deletes that row.
 */
package com.lorderel.lecturioo.step1.biochemistry.adapter_lecturio;

import android.app.Activity;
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
import com.lorderel.lecturioo.step1.biochemistry.VideoSet_lecturio;
import com.lorderel.lecturioo.step1.biochemistry.favorite_lecturio.DatabaseHelper2_lecturio;
import com.lorderel.lecturioo.step1.biochemistry.item_lecturio.ItemLatest2_lecturio;
import com.lorderel.lecturioo.step1.biochemistry.util_lecturio.Constant2_lecturio;
import com.lorderel.lecturioo.step1.biochemistry.util_lecturio.JsonUtils_lecturio;

import java.util.ArrayList;

public class CatListAdapter2_lecturio extends RecyclerView.Adapter<CatListAdapter2_lecturio.ItemRowHolder> {

    private ArrayList<ItemLatest2_lecturio> dataList;
    private Context mContext;
    private Activity activity;
    private DatabaseHelper2_lecturio databaseHelper2Lecturio;
    /**
     * Counts row taps across all rows of this adapter instance since the last reset, so it
     * restarts at zero whenever a new adapter is created.
     */
    private int AD_COUNT = 0;

    /**
     * Keeps a reference to the caller's list rather than a copy, so changes the caller makes only
     * show after the matching notify call; the favourites helper is built once here and reused by
     * every popup.
     */
    public CatListAdapter2_lecturio(Context context, ArrayList<ItemLatest2_lecturio> dataList) {
        this.dataList = dataList;
        this.mContext = context;
        databaseHelper2Lecturio = new DatabaseHelper2_lecturio(mContext);
    }

    @Override
    public ItemRowHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_all_item2, parent, false);
        return new ItemRowHolder(v);
    }

    @Override
    public void onBindViewHolder(final ItemRowHolder holder, int position) {

        // The position indexes the list directly, so the list must not shrink without notifying
        // the adapter.
        final ItemLatest2_lecturio singleItem = dataList.get(position);

        holder.text.setText(singleItem.getLatestVideoName());

        holder.txt_cat_name.setText(singleItem.getLatestCategoryName());

        holder.txt_time.setText(singleItem.getLatestDuration());
        // The view count is held as a string; parseInt throws NumberFormatException if it is empty
        // or not a plain integer, and the parsed value is shown through JsonUtils_lecturio.Format.
        holder.text_view.setText(JsonUtils_lecturio.Format(Integer.valueOf(Integer.parseInt(singleItem.getLatestVideoView()))));

        // A switch on a null type string throws NullPointerException; for an unknown type no load
        // is started, so a recycled holder keeps whatever image it showed before.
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
            case "vimeo":
                Picasso.with(mContext)
                        .load(singleItem.getLatestVideoImgBig())
                        .into(holder.image);
                break;
            // YouTube and Dailymotion rows build the thumbnail address from the play id instead of
            // using the stored image URL.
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
            default:
                break;
        }
        holder.lyt_parent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The id is the only data handed to the details screen, since the Intent below
                // carries no extras.
                Constant2_lecturio.LATEST_IDD = singleItem.getLatestId();
                if (Constant2_lecturio.SAVE_ADS_FULL_ON_OFF.equals("true")) {
                    AD_COUNT++;

                    // With SAVE_ADS_CLICK "3", taps one and two take the else branch and the third
                    // resets the counter to 0; a value of 0 or below never matches, so the counter
                    // keeps growing; every branch opens the same details screen.
                    if (AD_COUNT == Integer.parseInt(Constant2_lecturio.SAVE_ADS_CLICK)) {
                        AD_COUNT = 0;
                        if (!JsonUtils_lecturio.personalization_ad) {
                            Bundle extras = new Bundle();
                            extras.putString("npa", "1");
                        }
                        Intent intent = new Intent(mContext, VideoSet_lecturio.of(mContext).details);
                        mContext.startActivity(intent);

                    } else {
                        Intent intent = new Intent(mContext, VideoSet_lecturio.of(mContext).details);
                        mContext.startActivity(intent);
                    }
                } else {
                    Intent intent = new Intent(mContext, VideoSet_lecturio.of(mContext).details);
                    mContext.startActivity(intent);
                }
            }
        });

        holder.image_pop_up.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                PopupMenu popup = new PopupMenu(mContext, holder.image_pop_up);
                popup.inflate(R.menu.popup_menu2);

                Menu menu = popup.getMenu();
                // Only one of the two options stays visible: remove when the id is already stored,
                // add otherwise.
                if (databaseHelper2Lecturio.getFavouriteById(singleItem.getLatestId())) {
                    menu.findItem(R.id.option_add_favourite).setVisible(false);
                } else {
                    menu.findItem(R.id.option_remove_favourite).setVisible(false);
                }

                popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        switch (item.getItemId()) {

                            case R.id.option_add_favourite:

                                // Copies the row's displayed fields into the "favourite" table so
                                // the entry can be shown later without the original list; the view
                                // count goes into the "rate" column.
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
                            default:
                                break;
                        }
                        // Returns false even after handling add or remove.
                        return false;
                    }
                });

                popup.show();
            }
        });

    }

    /**
     * Looks up each child view once when a row is inflated, so binding only sets values.
     */
    public class ItemRowHolder extends RecyclerView.ViewHolder {
        public ImageView image, image_pop_up;
        private TextView text;
        private TextView txt_cat_name, txt_time;
        private LinearLayout lyt_parent;
        private TextView text_view;

        private ItemRowHolder(View itemView) {
            super(itemView);
            image = (ImageView) itemView.findViewById(R.id.image);
            text = (TextView) itemView.findViewById(R.id.text);
            lyt_parent = (LinearLayout) itemView.findViewById(R.id.rootLayout);
            txt_cat_name = (TextView) itemView.findViewById(R.id.text_category);
            txt_time = (TextView) itemView.findViewById(R.id.text_time);
            text_view = (TextView) itemView.findViewById(R.id.text_view);
            image_pop_up = (ImageView) itemView.findViewById(R.id.image_pop_up);

        }
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows instead of throwing.
        return (null != dataList ? dataList.size() : 0);
    }
}
