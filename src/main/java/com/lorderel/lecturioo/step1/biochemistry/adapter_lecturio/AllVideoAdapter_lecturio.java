/*
 * Fills a RecyclerView with video rows from a list of ItemLatest2_lecturio items. Each row shows
 * the title, category, duration, a formatted view count and a thumbnail chosen by video type.
 * Tapping a row stores the video id in the static Constant2_lecturio.LATEST_IDD, counts the click
 * against the ad settings in Constant2_lecturio, and starts the details screen class held by the
 * adapter. The overflow icon opens a popup that asks DatabaseHelper2_lecturio whether the video is
 * already a favourite, then adds it to or removes it from the favourite table.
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

public class AllVideoAdapter_lecturio extends RecyclerView.Adapter<AllVideoAdapter_lecturio.ItemRowHolder> {
    /**
     * Counts taps since the last reset. The count belongs to this adapter instance, so a newly
     * built adapter starts again from zero.
     */
    private int AD_COUNT = 0;
    private Activity activity;
    private ArrayList<ItemLatest2_lecturio> dataList;
    private Context mContext;
    private DatabaseHelper2_lecturio databaseHelper2Lecturio;
    /**
     * The activity class that every row tap starts. The intent carries no extras.
     */
    private Class<?> details;

    /**
     * The list is kept by reference, not copied. Later changes to it show only after the adapter
     * is notified. A video opens in the details screen of the context's set (VideoSet_lecturio.of).
     */
    public AllVideoAdapter_lecturio(Context context, ArrayList<ItemLatest2_lecturio> arrayList) {
        this(context, arrayList, VideoSet_lecturio.of(context).details);
    }

    /** A video opens in the given details screen (the all-in-one search names its own). */
    public AllVideoAdapter_lecturio(Context context, ArrayList<ItemLatest2_lecturio> arrayList, Class<?> details) {
        this.details = details;
        this.dataList = arrayList;
        this.mContext = context;
        // Each adapter opens its own favourites helper on the given context. The popup's
        // visibility check and its add and remove actions all go through this one instance.
        this.databaseHelper2Lecturio = new DatabaseHelper2_lecturio(this.mContext);
    }

    public ItemRowHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Every row uses the same layout whatever its video type. attachToRoot is false because
        // RecyclerView adds the view itself.
        return new ItemRowHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.row_all_item2, viewGroup, false));
    }

    public void onBindViewHolder(final ItemRowHolder itemRowHolder, int i) {
        final ItemLatest2_lecturio itemLatest2Lecturio = this.dataList.get(i);
        itemRowHolder.text.setText(itemLatest2Lecturio.getLatestVideoName());
        itemRowHolder.txt_cat_name.setText(itemLatest2Lecturio.getLatestCategoryName());
        itemRowHolder.txt_time.setText(itemLatest2Lecturio.getLatestDuration());
        // The view count arrives as text and is parsed to an int before formatting. A null or
        // non-numeric value throws NumberFormatException here and stops the bind.
        itemRowHolder.text_view.setText(JsonUtils_lecturio.Format(Integer.valueOf(Integer.parseInt(itemLatest2Lecturio.getLatestVideoView()))));
        // A switch on a null String throws NullPointerException. The local, server_url and vimeo
        // types load the item's big image URL. The youtube and dailymotion types instead build the
        // provider's thumbnail URL from the play id; for youtube the id sits between the fixed
        // prefix and /hqdefault.jpg. Any other type loads nothing, so a recycled holder keeps the
        // image it showed before.
        String latestVideoType = itemLatest2Lecturio.getLatestVideoType();
        switch (latestVideoType) {
            case "local":
                Picasso.with(this.mContext).load(itemLatest2Lecturio.getLatestVideoImgBig()).into(itemRowHolder.image);
                break;
            case "server_url":
                Picasso.with(this.mContext).load(itemLatest2Lecturio.getLatestVideoImgBig()).into(itemRowHolder.image);
                break;
            case "youtube":
                Picasso.with(this.mContext).load("http://img.youtube.com/vi/" + itemLatest2Lecturio.getLatestVideoPlayId() + "/hqdefault.jpg").into(itemRowHolder.image);
                break;
            case "dailymotion":
                Picasso.with(this.mContext).load("http://www.dailymotion.com/thumbnail/video/" + itemLatest2Lecturio.getLatestVideoPlayId()).into(itemRowHolder.image);
                break;
            case "vimeo":
                Picasso.with(this.mContext).load(itemLatest2Lecturio.getLatestVideoImgBig()).into(itemRowHolder.image);
                break;
            default:
                break;
        }
        itemRowHolder.lyt_parent.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // The id is set before the screen starts because the intent itself carries no id.
                Constant2_lecturio.LATEST_IDD = itemLatest2Lecturio.getLatestId();
                // Counting only runs while the full-screen ad flag string is exactly "true".
                // Otherwise the tap goes straight to the last startActivity.
                if (Constant2_lecturio.SAVE_ADS_FULL_ON_OFF.equals("true")) {
                    AllVideoAdapter_lecturio.this.AD_COUNT++;
                    // SAVE_ADS_CLICK is parsed on every tap, so a non-numeric value throws
                    // NumberFormatException. With it at "3", the first two taps raise the count to
                    // 1 and 2 and take the launch further down. The third tap reaches 3, resets
                    // the count to 0 and launches here. Either way, each tap opens the details
                    // screen once.
                    if (AllVideoAdapter_lecturio.this.AD_COUNT == Integer.parseInt(Constant2_lecturio.SAVE_ADS_CLICK)) {
                        AllVideoAdapter_lecturio.this.AD_COUNT = 0;
                        AllVideoAdapter_lecturio.this.mContext.startActivity(new Intent(AllVideoAdapter_lecturio.this.mContext, details));
                        if (!JsonUtils_lecturio.personalization_ad) {
                            new Bundle().putString("npa", "1");
                            return;
                        }
                        return;
                    }
                    AllVideoAdapter_lecturio.this.mContext.startActivity(new Intent(AllVideoAdapter_lecturio.this.mContext, details));
                    return;
                }
                AllVideoAdapter_lecturio.this.mContext.startActivity(new Intent(AllVideoAdapter_lecturio.this.mContext, details));
            }
        });
        itemRowHolder.image_pop_up.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // The menu is rebuilt on each tap, so the option it shows follows the database at
                // that moment rather than at bind time.
                PopupMenu popupMenu = new PopupMenu(AllVideoAdapter_lecturio.this.mContext, itemRowHolder.image_pop_up);
                popupMenu.inflate(R.menu.popup_menu2);
                Menu menu = popupMenu.getMenu();
                // Exactly one of the two favourite options stays visible: remove when the id is
                // already stored, add otherwise.
                if (AllVideoAdapter_lecturio.this.databaseHelper2Lecturio.getFavouriteById(itemLatest2Lecturio.getLatestId())) {
                    menu.findItem(R.id.option_add_favourite).setVisible(false);
                } else {
                    menu.findItem(R.id.option_remove_favourite).setVisible(false);
                }
                popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    public boolean onMenuItemClick(MenuItem menuItem) {
                        int itemId = menuItem.getItemId();
                        if (itemId == R.id.option_add_favourite) {
                            // Eight columns keyed by these names go to the helper's favourite
                            // table. The view count text is stored under rate, and the big image
                            // URL under image whatever the video type.
                            ContentValues contentValues = new ContentValues();
                            contentValues.put("id", itemLatest2Lecturio.getLatestId());
                            contentValues.put("title", itemLatest2Lecturio.getLatestVideoName());
                            contentValues.put("image", itemLatest2Lecturio.getLatestVideoImgBig());
                            contentValues.put("rate", itemLatest2Lecturio.getLatestVideoView());
                            contentValues.put("type", itemLatest2Lecturio.getLatestVideoType());
                            contentValues.put("playid", itemLatest2Lecturio.getLatestVideoPlayId());
                            contentValues.put("time", itemLatest2Lecturio.getLatestDuration());
                            contentValues.put("cname", itemLatest2Lecturio.getLatestCategoryName());
                            AllVideoAdapter_lecturio.this.databaseHelper2Lecturio.addFavourite("favourite", contentValues, null);
                            // A duration of 0 is Toast.LENGTH_SHORT.
                            Toast.makeText(AllVideoAdapter_lecturio.this.mContext, AllVideoAdapter_lecturio.this.mContext.getString(R.string.favourite_add), 0).show();
                        } else if (itemId == R.id.option_remove_favourite) {
                            AllVideoAdapter_lecturio.this.databaseHelper2Lecturio.removeFavouriteById(itemLatest2Lecturio.getLatestId());
                            Toast.makeText(AllVideoAdapter_lecturio.this.mContext, AllVideoAdapter_lecturio.this.mContext.getString(R.string.favourite_remove), 0).show();
                        }
                        // Returning false reports the click as not handled, but the chosen action
                        // above has already run.
                        return false;
                    }
                });
                popupMenu.show();
            }
        });
    }

    /**
     * A null list counts as empty instead of throwing.
     */
    public int getItemCount() {
        ArrayList<ItemLatest2_lecturio> arrayList = this.dataList;
        if (arrayList != null) {
            return arrayList.size();
        }
        return 0;
    }

    /**
     * Holds the row's views, looked up once per inflated row so that binding only sets their
     * contents.
     */
    public class ItemRowHolder extends RecyclerView.ViewHolder {
        public ImageView image;
        private TextView text;
        private TextView text_view;
        private TextView txt_cat_name;
        private TextView txt_time;
        private LinearLayout lyt_parent;
        public ImageView image_pop_up;

        private ItemRowHolder(View view) {
            super(view);
            this.image = (ImageView) view.findViewById(R.id.image);
            // The title view's id is taken from androidx.media's R class rather than the app's R.
            this.text = (TextView) view.findViewById(androidx.media.R.id.text);
            this.lyt_parent = (LinearLayout) view.findViewById(R.id.rootLayout);
            this.txt_cat_name = (TextView) view.findViewById(R.id.text_category);
            this.txt_time = (TextView) view.findViewById(R.id.text_time);
            this.text_view = (TextView) view.findViewById(R.id.text_view);
            this.image_pop_up = (ImageView) view.findViewById(R.id.image_pop_up);
        }
    }
}
