/*
 * Shows the latest videos in a RecyclerView, each row with a name, category, duration, formatted
 * view count and a thumbnail chosen by video type. Tapping a row stores the video's id in a static
 * field of Constant2_lecturio and opens ActivityVideoDetails_lecturio. When ads are switched on,
 * each tap also counts toward an ad slot. A pop-up menu on each row adds the video to favourites
 * or removes it, through one DatabaseHelper2_lecturio created with the adapter. The tap counter
 * belongs to the adapter and is shared by all rows.
 */
package com.lorderel.lecturioo.step1.genetic.adapter_lecturio;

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
import com.lorderel.lecturioo.step1.genetic.ActivityVideoDetails_lecturio;
import com.lorderel.lecturioo.step1.genetic.favorite_lecturio.DatabaseHelper2_lecturio;
import com.lorderel.lecturioo.step1.genetic.item_lecturio.ItemLatest2_lecturio;
import com.lorderel.lecturioo.step1.genetic.util_lecturio.Constant2_lecturio;
import com.lorderel.lecturioo.step1.genetic.util_lecturio.JsonUtils_lecturio;

import java.util.ArrayList;

public class HomeLatestAdapter2_lecturio extends RecyclerView.Adapter<HomeLatestAdapter2_lecturio.ItemRowHolder> {

    private ArrayList<ItemLatest2_lecturio> dataList;
    private Context mContext;
    /**
     * One helper, built in the constructor from mContext, serves every row's favourite check,
     * insert and removal.
     */
    private DatabaseHelper2_lecturio databaseHelper2Lecturio;
    /**
     * Counts row taps across all rows since the last ad slot; it changes only while
     * SAVE_ADS_FULL_ON_OFF is "true", and it resets to 0 when it reaches SAVE_ADS_CLICK.
     */
    private int AD_COUNT = 0;

    public HomeLatestAdapter2_lecturio(Context context, ArrayList<ItemLatest2_lecturio> dataList) {
        this.dataList = dataList;
        this.mContext = context;
        databaseHelper2Lecturio = new DatabaseHelper2_lecturio(mContext);
    }


    @Override
    public ItemRowHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.row_home_latest_item2, viewGroup, false);
        ItemRowHolder mh = new ItemRowHolder(v);
        return mh;
    }

    @Override
    public void onBindViewHolder(final ItemRowHolder itemRowHolder, final int i) {

        final ItemLatest2_lecturio singleItem = dataList.get(i);

        itemRowHolder.text.setText(singleItem.getLatestVideoName());
        itemRowHolder.txt_cat_name.setText(singleItem.getLatestCategoryName());
        itemRowHolder.txt_time.setText(singleItem.getLatestDuration());
        // The stored view count is a string, and Integer.parseInt throws NumberFormatException if
        // it is not a whole number: "1200" parses, but "1.2K" throws.
        itemRowHolder.text_view.setText(JsonUtils_lecturio.Format(Integer.parseInt(singleItem.getLatestVideoView())));

        // "local", "server_url" and "vimeo" use the item's big image URL, "youtube" and
        // "dailymotion" build a thumbnail URL from the play id, and any other type loads no image;
        // a null type makes the string switch throw NullPointerException.
        switch (singleItem.getLatestVideoType()) {
            case "local":
                Picasso.with(mContext).load(singleItem.getLatestVideoImgBig()).into(itemRowHolder.image);
                break;
            case "server_url":
                Picasso.with(mContext).load(singleItem.getLatestVideoImgBig()).into(itemRowHolder.image);
                break;
            case "youtube":
                Picasso.with(mContext).load("http://img.youtube.com/vi/" + singleItem.getLatestVideoPlayId() + "/hqdefault.jpg").into(itemRowHolder.image);
                break;
            case "dailymotion":
                Picasso.with(mContext).load("http://www.dailymotion.com/thumbnail/video/" + singleItem.getLatestVideoPlayId()).into(itemRowHolder.image);
                break;
            case "vimeo":
                Picasso.with(mContext).load(singleItem.getLatestVideoImgBig()).into(itemRowHolder.image);
                break;

            default:
                break;
        }

        itemRowHolder.lyt_parent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The intents below carry no extras, so the chosen video's id is left only in this
                // static field, which is set before the launch.
                Constant2_lecturio.LATEST_IDD = singleItem.getLatestId();

                if (Constant2_lecturio.SAVE_ADS_FULL_ON_OFF.equals("true")) {
                    // every SAVE_ADS_CLICK-th click is the interstitial ad slot
                    AD_COUNT++;
                    // With SAVE_ADS_CLICK "3", the first two taps raise the count to 1 and 2 and
                    // take the else branch; the third reaches 3 and resets it to 0. A value of 0
                    // or less is never matched, and a non-numeric value makes parseInt throw.
                    if (AD_COUNT == Integer.parseInt(Constant2_lecturio.SAVE_ADS_CLICK)) {
                        AD_COUNT = 0;
                        if (!JsonUtils_lecturio.personalization_ad) {
                            Bundle extras = new Bundle();
                            extras.putString("npa", "1");
                        }
                        // This branch, the else branch and the ads-off branch all launch the same
                        // activity; only the counter handling differs.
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

        itemRowHolder.image_pop_up.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The menu is rebuilt on each tap, so the favourite state is read fresh from the
                // database rather than kept in the holder.
                PopupMenu popup = new PopupMenu(mContext, itemRowHolder.image_pop_up);
                popup.inflate(R.menu.popup_menu2);
                Menu menuOpts = popup.getMenu();

                // Exactly one of the two options stays visible: add when the id is not a favourite
                // yet, and remove when it is.
                if (databaseHelper2Lecturio.getFavouriteById(singleItem.getLatestId())) {
                    menuOpts.findItem(R.id.option_add_favourite).setVisible(false);
                } else {
                    menuOpts.findItem(R.id.option_remove_favourite).setVisible(false);
                }

                popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        switch (item.getItemId()) {
                            case R.id.option_add_favourite:

                                // Copies every shown field of the item into the favourite row; the
                                // view count goes under the key "rate".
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
                        // Returning false reports the click as not consumed by this listener.
                        return false;
                    }
                });

                popup.show();
            }
        });

    }

    @Override
    public int getItemCount() {
        // A null list reports zero rows, so binding never calls dataList.get on it.
        return (null != dataList ? dataList.size() : 0);
    }

    public class ItemRowHolder extends RecyclerView.ViewHolder {

        public ImageView image;
        private LinearLayout lyt_parent;
        private TextView text, txt_cat_name, txt_time, text_view;
        public ImageView image_pop_up;

        /**
         * The views are looked up once per inflated row; the casts require these ids in
         * row_home_latest_item2 to be views of these types.
         */
        private ItemRowHolder(View view) {
            super(view);

            image = (ImageView) view.findViewById(R.id.image);
            text = (TextView) view.findViewById(R.id.text);
            lyt_parent = (LinearLayout) view.findViewById(R.id.rootLayout);
            txt_cat_name = (TextView) view.findViewById(R.id.text_category);
            txt_time = (TextView) view.findViewById(R.id.text_time);
            text_view = (TextView) view.findViewById(R.id.text_view);
            image_pop_up = (ImageView) view.findViewById(R.id.image_pop_up);
        }
    }

}
