/*
 * Binds the latest videos into RecyclerView rows that show name, category, duration, formatted
 * views and a type-dependent thumbnail. A row tap writes the item's id into
 * Constant2_lecturio.LATEST_IDD and opens ActivityVideoDetails_lecturio, counting taps in AD_COUNT
 * while full-screen ads are switched on. An overflow popup reads the favourite state from
 * DatabaseHelper2_lecturio each time it opens and offers either add or remove. The counter and the
 * helper live on the adapter, so all rows of one instance share them.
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

public class HomeLatestAdapter2_lecturio extends RecyclerView.Adapter<HomeLatestAdapter2_lecturio.ItemRowHolder> {

    private ArrayList<ItemLatest2_lecturio> dataList;
    private Context mContext;
    /**
     * A single counter for the whole list, not one per row. Taps on different rows add to the same
     * total.
     */
    private int AD_COUNT = 0;
    /**
     * Created once in the constructor and used by every row's popup for lookups, inserts and
     * deletes.
     */
    private DatabaseHelper2_lecturio databaseHelper2Lecturio;

    /**
     * The caller's list object itself is kept, with no copy made.
     */
    public HomeLatestAdapter2_lecturio(Context context, ArrayList<ItemLatest2_lecturio> dataList) {
        this.dataList = dataList;
        this.mContext = context;
        databaseHelper2Lecturio = new DatabaseHelper2_lecturio(mContext);
    }

    @Override
    public ItemRowHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
        // A single row layout serves all view types. attachToRoot stays false because RecyclerView
        // adds the view to the parent.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_home_latest_item2, parent, false);
        ItemRowHolder mh = new ItemRowHolder(view);


        return mh;
    }

    @Override
    public void onBindViewHolder(final ItemRowHolder holder, int position) {

        // The item is captured as final for the listeners below. Rebinding a recycled holder
        // installs new listeners that point at the new item.
        final ItemLatest2_lecturio singleItem = dataList.get(position);

        holder.text.setText(singleItem.getLatestVideoName());
        holder.txt_cat_name.setText(singleItem.getLatestCategoryName());
        holder.txt_time.setText(singleItem.getLatestDuration());
        // Integer.parseInt runs on every bind, so a view count that is null, empty or not a whole
        // number throws NumberFormatException.
        holder.text_view.setText(JsonUtils_lecturio.Format(Integer.parseInt(singleItem.getLatestVideoView())));

        // Switching on a null type throws NullPointerException. An unknown type loads nothing, and
        // youtube and dailymotion are the only cases that build a URL from the play id instead of
        // using the stored image.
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

            // The play id is appended to the fixed thumbnail path with no extension or size
            // suffix.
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
                // Set before any branch runs, because the details intent carries no extras and
                // this static field is the only place the id is left.
                Constant2_lecturio.LATEST_IDD = singleItem.getLatestId();

                // Exact, case-sensitive comparison with "true". Any other value sends the tap
                // straight to the last branch without counting.
                if (Constant2_lecturio.SAVE_ADS_FULL_ON_OFF.equals("true")) {
                    AD_COUNT = AD_COUNT + 1;
                    // With SAVE_ADS_CLICK "2", taps alternate: the first opens details, and the
                    // second resets the counter to 0 and then opens details. A value of 0 or below is never
                    // reached, so every tap opens details. A non-numeric value throws on the first
                    // tap.
                    if (AD_COUNT == Integer.parseInt(Constant2_lecturio.SAVE_ADS_CLICK)) {
                        AD_COUNT = 0;

                        if (!JsonUtils_lecturio.personalization_ad) {
                            Bundle extras = new Bundle();
                            extras.putString("npa", "1");

                        }
                        // All three branches start the details screen with the same extras-free
                        // intent, so the counter affects only when AD_COUNT goes back to 0.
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
                // A fresh menu is inflated per tap, so hiding an option here never carries over to
                // the next popup.
                popup.inflate(R.menu.popup_menu2);

                Menu menu = popup.getMenu();
                // Asked at popup time, so a favourite added or removed elsewhere since binding is
                // reflected in which option stays visible.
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

                                // Writes the eight item fields under fixed keys. The view count is
                                // the value stored as "rate".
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
                                // Removal is by the item's id, the same value stored under "id"
                                // when the favourite is added.
                                databaseHelper2Lecturio.removeFavouriteById(singleItem.getLatestId());
                                Toast.makeText(mContext, mContext.getString(R.string.favourite_remove), Toast.LENGTH_SHORT).show();
                                break;

                        }
                        return false;
                    }
                });

                //displaying the popup
                popup.show();

            }
        });

    }

    @Override
    public int getItemCount() {
        // Returns 0 for a null list, which keeps RecyclerView from binding any rows.
        return (dataList != null ? dataList.size() : 0);
    }

    /**
     * Looks up each row view once at creation, so binding only assigns text, images and listeners.
     */
    public class ItemRowHolder extends RecyclerView.ViewHolder {

        private TextView text;
        private TextView txt_cat_name, txt_time, text_view;
        private LinearLayout lyt_parent;
        public ImageView image, image_pop_up;

        private ItemRowHolder(View itemView) {
            super(itemView);

            this.image = itemView.findViewById(R.id.image);
            this.text = itemView.findViewById(R.id.text);
            // rootLayout must be a LinearLayout in the row layout, or this assignment throws
            // ClassCastException.
            this.lyt_parent = itemView.findViewById(R.id.rootLayout);
            this.txt_cat_name = itemView.findViewById(R.id.text_category);
            this.txt_time = itemView.findViewById(R.id.text_time);
            this.text_view = itemView.findViewById(R.id.text_view);
            this.image_pop_up = itemView.findViewById(R.id.image_pop_up);
        }
    }

}
