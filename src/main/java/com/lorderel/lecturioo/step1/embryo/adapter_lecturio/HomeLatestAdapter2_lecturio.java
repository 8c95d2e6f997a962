/*
 * Shows the latest videos as rows of the row_home_latest_item2 layout: title, category, duration,
 * a formatted view count and a thumbnail whose source depends on the video type. Tapping a row
 * stores the video's id in Constant2_lecturio.LATEST_IDD and opens ActivityVideoDetails_lecturio.
 * A click counter shared by all rows follows the ad settings in Constant2_lecturio. Each row's
 * overflow icon opens a popup that adds the video to, or removes it from, the favourites table
 * through DatabaseHelper2_lecturio. Which of the two options shows depends on whether the id is
 * already stored.
 */
package com.lorderel.lecturioo.step1.embryo.adapter_lecturio;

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
import com.lorderel.lecturioo.step1.embryo.ActivityVideoDetails_lecturio;
import com.lorderel.lecturioo.step1.embryo.favorite_lecturio.DatabaseHelper2_lecturio;
import com.lorderel.lecturioo.step1.embryo.item_lecturio.ItemLatest2_lecturio;
import com.lorderel.lecturioo.step1.embryo.util_lecturio.Constant2_lecturio;
import com.lorderel.lecturioo.step1.embryo.util_lecturio.JsonUtils_lecturio;

import java.util.ArrayList;

public class HomeLatestAdapter2_lecturio extends RecyclerView.Adapter<HomeLatestAdapter2_lecturio.ItemRowHolder> {
    /**
     * Counts row taps across the whole adapter, not per row, and is reset to 0 when it reaches the
     * configured click count.
     */
    private int AD_COUNT = 0;
    private ArrayList<ItemLatest2_lecturio> dataList;
    private DatabaseHelper2_lecturio databaseHelper2Lecturio;
    private Context mContext;

    public HomeLatestAdapter2_lecturio(Context context, ArrayList<ItemLatest2_lecturio> arrayList) {
        this.dataList = arrayList;
        this.mContext = context;
        // One helper per adapter, built from the same context, serves every row's favourite
        // lookups and writes.
        this.databaseHelper2Lecturio = new DatabaseHelper2_lecturio(this.mContext);
    }

