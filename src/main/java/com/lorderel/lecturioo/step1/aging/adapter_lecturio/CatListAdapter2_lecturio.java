/*
 * Binds a list of video items to RecyclerView rows, showing each item's title, category, duration,
 * formatted view count and a thumbnail whose source depends on the video type. Tapping a row
 * stores the item's id in a shared static field in Constant2_lecturio and then opens the video
 * details activity. When the full-screen ad setting is on, taps are also counted against a
 * threshold. The overflow icon opens a popup menu that adds or removes the item in a favourites
 * table through the database helper that the constructor creates.
 */
package com.lorderel.lecturioo.step1.aging.adapter_lecturio;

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
import com.lorderel.lecturioo.step1.aging.ActivityVideoDetails_lecturio;
import com.lorderel.lecturioo.step1.aging.favorite_lecturio.DatabaseHelper2_lecturio;
import com.lorderel.lecturioo.step1.aging.item_lecturio.ItemLatest2_lecturio;
import com.lorderel.lecturioo.step1.aging.util_lecturio.Constant2_lecturio;
import com.lorderel.lecturioo.step1.aging.util_lecturio.JsonUtils_lecturio;

import java.util.ArrayList;

public class CatListAdapter2_lecturio extends RecyclerView.Adapter<CatListAdapter2_lecturio.ItemRowHolder> {

    /**
     * Holds the items by adapter position. It may be null, in which case getItemCount reports zero
     * rows.
     */
    private ArrayList<ItemLatest2_lecturio> dataList;
    private Context mContext;
    /**
     * Counts row taps across all rows of this adapter instance. It only advances while
     * SAVE_ADS_FULL_ON_OFF is "true", and it goes back to 0 when it reaches SAVE_ADS_CLICK.
     */
    private int AD_COUNT = 0;
    private Activity activity;
    /**
     * Used by every row's popup to check, insert and delete favourites.
     */
    private DatabaseHelper2_lecturio databaseHelper2Lecturio;

    public CatListAdapter2_lecturio(Context context, ArrayList<ItemLatest2_lecturio> dataList) {
        this.dataList = dataList;
        this.mContext = context;
        databaseHelper2Lecturio = new DatabaseHelper2_lecturio(mContext);
    }

