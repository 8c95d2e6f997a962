/*
 * Fills RecyclerView rows with video entries: the title, category, duration and formatted view
 * count as text, plus a thumbnail whose URL depends on the video type. Selecting a row puts its id
 * into the shared static Constant2_lecturio.LATEST_IDD and opens the details screen class from
 * VideoSet_lecturio, with no data in the Intent itself. The row's menu icon shows a popup with
 * either an add or a remove favourite entry, chosen by asking DatabaseHelper2_lecturio whether the
 * id is stored. Picking the entry inserts the row into, or deletes it from, the "favourite" table.
 */
package com.lorderel.lecturioo.step1.biochemistry.adapter_lecturio;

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

public class HomeLatestAdapter2_lecturio extends RecyclerView.Adapter<HomeLatestAdapter2_lecturio.ItemRowHolder> {

    /**
     * Held as given, not copied; a null value means zero items.
     */
    private ArrayList<ItemLatest2_lecturio> dataList;
    private Context mContext;
    private DatabaseHelper2_lecturio databaseHelper2_lecturio;
    /**
     * Tap counter kept per adapter and shared by all its rows; it only advances when the ads flag
     * reads "true".
     */
    private int AD_COUNT = 0;

    public HomeLatestAdapter2_lecturio(Context context, ArrayList<ItemLatest2_lecturio> dataList) {
        this.dataList = dataList;
        this.mContext = context;
        // The one helper for this adapter, reused by every popup for favourite checks and changes.
        databaseHelper2_lecturio = new DatabaseHelper2_lecturio(mContext);
    }

    @Override
    public ItemRowHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating without attaching leaves placement to RecyclerView, which would fail if the
        // view already had a parent.
        View mainGroup = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_home_latest_item2, parent, false);
        return new ItemRowHolder(mainGroup);
    }

    @Override
    public void onBindViewHolder(final ItemRowHolder holder, int position) {

        // RecyclerView supplies a position below getItemCount(), so get does not go out of range
        // for the current list.
        final ItemLatest2_lecturio singleItem = dataList.get(position);
        holder.text.setText(singleItem.getLatestVideoName());
        holder.txt_cat_name.setText(singleItem.getLatestCategoryName());
        holder.txt_time.setText(singleItem.getLatestDuration());
        // The stored view count must be a decimal integer string; parseInt throws otherwise, and
        // the bind fails before the thumbnail or listeners are set.
        holder.text_view.setText(JsonUtils_lecturio.Format(Integer.parseInt(singleItem.getLatestVideoView())));

        // Switching on a null type throws; an unlisted type sets no image, leaving a recycled
        // row's old picture visible.
        switch (singleItem.getLatestVideoType()) {
            case "local":
                Picasso.with(mContext).load(singleItem.getLatestVideoImgBig()).into(holder.image);

                break;
            case "server_url":
                Picasso.with(mContext).load(singleItem.getLatestVideoImgBig()).into(holder.image);

                break;
            case "youtube":
                Picasso.with(mContext).load("http://img.youtube.com/vi/" + singleItem.getLatestVideoPlayId() + "/hqdefault.jpg").into(holder.image);

                break;
            case "dailymotion":

                // For Dailymotion the play id is appended straight onto the thumbnail path.
                Picasso.with(mContext).load("http://www.dailymotion.com/thumbnail/video/" + singleItem.getLatestVideoPlayId()).into(holder.image);

                break;
            case "vimeo":
                Picasso.with(mContext).load(singleItem.getLatestVideoImgBig()).into(holder.image);
                break;
        }

        holder.lyt_parent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Written first so that the details screen, opened on any branch below, finds this
                // row's id already set.
                Constant2_lecturio.LATEST_IDD = singleItem.getLatestId();

                // Only the exact lowercase string "true" turns on counting.
                if (Constant2_lecturio.SAVE_ADS_FULL_ON_OFF.equals("true")) {

                    AD_COUNT = AD_COUNT + 1;

                    // SAVE_ADS_CLICK must parse as an integer. With "2", every second tap resets the
                    // counter to 0; every tap opens details. Values below 1 never
                    // match.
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
                // The popup is anchored to this row's menu icon.
                PopupMenu popup = new PopupMenu(mContext, holder.image_pop_up);
                popup.inflate(R.menu.popup_menu2);
                Menu menu = popup.getMenu();
                // The database check decides which option stays visible, so a stored favourite
                // offers only removal and any other entry offers only adding.
                if (databaseHelper2_lecturio.getFavouriteById(singleItem.getLatestId())) {
                    menu.findItem(R.id.option_add_favourite).setVisible(false);
                } else {
                    menu.findItem(R.id.option_remove_favourite).setVisible(false);
                }

                popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    public boolean onMenuItemClick(MenuItem item) {

                        switch (item.getItemId()) {
                            case R.id.option_add_favourite:

                                ContentValues values = new ContentValues();
                                // The keys are the column names of the favourite row; the
                                // view-count string goes under "rate".
                                values.put("id", singleItem.getLatestId());
                                values.put("title", singleItem.getLatestVideoName());
                                values.put("image", singleItem.getLatestVideoImgBig());
                                values.put("rate", singleItem.getLatestVideoView());
                                values.put("type", singleItem.getLatestVideoType());
                                values.put("playid", singleItem.getLatestVideoPlayId());
                                values.put("time", singleItem.getLatestDuration());
                                values.put("cname", singleItem.getLatestCategoryName());

                                // Inserts into the "favourite" table and then confirms with a
                                // short toast.
                                databaseHelper2_lecturio.addFavourite("favourite", values, null);

                                Toast.makeText(mContext, mContext.getString(R.string.favourite_add), Toast.LENGTH_SHORT).show();
                                break;

                            case R.id.option_remove_favourite:
                                // Deletes by this row's id and confirms with a short toast.
                                databaseHelper2_lecturio.removeFavouriteById(singleItem.getLatestId());
                                Toast.makeText(mContext, mContext.getString(R.string.favourite_remove), Toast.LENGTH_SHORT).show();
                                break;
                        }
                        // Returns false for every item, including ids not handled above.
                        return false;
                    }
                });
                popup.show();
            }
        });
    }

    @Override
    public int getItemCount() {
        // Zero when the list is null, so no bind is requested.
        return (null != dataList ? dataList.size() : 0);

    }

    /**
     * Holds the looked-up child views so that each bind only sets their values.
     */
    public class ItemRowHolder extends RecyclerView.ViewHolder {

        private TextView text, txt_cat_name, txt_time, text_view;
        private LinearLayout lyt_parent;
        public ImageView image, image_pop_up;

        private ItemRowHolder(View view) {
            super(view);

            image = (ImageView) view.findViewById(R.id.image);
            // This lookup uses androidx.media.R.id.text, not the app's own R, so the row layout
            // must declare that id or text is null and setText throws during binding.
            text = (TextView) view.findViewById(androidx.media.R.id.text);
            lyt_parent = (LinearLayout) view.findViewById(R.id.rootLayout);
            txt_cat_name = (TextView) view.findViewById(R.id.text_category);
            txt_time = (TextView) view.findViewById(R.id.text_time);
            text_view = (TextView) view.findViewById(R.id.text_view);
            image_pop_up = (ImageView) view.findViewById(R.id.image_pop_up);
        }
    }
}