    @Override
    public ItemRowHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new ItemRowHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.row_home_latest_item2, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(final ItemRowHolder itemRowHolder, int i) {
        // singleItem is final so the click listeners below can read it. Each listener keeps the
        // item it was bound with until the holder is bound again.
        final ItemLatest2_lecturio singleItem = this.dataList.get(i);
        itemRowHolder.text.setText(singleItem.getLatestVideoName());
        itemRowHolder.txt_cat_name.setText(singleItem.getLatestCategoryName());
        itemRowHolder.txt_time.setText(singleItem.getLatestDuration());
        // The view count arrives as a string, and Integer.parseInt throws NumberFormatException if
        // it is not a whole number, so binding this row fails in that case.
        itemRowHolder.text_view.setText(JsonUtils_lecturio.Format(Integer.parseInt(singleItem.getLatestVideoView())));

        String latestVideoType = singleItem.getLatestVideoType();
        // Switching on a String throws NullPointerException if the type is null. An unlisted type
        // starts no image load.
        switch (latestVideoType) {
            case "local":
                Picasso.with(mContext).load(singleItem.getLatestVideoImgBig()).into(itemRowHolder.image);
                break;
            case "server_url":
                Picasso.with(mContext).load(singleItem.getLatestVideoImgBig()).into(itemRowHolder.image);
                break;
            case "youtube":
                // YouTube thumbnails are built from the play id, not from the stored big image
                // URL.
                Picasso.with(mContext).load("http://img.youtube.com/vi/" + singleItem.getLatestVideoPlayId() + "/hqdefault.jpg").into(itemRowHolder.image);
                break;
            case "dailymotion":
                // Dailymotion thumbnails are likewise built from the play id.
                Picasso.with(mContext).load("http://www.dailymotion.com/thumbnail/video/" + singleItem.getLatestVideoPlayId()).into(itemRowHolder.image);
                break;
            case "vimeo":
                Picasso.with(mContext).load(singleItem.getLatestVideoImgBig()).into(itemRowHolder.image);
                break;
        }

        itemRowHolder.lyt_parent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The intent below carries no extras, so the chosen id is set in this static field
                // before the activity is started.
                Constant2_lecturio.LATEST_IDD = singleItem.getLatestId();
                // The counter only advances while the stored full-ad switch is the string "true".
                if (Constant2_lecturio.SAVE_ADS_FULL_ON_OFF.equals("true")) {
                    AD_COUNT++;
                    // SAVE_ADS_CLICK is parsed on each tap. For example, with "3" the taps move
                    // AD_COUNT through 1 and 2, and the third tap matches and resets it to 0.
                    if (AD_COUNT == Integer.parseInt(Constant2_lecturio.SAVE_ADS_CLICK)) {
                        AD_COUNT = 0;

                        if (!JsonUtils_lecturio.personalization_ad) {
                            Bundle extras = new Bundle();
                            extras.putString("npa", "1");
                        }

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
            public void onClick(View view) {
                // The popup is anchored to the tapped overflow icon and built fresh on every tap,
                // so its options reflect the current favourite state.
                PopupMenu popup = new PopupMenu(mContext, itemRowHolder.image_pop_up);
                popup.inflate(R.menu.popup_menu2);
                Menu popupMenu = popup.getMenu();

                // Exactly one of the add and remove options stays visible: remove if the id is
                // already a favourite, add otherwise.
                if (databaseHelper2Lecturio.getFavouriteById(singleItem.getLatestId())) {
                    popupMenu.findItem(R.id.option_add_favourite).setVisible(false);
                } else {
                    popupMenu.findItem(R.id.option_remove_favourite).setVisible(false);
                }

                popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    public boolean onMenuItemClick(MenuItem item) {
                        switch (item.getItemId()) {
                            case R.id.option_add_favourite:
                                // fav database
                                ContentValues values = new ContentValues();
                                values.put("id", singleItem.getLatestId());
                                values.put("title", singleItem.getLatestVideoName());
                                values.put("image", singleItem.getLatestVideoImgBig());
                                values.put("rate", singleItem.getLatestVideoView());
                                values.put("type", singleItem.getLatestVideoType());
                                values.put("playid", singleItem.getLatestVideoPlayId());
                                values.put("time", singleItem.getLatestDuration());
                                values.put("cname", singleItem.getLatestCategoryName());
                                // The row is written to the "favourite" table with a null third
                                // argument.
                                databaseHelper2Lecturio.addFavourite("favourite", values,
                                        null);
                                Toast.makeText(mContext, mContext.getString(R.string.favourite_add),
                                        Toast.LENGTH_SHORT).show();
                                break;

                            case R.id.option_remove_favourite:
                                // Removal uses only the latest id, the same key that the
                                // visibility check above looks up.
                                databaseHelper2Lecturio.removeFavouriteById(singleItem.getLatestId());
                                Toast.makeText(mContext,
                                        mContext.getString(R.string.favourite_remove), Toast.LENGTH_SHORT)
                                        .show();
                                break;
                        }
                        // false is returned for every item, including the two handled cases.
                        return false;
                    }
                });
                popup.show();
            }
        });
    }

    @Override
    public int getItemCount() {
        ArrayList<ItemLatest2_lecturio> arrayList = this.dataList;
        // A null list counts as zero rows, so no position is ever bound.
        return arrayList != null ? arrayList.size() : 0;
    }

    public class ItemRowHolder extends RecyclerView.ViewHolder {
        public ImageView image;
        private TextView text;
        private LinearLayout lyt_parent;
        private TextView txt_cat_name;
        public ImageView image_pop_up;
        private TextView txt_time;
        private TextView text_view;

        /**
         * All seven views are looked up once here, so onBindViewHolder only sets contents and
         * listeners.
         */
        private ItemRowHolder(View view) {
            super(view);
            this.image = (ImageView) view.findViewById(R.id.image);
            this.text = (TextView) view.findViewById(androidx.media.R.id.text);
            this.lyt_parent = (LinearLayout) view.findViewById(R.id.rootLayout);
            this.txt_cat_name = (TextView) view.findViewById(R.id.text_category);
            this.txt_time = (TextView) view.findViewById(R.id.text_time);
            this.text_view = (TextView) view.findViewById(R.id.text_view);
            this.image_pop_up = (ImageView) view.findViewById(R.id.image_pop_up);
        }
    }
}