    @Override
    public ItemRowHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing false for attachToRoot leaves attaching the row to the RecyclerView, while the
        // parent still supplies the layout params.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_all_item2, parent, false);
        return new ItemRowHolder(v);
    }

    @Override
    public void onBindViewHolder(final ItemRowHolder holder, int position) {

        final ItemLatest2_lecturio singleItem = dataList.get(position);
        holder.text.setText(singleItem.getLatestVideoName());
        holder.txt_cat_name.setText(singleItem.getLatestCategoryName());
        holder.txt_time.setText(singleItem.getLatestDuration());
        // The view count is stored as a string and parsed before formatting, so a value that is
        // not an integer throws NumberFormatException during binding.
        holder.text_view.setText(JsonUtils_lecturio.Format(Integer.parseInt(singleItem.getLatestVideoView())));

        // Chooses the thumbnail source from the video type. A type outside these five cases loads
        // nothing, so the image view keeps whatever it last showed.
        switch (singleItem.getLatestVideoType()) {
            case "local":
                Picasso.with(mContext)
                        .load(singleItem.getLatestVideoImgBig())
                        .into(holder.image);
                break;

            case "youtube":
                Picasso.with(mContext)
                        .load("http://img.youtube.com/vi/" + singleItem.getLatestVideoPlayId() + "/hqdefault.jpg")
                        .into(holder.image);
                break;


            // Builds the thumbnail URL by appending the play id to the thumbnail path.
            case "dailymotion":
                Picasso.with(mContext)
                        .load("http://www.dailymotion.com/thumbnail/video/" + singleItem.getLatestVideoPlayId())
                        .into(holder.image);

                break;

            // The vimeo and server_url cases use the stored big image URL, as the local case does.
            case "vimeo":
                Picasso.with(mContext)
                        .load(singleItem.getLatestVideoImgBig())
                        .into(holder.image);

                break;

            case "server_url":
                Picasso.with(mContext)
                        .load(singleItem.getLatestVideoImgBig())
                        .into(holder.image);

                break;

        }

        holder.lyt_parent.setOnClickListener(view -> {
            // The chosen id goes into a shared static field rather than the Intent, and it is set
            // before the branches below.
            Constant2_lecturio.LATEST_IDD = singleItem.getLatestId();
            // Only the exact string "true" turns on counting. Any other value opens the details
            // screen on every tap without touching AD_COUNT.
            if (Constant2_lecturio.SAVE_ADS_FULL_ON_OFF.equals("true")) {
                AD_COUNT = AD_COUNT + 1;
                // The click that reaches the threshold resets the count and opens details like the
                // others. For example, with SAVE_ADS_CLICK "3", click 3 resets and click 4 starts
                // counting again.
                if (AD_COUNT == Integer.parseInt(Constant2_lecturio.SAVE_ADS_CLICK)) {
                    AD_COUNT = 0;

                    if (!JsonUtils_lecturio.personalization_ad) {
                        Bundle extras = new Bundle();
                        extras.putString("npa", "1");
                    }
                    // Every branch starts the same activity with an Intent that has no extras, so
                    // the chosen item is passed only through LATEST_IDD set above.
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

        });

        // The menu is built again on each tap, so which option is visible matches the favourite
        // state at that moment.
        holder.image_pop_up.setOnClickListener(view -> {
            PopupMenu popup;
            popup = new PopupMenu(mContext, holder.image_pop_up);
            popup.inflate(R.menu.popup_menu2);
            final Menu menu = popup.getMenu();
            // Exactly one of the two options stays visible: remove if the id is already a
            // favourite, add otherwise.
            if (databaseHelper2Lecturio.getFavouriteById(singleItem.getLatestId())) {
                menu.findItem(R.id.option_add_favourite).setVisible(false);
            } else {
                menu.findItem(R.id.option_remove_favourite).setVisible(false);
            }

            popup.setOnMenuItemClickListener(item -> {
                switch (item.getItemId()) {

                    case R.id.option_add_favourite:
                        // Copies the row's fields into the favourite columns. The view count goes
                        // into the "rate" column, and the big image is used as "image" for every
                        // type.
                        ContentValues values = new ContentValues();
                        values.put("id", singleItem.getLatestId());
                        values.put("title", singleItem.getLatestVideoName());
                        values.put("image", singleItem.getLatestVideoImgBig());
                        values.put("rate", singleItem.getLatestVideoView());
                        values.put("type", singleItem.getLatestVideoType());
                        values.put("playid", singleItem.getLatestVideoPlayId());
                        values.put("time", singleItem.getLatestDuration());
                        values.put("cname", singleItem.getLatestCategoryName());
                        // Inserts the values into the "favourite" table, with the id as the value
                        // later used by getFavouriteById and removeFavouriteById.
                        databaseHelper2Lecturio.addFavourite("favourite", values, null);
                        Toast.makeText(mContext, mContext.getString(R.string.favourite_add), Toast.LENGTH_SHORT).show();
                        break;

                    case R.id.option_remove_favourite:
                        databaseHelper2Lecturio.removeFavouriteById(singleItem.getLatestId());
                        Toast.makeText(mContext, mContext.getString(R.string.favourite_remove), Toast.LENGTH_SHORT).show();
                        break;
                }
                // Returning false reports the menu click as not consumed. The add or remove has
                // already run by then.
                return false;
            });
            popup.show();

        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty rather than throwing.
        return (null != dataList ? dataList.size() : 0);
    }

    /**
     * Looks up a row's child views once, so binding only sets their contents and listeners.
     */
    public class ItemRowHolder extends RecyclerView.ViewHolder {

        public ImageView image, image_pop_up;
        private TextView text;
        private LinearLayout lyt_parent;
        private TextView txt_cat_name, txt_time, text_view;

        private ItemRowHolder(View view) {
            super(view);

            image = view.findViewById(R.id.image);
            text = view.findViewById(androidx.media.R.id.text);
            lyt_parent = view.findViewById(R.id.rootLayout);
            txt_cat_name = view.findViewById(R.id.text_category);
            txt_time = view.findViewById(R.id.text_time);
            text_view = view.findViewById(R.id.text_view);
            image_pop_up = view.findViewById(R.id.image_pop_up);
        }
    }
}
